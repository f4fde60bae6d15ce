/*
 * Writes the mutation's variables by emitting its id under the name "id" through StringAdapter. It
 * writes into a JSON object the caller has already opened, since no beginObject is called here.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.ArchiveUserAudiobookMutation

public object ArchiveUserAudiobookMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: ArchiveUserAudiobookMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
