/*
 * Describes a sign-in mutation. The email and password variables feed the signIn field, whose
 * nullable payload yields a non-null user, and that user selects identity, token and profile
 * fields. The three lists form a chain from __root down to __user and are declared bottom-up,
 * because object properties initialize in order and a forward reference would see an uninitialized
 * value.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.CurrentUser
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString
import com.peldera.type.Mutation
import com.peldera.type.SignInPayload

public object SignInMutationSelections {
  /**
   * Only firstName is nullable; the other five fields, including token and webToken, are non-null
   * whenever the user object is present.
   */
  private val __user: List<CompiledSelection> = listOf(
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

  private val __signIn: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = CurrentUser.type.notNull()
    )
      .selections(__user)
      .build()
  )

  /**
   * Each CompiledVariable names the operation variable that supplies that argument's value.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "signIn",
      type = SignInPayload.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__signIn_email
        ).value(CompiledVariable("email")).build(),
        CompiledArgument.Builder(
          Mutation.__signIn_password
        ).value(CompiledVariable("password")).build()
      ))
      .selections(__signIn)
      .build()
  )
}
