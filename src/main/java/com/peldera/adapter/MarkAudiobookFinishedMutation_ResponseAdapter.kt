/*
 * Converts a response whose markAudiobookFinished object holds a userAudiobook with id and
 * finishedAt into nested MarkAudiobookFinishedMutation objects, and writes them back as JSON. Data
 * reads the top-level field and passes its object to MarkAudiobookFinished, which passes
 * userAudiobook to UserAudiobook, so each adapter handles one level of nesting. Each fromJson
 * keeps fields in local variables while the reader yields names. It builds the result only after
 * the object ends, and checks required fields at that point.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.MarkAudiobookFinishedMutation
import com.peldera.type.ISO8601DateTime
import java.time.Instant

public object MarkAudiobookFinishedMutation_ResponseAdapter {
  public object Data : Adapter<MarkAudiobookFinishedMutation.Data> {
    /**
     * The order of this list matters: selectName returns a position in it, and the when branches
     * below match on those positions.
     */
    public val RESPONSE_NAMES: List<String> = listOf("markAudiobookFinished")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkAudiobookFinishedMutation.Data {
      // Stays null if the key never appears or holds JSON null. Both cases yield a Data whose
      // markAudiobookFinished is null.
      var _markAudiobookFinished: MarkAudiobookFinishedMutation.MarkAudiobookFinished? = null
      while(true) {
        // selectName gives the index of the next name found in RESPONSE_NAMES, and any other value
        // ends the loop. A repeated key overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so it reads the surrounding JSON object. nullable()
          // returns null for JSON null without calling the inner adapter.
          0 -> _markAudiobookFinished =
              MarkAudiobookFinished.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MarkAudiobookFinishedMutation.Data(
        markAudiobookFinished = _markAudiobookFinished
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkAudiobookFinishedMutation.Data
    ) {
      // Writes only the name and value, with no begin or end object call; the caller must already
      // have opened the enclosing object.
      writer.name("markAudiobookFinished")
      MarkAudiobookFinished.obj().nullable().toJson(writer, customScalarAdapters,
          value.markAudiobookFinished)
    }
  }

  public object MarkAudiobookFinished : Adapter<MarkAudiobookFinishedMutation.MarkAudiobookFinished>
      {
    public val RESPONSE_NAMES: List<String> = listOf("userAudiobook")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkAudiobookFinishedMutation.MarkAudiobookFinished {
      var _userAudiobook: MarkAudiobookFinishedMutation.UserAudiobook? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() wrapper here, because the result type requires a UserAudiobook.
          0 -> _userAudiobook = UserAudiobook.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing, so it always throws. A response without userAudiobook fails
      // here instead of yielding a partial object.
      return MarkAudiobookFinishedMutation.MarkAudiobookFinished(
        userAudiobook = _userAudiobook ?: missingField(reader, "userAudiobook")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkAudiobookFinishedMutation.MarkAudiobookFinished
    ) {
      writer.name("userAudiobook")
      UserAudiobook.obj().toJson(writer, customScalarAdapters, value.userAudiobook)
    }
  }

  public object UserAudiobook : Adapter<MarkAudiobookFinishedMutation.UserAudiobook> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "finishedAt")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkAudiobookFinishedMutation.UserAudiobook {
      var _id: String? = null
      var _finishedAt: Instant? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Uses the adapter registered in customScalarAdapters for the ISO8601DateTime scalar, so
          // the accepted date format depends on that registration.
          1 -> _finishedAt =
              customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"id":"a1","finishedAt":null} yields id "a1" and finishedAt null. Without an id
      // key, missingField throws, while a missing finishedAt stays null.
      return MarkAudiobookFinishedMutation.UserAudiobook(
        id = _id ?: missingField(reader, "id"),
        finishedAt = _finishedAt
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkAudiobookFinishedMutation.UserAudiobook
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("finishedAt")
      // nullable() writes JSON null when finishedAt is null, so both keys are always emitted, in
      // the same order as RESPONSE_NAMES.
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().toJson(writer, customScalarAdapters, value.finishedAt)
    }
  }
}
