/*
 * Converts AppVersionStatus to and from its JSON string for Apollo: fromJson reads a string (a
 * JSON null fails the !!) and maps it through safeValueOf, and toJson writes rawValue back.
 */
package com.peldera.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.type.AppVersionStatus

public object AppVersionStatus_ResponseAdapter : Adapter<AppVersionStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppVersionStatus {
    val rawValue = reader.nextString()!!
    return AppVersionStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AppVersionStatus,
  ) {
    writer.value(value.rawValue)
  }
}
