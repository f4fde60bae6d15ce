/*
 * Apollo's JSON mapping for UserListenedSource: the enum travels as its rawValue string, and
 * reading applies safeValueOf to the string from nextString, which the !! requires to be non-null.
 */
package com.peldera.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.peldera.type.UserListenedSource

public object UserListenedSource_ResponseAdapter : Adapter<UserListenedSource> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserListenedSource {
    val rawValue = reader.nextString()!!
    return UserListenedSource.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserListenedSource,
  ) {
    writer.value(value.rawValue)
  }
}
