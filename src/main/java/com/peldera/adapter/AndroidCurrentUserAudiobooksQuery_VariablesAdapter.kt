/*
 * Writes the audiobooks query's paging variables, page then pageSize, as integer name/value pairs.
 * They go into an object the caller has already opened, and both keys are written on every call.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.AndroidCurrentUserAudiobooksQuery

object AndroidCurrentUserAudiobooksQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    `value`: AndroidCurrentUserAudiobooksQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("page")
    IntAdapter.toJson(writer, customScalarAdapters, value.page)
    writer.name("pageSize")
    IntAdapter.toJson(writer, customScalarAdapters, value.pageSize)
  }
}
