/*
 * Writes the version-check query's three string variables, os, appVersion and osVersion, in that
 * order. They go into an object the caller has already opened. None is optional, so all three keys
 * appear on every call.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.AndroidCheckVersionQuery

object AndroidCheckVersionQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    `value`: AndroidCheckVersionQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("os")
    StringAdapter.toJson(writer, customScalarAdapters, value.os)
    writer.name("appVersion")
    StringAdapter.toJson(writer, customScalarAdapters, value.appVersion)
    writer.name("osVersion")
    StringAdapter.toJson(writer, customScalarAdapters, value.osVersion)
  }
}
