/*
 * Defines one GraphQL mutation for an Apollo client that sends a timestamp and two lists of IDs to
 * subscribe and unsubscribe, and gets back the user's push subscription IDs. The client writes the
 * three constructor values as variables through serializeVariables and sends the document or its
 * ID. It then parses the reply into Data through adapter(), while rootField gives the same
 * selection tree rooted at the Mutation type.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.EditPushSubscriptionsMutation_ResponseAdapter
import com.peldera.adapter.EditPushSubscriptionsMutation_VariablesAdapter
import com.peldera.selections.EditPushSubscriptionsMutationSelections
import java.time.Instant

/**
 * Either list may be empty, but the document types both as [ID!]!, so the non-null Kotlin types
 * match what the server requires.
 */
data class EditPushSubscriptionsMutation(
  val mobileTimestamp: Instant,
  val subscribeSubscribableIds: List<String>,
  val unsubscribeSubscribableIds: List<String>
) : Mutation<EditPushSubscriptionsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    EditPushSubscriptionsMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> =
      EditPushSubscriptionsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = com.peldera.type.Mutation.type)
      .selections(selections = EditPushSubscriptionsMutationSelections.__root).build()

  data class Data(
    val editPushSubscriptions: EditPushSubscriptions?
  ) : Mutation.Data

  data class EditPushSubscriptions(
    val userPushSubscriptionIds: List<String>
  )

  companion object {
    const val OPERATION_ID: String =
        "1deef2e253f976a4b5e7aefa492b559f6e584bd338e594056ee57e3e481beddd"

    /**
     * The escaped dollar signs stop Kotlin string templating, so the GraphQL variable names reach
     * the server literally.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation editPushSubscriptionsMutation(\$mobileTimestamp: ISO8601DateTime!, \$subscribeSubscribableIds: [ID!]!, \$unsubscribeSubscribableIds: [ID!]!) { editPushSubscriptions(mobileTimestamp: \$mobileTimestamp, subscribeSubscribableIds: \$subscribeSubscribableIds, unsubscribeSubscribableIds: \$unsubscribeSubscribableIds) { userPushSubscriptionIds } }"

    const val OPERATION_NAME: String = "editPushSubscriptionsMutation"
  }
}
