/*
 * Writes the query's one variable, rulesVersion, as a name/value pair for the request body.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.CurrentUserAccomplishmentsQuery

object CurrentUserAccomplishmentsQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: CurrentUserAccomplishmentsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The Int value is written as is; the enclosing object comes from the caller.
    writer.name("rulesVersion")
    IntAdapter.toJson(writer, customScalarAdapters, value.rulesVersion)
  }
}
