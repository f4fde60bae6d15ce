/*
 * Converts a response whose markAudiobookUnfinished object holds a userAudiobook into nested
 * MarkAudiobookUnfinishedMutation objects and back. That userAudiobook carries a finish time, an
 * overall offset in milliseconds and the time that offset was recorded. Data,
 * MarkAudiobookUnfinished and UserAudiobook each handle one object level, and each delegates its
 * nested object to the next through obj(). Every fromJson gathers values until the reader runs out
 * of listed names, then builds the result. Required fields are checked only after that.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.MarkAudiobookUnfinishedMutation
import com.peldera.type.ISO8601DateTime
import java.time.Instant

public object MarkAudiobookUnfinishedMutation_ResponseAdapter {
  public object Data : Adapter<MarkAudiobookUnfinishedMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("markAudiobookUnfinished")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkAudiobookUnfinishedMutation.Data {
      // Null when the key is absent or holds JSON null, so the mutation's result may be empty
      // without an error.
      var _markAudiobookUnfinished: MarkAudiobookUnfinishedMutation.MarkAudiobookUnfinished? = null
      while(true) {
        // Any index other than 0 ends the loop, so parsing of this object stops once selectName
        // yields no further listed name.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _markAudiobookUnfinished =
              MarkAudiobookUnfinished.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MarkAudiobookUnfinishedMutation.Data(
        markAudiobookUnfinished = _markAudiobookUnfinished
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkAudiobookUnfinishedMutation.Data
    ) {
      writer.name("markAudiobookUnfinished")
      MarkAudiobookUnfinished.obj().nullable().toJson(writer, customScalarAdapters,
          value.markAudiobookUnfinished)
    }
  }

  public object MarkAudiobookUnfinished :
      Adapter<MarkAudiobookUnfinishedMutation.MarkAudiobookUnfinished> {
    public val RESPONSE_NAMES: List<String> = listOf("userAudiobook")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkAudiobookUnfinishedMutation.MarkAudiobookUnfinished {
      var _userAudiobook: MarkAudiobookUnfinishedMutation.UserAudiobook? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required field: no nullable() wrapper, since the result type needs a UserAudiobook.
          0 -> _userAudiobook = UserAudiobook.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing and therefore always throws when userAudiobook was never
      // read.
      return MarkAudiobookUnfinishedMutation.MarkAudiobookUnfinished(
        userAudiobook = _userAudiobook ?: missingField(reader, "userAudiobook")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkAudiobookUnfinishedMutation.MarkAudiobookUnfinished
    ) {
      writer.name("userAudiobook")
      UserAudiobook.obj().toJson(writer, customScalarAdapters, value.userAudiobook)
    }
  }

  public object UserAudiobook : Adapter<MarkAudiobookUnfinishedMutation.UserAudiobook> {
    /**
     * The when branches below use these indices: 0 is finishedAt, 1 is currentOverallOffsetMs and
     * 2 is currentOverallOffsetMsRecordedAt.
     */
    public val RESPONSE_NAMES: List<String> = listOf("finishedAt", "currentOverallOffsetMs",
        "currentOverallOffsetMsRecordedAt")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkAudiobookUnfinishedMutation.UserAudiobook {
      var _finishedAt: Instant? = null
      var _currentOverallOffsetMs: Int? = null
      var _currentOverallOffsetMsRecordedAt: Instant? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both timestamp fields go through the adapter registered for ISO8601DateTime.
          // nullable() maps JSON null to null.
          0 -> _finishedAt =
              customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          // IntAdapter has no nullable() wrapper, matching the non-null Int in the result.
          1 -> _currentOverallOffsetMs = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _currentOverallOffsetMsRecordedAt =
              customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only the offset is required. Example: {"finishedAt":null,"currentOverallOffsetMs":0}
      // yields offset 0 with both times null. The elvis tests for null, not zero, so an offset of
      // 0 is kept. Dropping the offset key makes missingField throw.
      return MarkAudiobookUnfinishedMutation.UserAudiobook(
        finishedAt = _finishedAt,
        currentOverallOffsetMs = _currentOverallOffsetMs ?: missingField(reader, "currentOverallOffsetMs"),
        currentOverallOffsetMsRecordedAt = _currentOverallOffsetMsRecordedAt
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkAudiobookUnfinishedMutation.UserAudiobook
    ) {
      // Keys are written in RESPONSE_NAMES order. Null timestamps are emitted as JSON null rather
      // than omitted.
      writer.name("finishedAt")
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().toJson(writer, customScalarAdapters, value.finishedAt)
      writer.name("currentOverallOffsetMs")
      IntAdapter.toJson(writer, customScalarAdapters, value.currentOverallOffsetMs)
      writer.name("currentOverallOffsetMsRecordedAt")
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().toJson(writer, customScalarAdapters, value.currentOverallOffsetMsRecordedAt)
    }
  }
}
