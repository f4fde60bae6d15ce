/*
 * Converts the JSON response of the bulk archive mutation to and from Kotlin objects through four
 * nested adapters. Data reads an optional archiveUserAudiobooks object. The userAudiobooks array
 * inside it is decoded element by element by UserAudiobook, and each element holds an audiobook
 * object that Audiobook reads down to its id string. obj() opens and closes each nested JSON
 * object, list() handles the surrounding array, and nullable() lets only the top field be null.
 * toJson retraces the same chain.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.ArchiveUserAudiobooksMutation

public object ArchiveUserAudiobooksMutation_ResponseAdapter {
  public object Audiobook : Adapter<ArchiveUserAudiobooksMutation.Audiobook> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArchiveUserAudiobooksMutation.Audiobook {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each matched "id" overwrites _id, so the last occurrence in the object wins.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ArchiveUserAudiobooksMutation.Audiobook(
        id = _id ?: missingField(reader, "id")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ArchiveUserAudiobooksMutation.Audiobook,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object UserAudiobook : Adapter<ArchiveUserAudiobooksMutation.UserAudiobook> {
    public val RESPONSE_NAMES: List<String> = listOf("audiobook")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArchiveUserAudiobooksMutation.UserAudiobook {
      var _audiobook: ArchiveUserAudiobooksMutation.Audiobook? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the top-level field, audiobook is not wrapped in nullable(), so it is treated
          // as required, and an absent key is rejected just below.
          0 -> _audiobook = Audiobook.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ArchiveUserAudiobooksMutation.UserAudiobook(
        audiobook = _audiobook ?: missingField(reader, "audiobook")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ArchiveUserAudiobooksMutation.UserAudiobook,
    ) {
      writer.name("audiobook")
      Audiobook.obj().toJson(writer, customScalarAdapters, value.audiobook)
    }
  }

  public object ArchiveUserAudiobooks : Adapter<ArchiveUserAudiobooksMutation.ArchiveUserAudiobooks> {
    /**
     * Index 0 in this list selects the userAudiobooks branch in fromJson. A name not in the list
     * never produces that index and ends the loop.
     */
    public val RESPONSE_NAMES: List<String> = listOf("userAudiobooks")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArchiveUserAudiobooksMutation.ArchiveUserAudiobooks {
      var _userAudiobooks: List<ArchiveUserAudiobooksMutation.UserAudiobook>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads the whole JSON array and applies the object adapter to each element, so
          // an array of two objects gives a two-element list. An empty array gives an empty list,
          // which is accepted, since only a missing key triggers missingField.
          0 -> _userAudiobooks =
              UserAudiobook.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ArchiveUserAudiobooksMutation.ArchiveUserAudiobooks(
        userAudiobooks = _userAudiobooks ?: missingField(reader, "userAudiobooks")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ArchiveUserAudiobooksMutation.ArchiveUserAudiobooks,
    ) {
      writer.name("userAudiobooks")
      // The list is written as a JSON array in its stored order, with each element written as an
      // object holding its audiobook.
      UserAudiobook.obj().list().toJson(writer, customScalarAdapters,
          value.userAudiobooks)
    }
  }

  public object Data : Adapter<ArchiveUserAudiobooksMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("archiveUserAudiobooks")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArchiveUserAudiobooksMutation.Data {
      var _archiveUserAudiobooks: ArchiveUserAudiobooksMutation.ArchiveUserAudiobooks? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _archiveUserAudiobooks = ArchiveUserAudiobooks.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // As in the single-item response, an absent or null archiveUserAudiobooks stays null instead
      // of failing the parse.
      return ArchiveUserAudiobooksMutation.Data(
        archiveUserAudiobooks = _archiveUserAudiobooks
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ArchiveUserAudiobooksMutation.Data,
    ) {
      writer.name("archiveUserAudiobooks")
      ArchiveUserAudiobooks.obj().nullable().toJson(writer, customScalarAdapters,
          value.archiveUserAudiobooks)
    }
  }
}
