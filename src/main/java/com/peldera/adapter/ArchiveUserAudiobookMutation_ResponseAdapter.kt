/*
 * Converts the JSON response of the single-item archive mutation to and from Kotlin objects, with
 * one adapter per nesting level. Data reads its top field through ArchiveUserAudiobook, which
 * reads userAudiobook through UserAudiobook, which reads the id string. Each inner call goes
 * through obj(), which opens and closes the nested JSON object, so these methods only loop over
 * field names. toJson walks the same chain in the same order.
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
import com.peldera.ArchiveUserAudiobookMutation

public object ArchiveUserAudiobookMutation_ResponseAdapter {
  public object UserAudiobook : Adapter<ArchiveUserAudiobookMutation.UserAudiobook> {
    /**
     * Field names this level reads. The index that selectName returns into this list picks the
     * branch in the when below, so reordering the list means renumbering the branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArchiveUserAudiobookMutation.UserAudiobook {
      var _id: String? = null
      // The loop runs until selectName yields anything other than 0. A repeated "id" overwrites
      // the earlier value, so {"id":"a","id":"b"} gives id "b".
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent id leaves _id null, and missingField then fails the parse instead of building an
      // object with no id.
      return ArchiveUserAudiobookMutation.UserAudiobook(
        id = _id ?: missingField(reader, "id")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ArchiveUserAudiobookMutation.UserAudiobook,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object ArchiveUserAudiobook : Adapter<ArchiveUserAudiobookMutation.ArchiveUserAudiobook> {
    public val RESPONSE_NAMES: List<String> = listOf("userAudiobook")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArchiveUserAudiobookMutation.ArchiveUserAudiobook {
      var _userAudiobook: ArchiveUserAudiobookMutation.UserAudiobook? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userAudiobook = UserAudiobook.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ArchiveUserAudiobookMutation.ArchiveUserAudiobook(
        userAudiobook = _userAudiobook ?: missingField(reader, "userAudiobook")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ArchiveUserAudiobookMutation.ArchiveUserAudiobook,
    ) {
      writer.name("userAudiobook")
      UserAudiobook.obj().toJson(writer, customScalarAdapters, value.userAudiobook)
    }
  }

  public object Data : Adapter<ArchiveUserAudiobookMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("archiveUserAudiobook")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArchiveUserAudiobookMutation.Data {
      var _archiveUserAudiobook: ArchiveUserAudiobookMutation.ArchiveUserAudiobook? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _archiveUserAudiobook = ArchiveUserAudiobook.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the inner levels, there is no missingField here: both an absent key and a JSON null
      // leave archiveUserAudiobook null.
      return ArchiveUserAudiobookMutation.Data(
        archiveUserAudiobook = _archiveUserAudiobook
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ArchiveUserAudiobookMutation.Data,
    ) {
      writer.name("archiveUserAudiobook")
      ArchiveUserAudiobook.obj().nullable().toJson(writer, customScalarAdapters,
          value.archiveUserAudiobook)
    }
  }
}
