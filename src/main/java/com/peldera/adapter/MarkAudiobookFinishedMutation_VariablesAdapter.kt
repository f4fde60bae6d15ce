/*
 * Writes the mutation's variables into an already-open JSON object as a single "id" string, taken
 * from the mutation's id property.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.MarkAudiobookFinishedMutation

public object MarkAudiobookFinishedMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: MarkAudiobookFinishedMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
