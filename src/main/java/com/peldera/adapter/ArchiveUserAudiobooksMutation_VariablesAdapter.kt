/*
 * Writes the mutation's variables as one "ids" entry into an object the caller has already opened.
 * The entry is a JSON array built by StringAdapter.list(), with one string per id in list order.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.peldera.ArchiveUserAudiobooksMutation

public object ArchiveUserAudiobooksMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: ArchiveUserAudiobooksMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("ids")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.ids)
  }
}
