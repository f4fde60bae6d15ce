/*
 * Converts between the JSON response of the current-user accomplishments query and its Kotlin data
 * classes, through Apollo's Adapter interface. Data reads the single top-level field and hands it
 * to CurrentUserAccomplishments. That adapter reads an Int, a list of dates and four nested streak
 * objects, each of which goes to its own streak adapter. Every date goes through the custom scalar
 * adapter registered for ISO8601Date. Each fromJson loops over selectName against its
 * RESPONSE_NAMES and then checks the required fields, and each toJson writes the same names in a
 * fixed order. The objects keep no state beyond their name lists.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.CurrentUserAccomplishmentsQuery
import com.peldera.type.ISO8601Date
import java.time.LocalDate

object CurrentUserAccomplishmentsQuery_ResponseAdapter {
  // Response adapters
  object Data : Adapter<CurrentUserAccomplishmentsQuery.Data> {
    /**
     * The position of a name in this list is the index selectName returns, so branch 0 in fromJson
     * must stay paired with currentUserAccomplishments.
     */
    val RESPONSE_NAMES: List<String> = listOf("currentUserAccomplishments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CurrentUserAccomplishmentsQuery.Data {
      var _currentUserAccomplishments: CurrentUserAccomplishmentsQuery.CurrentUserAccomplishments? =
          null
      // Keys are read until selectName gives an index outside RESPONSE_NAMES, which at least
      // happens at the end of the object; a repeated key simply overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUserAccomplishments =
              CurrentUserAccomplishments.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField never returns normally, which is why the return below can pass the variable
      // as non-null, so a response lacking this key fails instead of producing Data.
      if (_currentUserAccomplishments == null) {
        missingField(reader, "currentUserAccomplishments")
      }
      return CurrentUserAccomplishmentsQuery.Data(currentUserAccomplishments =
        _currentUserAccomplishments)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CurrentUserAccomplishmentsQuery.Data
    ) {
      // Only the name/value pair is written here; the braces of the enclosing object come from the
      // caller, just as obj() supplies them for the nested object.
      writer.name("currentUserAccomplishments")
      CurrentUserAccomplishments.obj().toJson(writer, customScalarAdapters,
          value.currentUserAccomplishments)
    }
  }

  object CurrentUserAccomplishments : Adapter<CurrentUserAccomplishmentsQuery.CurrentUserAccomplishments> {
    /**
     * Each name's position is its branch number in fromJson, so reordering this list without the
     * when branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("rulesVersion", "recentListenedDays", "longestWeekStreak",
        "longestDayStreak", "latestWeekStreak", "latestDayStreak")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CurrentUserAccomplishmentsQuery.CurrentUserAccomplishments {
      // All six start null so the checks after the loop can tell a key that never appeared from
      // one that was read.
      var _rulesVersion: Int? = null
      var _recentListenedDays: List<LocalDate>? = null
      var _longestWeekStreak: CurrentUserAccomplishmentsQuery.LongestWeekStreak? = null
      var _longestDayStreak: CurrentUserAccomplishmentsQuery.LongestDayStreak? = null
      var _latestWeekStreak: CurrentUserAccomplishmentsQuery.LatestWeekStreak? = null
      var _latestDayStreak: CurrentUserAccomplishmentsQuery.LatestDayStreak? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _rulesVersion = IntAdapter.fromJson(reader, customScalarAdapters)

          // The list and its elements are non-nullable here, unlike the streak dates, and each
          // element is decoded by whatever adapter is registered for ISO8601Date.
          1 -> _recentListenedDays =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).list().fromJson(reader, customScalarAdapters)

          // Each streak object is read by its own adapter below, wrapped by obj() for the nested
          // JSON object.
          2 -> _longestWeekStreak = LongestWeekStreak.obj().fromJson(reader, customScalarAdapters)

          3 -> _longestDayStreak = LongestDayStreak.obj().fromJson(reader, customScalarAdapters)

          4 -> _latestWeekStreak = LatestWeekStreak.obj().fromJson(reader, customScalarAdapters)

          5 -> _latestDayStreak = LatestDayStreak.obj().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Checks run in this order and missingField does not return, so a response missing both
      // rulesVersion and latestDayStreak reports only rulesVersion.
      if (_rulesVersion == null) {
        missingField(reader, "rulesVersion")
      }
      if (_recentListenedDays == null) {
        missingField(reader, "recentListenedDays")
      }
      if (_longestWeekStreak == null) {
        missingField(reader, "longestWeekStreak")
      }
      if (_longestDayStreak == null) {
        missingField(reader, "longestDayStreak")
      }
      if (_latestWeekStreak == null) {
        missingField(reader, "latestWeekStreak")
      }
      if (_latestDayStreak == null) {
        missingField(reader, "latestDayStreak")
      }
      // Reaching this point means all six values were read, so every field of the result is set.
      return CurrentUserAccomplishmentsQuery.CurrentUserAccomplishments(rulesVersion = _rulesVersion,
          recentListenedDays = _recentListenedDays,
          longestWeekStreak = _longestWeekStreak,
          longestDayStreak = _longestDayStreak,
          latestWeekStreak = _latestWeekStreak,
          latestDayStreak = _latestDayStreak)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CurrentUserAccomplishmentsQuery.CurrentUserAccomplishments
    ) {
      // Fields are written in the same order as RESPONSE_NAMES, so output read back by fromJson
      // hits branches 0 through 5 in sequence.
      writer.name("rulesVersion")
      IntAdapter.toJson(writer, customScalarAdapters, value.rulesVersion)

      writer.name("recentListenedDays")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).list().toJson(writer, customScalarAdapters, value.recentListenedDays)

      writer.name("longestWeekStreak")
      LongestWeekStreak.obj().toJson(writer, customScalarAdapters, value.longestWeekStreak)

      writer.name("longestDayStreak")
      LongestDayStreak.obj().toJson(writer, customScalarAdapters, value.longestDayStreak)

      writer.name("latestWeekStreak")
      LatestWeekStreak.obj().toJson(writer, customScalarAdapters, value.latestWeekStreak)

      writer.name("latestDayStreak")
      LatestDayStreak.obj().toJson(writer, customScalarAdapters, value.latestDayStreak)
    }
  }

  /**
   * The four streak adapters share one shape: both dates are nullable and no missingField check
   * runs, so an absent key and an explicit JSON null both give null; for example {"startDate":
   * null} yields a LongestWeekStreak with both dates null.
   */
  object LongestWeekStreak : Adapter<CurrentUserAccomplishmentsQuery.LongestWeekStreak> {
    val RESPONSE_NAMES: List<String> = listOf("startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CurrentUserAccomplishmentsQuery.LongestWeekStreak {
      var _startDate: LocalDate? = null
      var _endDate: LocalDate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null before the ISO8601Date adapter is reached.
          0 -> _startDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          1 -> _endDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // With no required fields, building the result cannot fail here, even for an empty object.
      return CurrentUserAccomplishmentsQuery.LongestWeekStreak(startDate = _startDate,
          endDate = _endDate)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CurrentUserAccomplishmentsQuery.LongestWeekStreak
    ) {
      // A null date is written as JSON null rather than skipped, so both keys are always present
      // in the output.
      writer.name("startDate")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.startDate)

      writer.name("endDate")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.endDate)
    }
  }

  /**
   * Parses and writes exactly like LongestWeekStreak; only the result type differs.
   */
  object LongestDayStreak : Adapter<CurrentUserAccomplishmentsQuery.LongestDayStreak> {
    val RESPONSE_NAMES: List<String> = listOf("startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CurrentUserAccomplishmentsQuery.LongestDayStreak {
      var _startDate: LocalDate? = null
      var _endDate: LocalDate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          1 -> _endDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return CurrentUserAccomplishmentsQuery.LongestDayStreak(startDate = _startDate,
          endDate = _endDate)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CurrentUserAccomplishmentsQuery.LongestDayStreak
    ) {
      writer.name("startDate")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.startDate)

      writer.name("endDate")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.endDate)
    }
  }

  /**
   * Same parsing and writing as LongestWeekStreak, with its own result type.
   */
  object LatestWeekStreak : Adapter<CurrentUserAccomplishmentsQuery.LatestWeekStreak> {
    val RESPONSE_NAMES: List<String> = listOf("startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CurrentUserAccomplishmentsQuery.LatestWeekStreak {
      var _startDate: LocalDate? = null
      var _endDate: LocalDate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          1 -> _endDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return CurrentUserAccomplishmentsQuery.LatestWeekStreak(startDate = _startDate,
          endDate = _endDate)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CurrentUserAccomplishmentsQuery.LatestWeekStreak
    ) {
      writer.name("startDate")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.startDate)

      writer.name("endDate")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.endDate)
    }
  }

  /**
   * Same parsing and writing as LongestWeekStreak, with its own result type.
   */
  object LatestDayStreak : Adapter<CurrentUserAccomplishmentsQuery.LatestDayStreak> {
    val RESPONSE_NAMES: List<String> = listOf("startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CurrentUserAccomplishmentsQuery.LatestDayStreak {
      var _startDate: LocalDate? = null
      var _endDate: LocalDate? = null
      while (true) {
        // Unknown keys end this loop just as in the other adapters, leaving any unread date as
        // null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          1 -> _endDate =
              customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return CurrentUserAccomplishmentsQuery.LatestDayStreak(startDate = _startDate,
          endDate = _endDate)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CurrentUserAccomplishmentsQuery.LatestDayStreak
    ) {
      writer.name("startDate")
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.startDate)

      writer.name("endDate")
      // endDate is written last, matching its index 1 in RESPONSE_NAMES.
      customScalarAdapters.responseAdapterFor<LocalDate>(ISO8601Date.type).nullable().toJson(writer, customScalarAdapters, value.endDate)
    }
  }
}
