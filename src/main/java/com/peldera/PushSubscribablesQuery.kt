/*
 * Defines a GraphQL query with no variables that reads the current user's push subscriptions. Each
 * subscription carries an id, an internal name, a display name and whether the user is subscribed.
 * The client sends it through id(), document() and name(), and adapter() turns the JSON reply into
 * Data. rootField() gives the same nesting, starting from the Query type.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.PushSubscribablesQuery_ResponseAdapter
import com.peldera.selections.PushSubscribablesQuerySelections

class PushSubscribablesQuery : Query<PushSubscribablesQuery.Data> {
  // The operation has no variables, so all instances are interchangeable.
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * Every instance hashes alike, which keeps hashing consistent with equals.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes nothing because the operation takes no arguments.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
  }

  override fun adapter(): Adapter<Data> = PushSubscribablesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Query.type
  ).selections(selections = PushSubscribablesQuerySelections.__root).build()

  /**
   * The nesting of Data, CurrentUser and PushSubscription follows the braces in
   * OPERATION_DOCUMENT, and currentUser is non-nullable here.
   */
  data class Data(
    val currentUser: CurrentUser
  ) : Query.Data

  data class CurrentUser(
    val pushSubscriptions: List<PushSubscription>
  )

  data class PushSubscription(
    val id: String,
    val internalName: String,
    val displayName: String,
    val isSubscribed: Boolean
  )

  companion object {
    const val OPERATION_ID: String =
        "0d8a82bde00d8b23d279c903bd20f8cdbe80b9ff6914c8f1644461b3d10cc66a"

    val OPERATION_DOCUMENT: String
      get() = "query PushSubscribables { currentUser { pushSubscriptions { id internalName displayName isSubscribed } } }"

    const val OPERATION_NAME: String = "PushSubscribables"
  }
}
