/*
 * Describes for Apollo the shape of a query for the current user. It selects a non-null id, token,
 * web token, email and country code, plus an optional first name.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.peldera.type.CurrentUser
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString

public object CurrentUserQuerySelections {
  /**
   * firstName is the only nullable field, so it is the one value callers must be ready to find
   * missing.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "webToken",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "countryCode",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * currentUser is non-null and takes no arguments, so under GraphQL null rules a null at this
   * field leaves the whole response data null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = CurrentUser.type.notNull()
      )
      .selections(__currentUser)
      .build()
  )
}
