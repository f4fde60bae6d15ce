/*
 * Reads and writes AudiobookMediaProvider as a plain JSON string for Apollo, turning text into the
 * enum with safeValueOf and the enum back into text with rawValue; a null string is stopped by the
 * !! in fromJson.
 */
package com.peldera.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.type.AudiobookMediaProvider

public object AudiobookMediaProvider_ResponseAdapter : Adapter<AudiobookMediaProvider> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AudiobookMediaProvider {
    val rawValue = reader.nextString()!!
    return AudiobookMediaProvider.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AudiobookMediaProvider,
  ) {
    writer.value(value.rawValue)
  }
}
