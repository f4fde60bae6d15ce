/*
 * Writes the three variables of EditPushSubscriptionsMutation as named JSON fields: a timestamp of
 * the custom ISO8601DateTime scalar, then the ids to subscribe and the ids to unsubscribe, each a
 * JSON array of strings.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.peldera.EditPushSubscriptionsMutation
import com.peldera.type.ISO8601DateTime

object EditPushSubscriptionsMutation_VariablesAdapter {
    fun serializeVariables(writer: JsonWriter, value: EditPushSubscriptionsMutation, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
      writer.name("mobileTimestamp")
      // The timestamp's adapter is looked up in customScalarAdapters by the scalar type, so its
      // JSON form is decided by whatever adapter the client registered for ISO8601DateTime.
      customScalarAdapters.responseAdapterFor<Any>(ISO8601DateTime.type).toJson(writer, customScalarAdapters, value.mobileTimestamp)
      writer.name("subscribeSubscribableIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.subscribeSubscribableIds)
      writer.name("unsubscribeSubscribableIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.unsubscribeSubscribableIds)
    }
}
