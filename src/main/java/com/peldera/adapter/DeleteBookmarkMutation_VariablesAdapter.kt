/*
 * Writes the two variables of DeleteBookmarkMutation, the string audiobookId and the integer
 * offset, as named JSON fields in that order.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.DeleteBookmarkMutation

object DeleteBookmarkMutation_VariablesAdapter {
    fun serializeVariables(writer: JsonWriter, value: DeleteBookmarkMutation, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
      writer.name("audiobookId")
      StringAdapter.toJson(writer, customScalarAdapters, value.audiobookId)
      writer.name("offset")
      // offset goes through IntAdapter, so it is written as a JSON integer rather than a string.
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    }
}
