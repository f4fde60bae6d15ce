/*
 * Converts the JSON response of the bookmark-creating mutation into a three-level tree of
 * CreateBookmarkMutation classes, and writes that tree back out. Data reads createPlaybackBookmark
 * through CreatePlaybackBookmark, which reads playbackBookmark through PlaybackBookmark, which
 * reads the single string pelderaId. Each nested adapter is wrapped in obj() and nullable(), so a
 * JSON null at either outer level becomes a null property. A present bookmark without pelderaId
 * stops parsing instead.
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
import com.peldera.CreateBookmarkMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CreateBookmarkMutation_ResponseAdapter {
  object Data : Adapter<CreateBookmarkMutation.Data> {
    /**
     * The index of a name in this list is the value selectName returns. Index 0 is the only case
     * the loop handles, so a new field needs both a name here and a matching when branch.
     */
    val RESPONSE_NAMES: List<String> = listOf(
            "createPlaybackBookmark"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateBookmarkMutation.Data {
      var createPlaybackBookmark: CreateBookmarkMutation.CreatePlaybackBookmark? = null

      // The loop ends on the first selectName result other than 0. A repeated key overwrites the
      // earlier value, and an absent key leaves createPlaybackBookmark null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> createPlaybackBookmark =
              CreatePlaybackBookmark.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateBookmarkMutation.Data(
        createPlaybackBookmark = createPlaybackBookmark
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateBookmarkMutation.Data,
    ) {
      // There is no beginObject or endObject here, so the caller must open and close the enclosing
      // object, as obj() does for the nested adapters.
      writer.name("createPlaybackBookmark")
      CreatePlaybackBookmark.obj().nullable().toJson(writer, customScalarAdapters,
          value.createPlaybackBookmark)
    }
  }

  object CreatePlaybackBookmark : Adapter<CreateBookmarkMutation.CreatePlaybackBookmark> {
    val RESPONSE_NAMES: List<String> = listOf(
            "playbackBookmark"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateBookmarkMutation.CreatePlaybackBookmark {
      // Stays null if the key never appears, which the nullable playbackBookmark property accepts
      // without error.
      var playbackBookmark: CreateBookmarkMutation.PlaybackBookmark? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> playbackBookmark =
              PlaybackBookmark.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateBookmarkMutation.CreatePlaybackBookmark(
        playbackBookmark = playbackBookmark
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateBookmarkMutation.CreatePlaybackBookmark,
    ) {
      writer.name("playbackBookmark")
      PlaybackBookmark.obj().nullable().toJson(writer, customScalarAdapters,
          value.playbackBookmark)
    }
  }

  object PlaybackBookmark : Adapter<CreateBookmarkMutation.PlaybackBookmark> {
    val RESPONSE_NAMES: List<String> = listOf(
            "pelderaId"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateBookmarkMutation.PlaybackBookmark {
      // Starts as null so the check after the loop can tell a field that was never read from one
      // that was.
      var pelderaId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pelderaId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // pelderaId is non-null, so unlike the nullable parents it cannot default to null when
      // absent.
      return CreateBookmarkMutation.PlaybackBookmark(
        pelderaId = pelderaId ?: missingField(reader, "pelderaId")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateBookmarkMutation.PlaybackBookmark,
    ) {
      writer.name("pelderaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.pelderaId)
    }
  }
}
