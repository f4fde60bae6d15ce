/*
 * Turns the JSON reply of AndroidCheckMessagesQuery into Kotlin objects and back. Data reads a
 * required appMessages array and delegates each element to AppMessage, which requires both id and
 * message. Parsing collects fields into local nullables in whatever order they arrive, then calls
 * missingField for any required one that is absent.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.peldera.AndroidCheckMessagesQuery

@Suppress(
  "NAME_SHADOWING",
  "UNUSED_ANONYMOUS_PARAMETER",
  "LocalVariableName",
  "RedundantVisibilityModifier",
  "PrivatePropertyName",
  "UNUSED_VARIABLE",
  "UNCHECKED_CAST",
  "CAST_NEVER_SUCCEEDS",
)
public object AndroidCheckMessagesQuery_ResponseAdapter {
  @Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "PrivatePropertyName",
    "UNUSED_VARIABLE",
    "UNCHECKED_CAST",
    "CAST_NEVER_SUCCEEDS",
  )
  public object AppMessage : Adapter<AndroidCheckMessagesQuery.AppMessage> {
    /**
     * Indices 0 and 1 of this list are what selectName returns for id and message; keep them
     * matched to the when branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "message")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCheckMessagesQuery.AppMessage {
      var id: String? = null
      var message: String? = null

      // The loop ends on any selectName result other than 0 or 1, after which the required checks
      // run.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField does not return, so passing id and message below as non-null values relies on
      // these checks; for {"id":"m1"} parsing stops at the message check.
      if (id == null) {
        missingField(reader, "id")
      }
      if (message == null) {
        missingField(reader, "message")
      }
      return AndroidCheckMessagesQuery.AppMessage(
        id = id,
        message = message
      )
    }

    /**
     * Writes only the two pairs; the braces come from the obj() wrapper the caller uses.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCheckMessagesQuery.AppMessage,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }

  @Suppress(
    "NAME_SHADOWING",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "PrivatePropertyName",
    "UNUSED_VARIABLE",
    "UNCHECKED_CAST",
    "CAST_NEVER_SUCCEEDS",
  )
  public object Data : Adapter<AndroidCheckMessagesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("appMessages")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCheckMessagesQuery.Data {
      var appMessages: List<AndroidCheckMessagesQuery.AppMessage>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An empty array yields an empty list and passes the missing check; a single bad element
          // stops the whole parse.
          0 -> appMessages =
              AppMessage.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (appMessages == null) {
        missingField(reader, "appMessages")
      }
      return AndroidCheckMessagesQuery.Data(
          appMessages = appMessages
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCheckMessagesQuery.Data,
    ) {
      writer.name("appMessages")
      // Writes appMessages as a non-null list, mirroring how fromJson reads it.
      AppMessage.obj().list().toJson(writer, customScalarAdapters, value.appMessages)
    }
  }
}
