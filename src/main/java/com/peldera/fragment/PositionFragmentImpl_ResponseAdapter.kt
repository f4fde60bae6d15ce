/*
 * Reads and writes PositionFragment as the fields of a JSON object that is already open. The
 * integer uses the built-in IntAdapter. The timestamp goes through whatever Instant adapter
 * customScalarAdapters holds for the ISO8601DateTime scalar, and that adapter is looked up again
 * on every read and write.
 */
package com.peldera.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.peldera.type.ISO8601DateTime
import java.time.Instant

object PositionFragmentImpl_ResponseAdapter {
  object PositionFragment : Adapter<com.peldera.fragment.PositionFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "currentOverallOffsetMs",
      "currentOverallOffsetMsRecordedAt"
    )

    /**
     * Example: {"currentOverallOffsetMs": 9000, "currentOverallOffsetMsRecordedAt": null} yields
     * PositionFragment(9000, null), and leaving out the timestamp gives the same result, but
     * leaving out the offset makes missingField throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.peldera.fragment.PositionFragment {
      var _currentOverallOffsetMs: Int? = null
      var _currentOverallOffsetMsRecordedAt: Instant? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentOverallOffsetMs = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _currentOverallOffsetMsRecordedAt =
              customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable()
                  .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.peldera.fragment.PositionFragment(
        currentOverallOffsetMs = _currentOverallOffsetMs ?: missingField(reader, "currentOverallOffsetMs"),
        currentOverallOffsetMsRecordedAt = _currentOverallOffsetMsRecordedAt
      )
    }

    /**
     * Writes both fields every time, with a JSON null for an absent timestamp, so a timestamp that
     * was missing on input comes back as an explicit null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.peldera.fragment.PositionFragment) {
      writer.name("currentOverallOffsetMs")
      IntAdapter.toJson(writer, customScalarAdapters, value.currentOverallOffsetMs)

      writer.name("currentOverallOffsetMsRecordedAt")
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().toJson(writer, customScalarAdapters, value.currentOverallOffsetMsRecordedAt)
    }
  }
}
