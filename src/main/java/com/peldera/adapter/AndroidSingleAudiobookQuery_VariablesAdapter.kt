/*
 * Writes the query's single variable, id, as a JSON string; withDefaultValues is not read because
 * there is no optional variable to handle.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.AndroidSingleAudiobookQuery

object AndroidSingleAudiobookQuery_VariablesAdapter {

    fun serializeVariables(writer: JsonWriter, value: AndroidSingleAudiobookQuery, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
      }
}
