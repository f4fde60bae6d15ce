/*
 * Reads and writes UserAudiobookAttributesFragment as the fields of a JSON object that is already
 * open. It uses Apollo's built-in Boolean and String adapters, plus the Instant adapter supplied
 * through customScalarAdapters for ISO8601DateTime. fromJson gathers the five fields, in any
 * order, into nullable locals and then enforces which ones are required. toJson emits all five
 * fields in the fixed RESPONSE_NAMES order.
 */
package com.peldera.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.peldera.type.ISO8601DateTime
import java.time.Instant

object UserAudiobookAttributesFragmentImpl_ResponseAdapter {
  object UserAudiobookAttributesFragment : Adapter<com.peldera.fragment.UserAudiobookAttributesFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "archived",
      "playable",
      "finishedAt",
      "createdAt",
      "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.peldera.fragment.UserAudiobookAttributesFragment {
      var _archived: Boolean? = null
      var _playable: Boolean? = null
      var _finishedAt: Instant? = null
      var _createdAt: Instant? = null
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _archived = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _playable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Only finishedAt is wrapped in nullable(), so a JSON null is accepted here, while
          // createdAt at index 3 is read with the bare scalar adapter.
          2 -> _finishedAt =
              customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable()
                  .fromJson(reader, customScalarAdapters)
          3 -> _createdAt = customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).fromJson(reader, customScalarAdapters)
          4 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"archived":false,"playable":true,"createdAt":<timestamp>,"id":"a1"} yields
      // finishedAt = null, while dropping archived, playable, createdAt or id instead makes
      // missingField throw for that field.
      return com.peldera.fragment.UserAudiobookAttributesFragment(
        archived = _archived ?: missingField(reader, "archived"),
        playable = _playable ?: missingField(reader, "playable"),
        finishedAt = _finishedAt,
        createdAt = _createdAt ?: missingField(reader, "createdAt"),
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.peldera.fragment.UserAudiobookAttributesFragment) {
      writer.name("archived")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.archived)

      writer.name("playable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.playable)

      // finishedAt is written as JSON null when absent, so the written object always carries all
      // five names.
      writer.name("finishedAt")
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().toJson(writer, customScalarAdapters, value.finishedAt)

      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
