/*
 * Describes the selection tree of a mutation that edits push subscriptions. Three operation
 * variables are bound to the root field's arguments, and the nullable payload yields the list of
 * user push subscription IDs. The private child list must stay above __root, since object
 * properties initialize in declaration order.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.EditPushSubscriptionsPayload
import com.peldera.type.GraphQLID
import com.peldera.type.Mutation

public object EditPushSubscriptionsMutationSelections {
  /**
   * The type reads as [ID!]!, so neither the list nor any element may be null, although an empty
   * list is allowed.
   */
  private val __editPushSubscriptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userPushSubscriptionIds",
      type = GraphQLID.type.notNull().list().notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "editPushSubscriptions",
      type = EditPushSubscriptionsPayload.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__editPushSubscriptions_mobileTimestamp
        ).value(CompiledVariable("mobileTimestamp")).build(),
        CompiledArgument.Builder(
          Mutation.__editPushSubscriptions_subscribeSubscribableIds
        ).value(CompiledVariable("subscribeSubscribableIds")).build(),
        CompiledArgument.Builder(
          Mutation.__editPushSubscriptions_unsubscribeSubscribableIds
        ).value(CompiledVariable("unsubscribeSubscribableIds")).build()
      ))
      .selections(__editPushSubscriptions)
      .build()
  )
}
