/*
 * Converts the single-audiobook query's JSON response to AndroidSingleAudiobookQuery.Data and
 * back. The audiobook field may be null. When it is present, Audiobook.fromJson reads __typename
 * in a first pass, rewinds the reader, and lets AudiobookFragmentImpl_ResponseAdapter parse the
 * same object again into the fragment, so both values come from one JSON object.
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
import com.peldera.AndroidSingleAudiobookQuery
import com.peldera.fragment.AudiobookFragmentImpl_ResponseAdapter

object AndroidSingleAudiobookQuery_ResponseAdapter {

    object Data : Adapter<AndroidSingleAudiobookQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidSingleAudiobookQuery.Data {
            var _audiobook: AndroidSingleAudiobookQuery.Audiobook? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) asks the library to buffer the object, which the rewind in
                    // Audiobook.fromJson relies on; nullable() turns a JSON null into a null
                    // audiobook without an error.
                    0 -> _audiobook = Audiobook.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // There is no missingField check here, so an absent key and a null value both leave
            // audiobook null.
            return AndroidSingleAudiobookQuery.Data(
              audiobook = _audiobook
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidSingleAudiobookQuery.Data) {
            writer.name("audiobook")
            Audiobook.obj(true).nullable().toJson(writer, customScalarAdapters, value.audiobook)
          }

        val RESPONSE_NAMES: List<String> = listOf("audiobook")
    }

    object Audiobook : Adapter<AndroidSingleAudiobookQuery.Audiobook> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidSingleAudiobookQuery.Audiobook {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // rewind returns the reader to the start of the buffered object so the fragment
            // adapter sees every field, including those the loop above skipped; without it the
            // fragment would start reading at the end of the object.
            reader.rewind()
            val audiobookFragment = AudiobookFragmentImpl_ResponseAdapter.AudiobookFragment.fromJson(reader, customScalarAdapters)
            // __typename stays required even when the fragment parse has succeeded.
            return AndroidSingleAudiobookQuery.Audiobook(
              `__typename` = __typename ?: missingField(reader, "__typename"),
              audiobookFragment = audiobookFragment
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AndroidSingleAudiobookQuery.Audiobook) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment adapter writes its fields into the same JSON object right after
            // __typename, mirroring how fromJson split one object into two values.
            AudiobookFragmentImpl_ResponseAdapter.AudiobookFragment.toJson(writer, customScalarAdapters, value.audiobookFragment)
          }

        val RESPONSE_NAMES: List<String> = listOf("__typename")
    }
}
