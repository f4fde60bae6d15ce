/*
 * Writes the bookmark mutation's two required variables, audiobookId as a string and offset as an
 * integer, as name/value pairs into an object the caller has already opened.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.CreateBookmarkMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CreateBookmarkMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: CreateBookmarkMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("audiobookId")
    StringAdapter.toJson(writer, customScalarAdapters, value.audiobookId)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}
