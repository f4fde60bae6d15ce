/*
 * Describes a query that reads the current user's push subscriptions through a three-level tree:
 * currentUser, then its pushSubscriptions list, then four fields for each subscription. No
 * arguments are involved. Each list is declared before the one that nests it because object
 * properties initialize top to bottom.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.CurrentUser
import com.peldera.type.GraphQLBoolean
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString
import com.peldera.type.UserPushSubscription

public object PushSubscribablesQuerySelections {
  /**
   * All four fields are non-null, so each subscription carries an id, both names and an
   * isSubscribed flag.
   */
  private val __pushSubscriptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "internalName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isSubscribed",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pushSubscriptions",
      type = UserPushSubscription.type.notNull().list().notNull()
    )
      .selections(__pushSubscriptions)
      .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = CurrentUser.type.notNull()
    )
      .selections(__currentUser)
      .build()
  )
}
