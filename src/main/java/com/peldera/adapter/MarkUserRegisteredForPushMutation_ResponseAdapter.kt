/*
 * Converts a response whose markUserRegisteredForPush object holds a boolean success flag into
 * MarkUserRegisteredForPushMutation objects and back. Data reads the top-level field and delegates
 * the nested object to MarkUserRegisteredForPush through obj(). The nested adapter requires the
 * flag. The top-level object may be null.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.MarkUserRegisteredForPushMutation

public object MarkUserRegisteredForPushMutation_ResponseAdapter {
  public object Data : Adapter<MarkUserRegisteredForPushMutation.Data> {
    /**
     * selectName returns positions in this one-element list, so only index 0 reaches the field
     * branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("markUserRegisteredForPush")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkUserRegisteredForPushMutation.Data {
      // Left null when the key is missing or holds JSON null, and passed through as a null result.
      var _markUserRegisteredForPush: MarkUserRegisteredForPushMutation.MarkUserRegisteredForPush? =
          null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() handles JSON null. obj() reads the braces around the nested object.
          0 -> _markUserRegisteredForPush =
              MarkUserRegisteredForPush.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return MarkUserRegisteredForPushMutation.Data(
        markUserRegisteredForPush = _markUserRegisteredForPush
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkUserRegisteredForPushMutation.Data
    ) {
      writer.name("markUserRegisteredForPush")
      MarkUserRegisteredForPush.obj().nullable().toJson(writer, customScalarAdapters,
          value.markUserRegisteredForPush)
    }
  }

  public object MarkUserRegisteredForPush :
      Adapter<MarkUserRegisteredForPushMutation.MarkUserRegisteredForPush> {
    public val RESPONSE_NAMES: List<String> = listOf("success")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkUserRegisteredForPushMutation.MarkUserRegisteredForPush {
      // Kept nullable until the end of the object, so an absent key can be told apart from false.
      var _success: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"success":false} yields success false. The elvis tests for null only. An object
      // without success makes missingField throw.
      return MarkUserRegisteredForPushMutation.MarkUserRegisteredForPush(
        success = _success ?: missingField(reader, "success")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkUserRegisteredForPushMutation.MarkUserRegisteredForPush
    ) {
      // Writes the flag under its response name; the enclosing object is opened by the caller.
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }
}
