/*
 * Converts the current-user audiobooks response between JSON and its models. Data holds the
 * currentUserAudiobooks list. Each entry reads its own __typename, a nested Audiobook and a list
 * of PlaybackBookmark, then rewinds twice to read the same object again for two fragments.
 * Audiobook likewise reads __typename and rewinds for its audiobook fragment, so both are read
 * through the buffered obj(true); PlaybackBookmark is a flat object. Writing mirrors reading, with
 * each fragment writing its fields into the same object after the model's own fields.
 */
package com.peldera.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.peldera.AndroidCurrentUserAudiobooksQuery
import com.peldera.fragment.AudiobookFragmentImpl_ResponseAdapter
import com.peldera.fragment.PositionFragmentImpl_ResponseAdapter
import com.peldera.fragment.UserAudiobookAttributesFragmentImpl_ResponseAdapter
import com.peldera.type.ISO8601DateTime
import java.time.Instant

object AndroidCurrentUserAudiobooksQuery_ResponseAdapter {
  object Data : Adapter<AndroidCurrentUserAudiobooksQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("currentUserAudiobooks")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCurrentUserAudiobooksQuery.Data {
      var `currentUserAudiobooks`: List<AndroidCurrentUserAudiobooksQuery.CurrentUserAudiobook>? =
          null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Entries use the buffered obj form (true), so each entry's object can be rewound for
          // its fragments.
          0 ->
              currentUserAudiobooks =
                  CurrentUserAudiobook.obj(true).list().fromJson(reader,
                  customScalarAdapters)
          else -> break
        }
      }
      // Only an absent list fails here. An empty JSON array is still present and yields an empty
      // list.
      if (`currentUserAudiobooks` == null) {
        missingField(reader, "currentUserAudiobooks")
      }
      return AndroidCurrentUserAudiobooksQuery.Data(
        currentUserAudiobooks = `currentUserAudiobooks`
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCurrentUserAudiobooksQuery.Data,
    ) {
      writer.name("currentUserAudiobooks")
      // Writing uses the same obj(true).list() chain as reading, so each entry gets its own object
      // inside the array.
      CurrentUserAudiobook.obj(true).list().toJson(writer, customScalarAdapters,
          value.currentUserAudiobooks)
    }
  }

  object CurrentUserAudiobook : Adapter<AndroidCurrentUserAudiobooksQuery.CurrentUserAudiobook> {
    /**
     * These indexes drive the branches below: "__typename" is 0, "audiobook" is 1 and
     * "playbackBookmarks" is 2.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "audiobook",
      "playbackBookmarks",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCurrentUserAudiobooksQuery.CurrentUserAudiobook {
      var __typename: String? = null
      var audiobook: AndroidCurrentUserAudiobooksQuery.Audiobook? = null
      var playbackBookmarks: List<AndroidCurrentUserAudiobooksQuery.PlaybackBookmark>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Audiobook rewinds its own object to read a fragment, so it too must come through the
          // buffered obj(true).
          1 -> audiobook = Audiobook.obj(true).fromJson(reader, customScalarAdapters)
          // PlaybackBookmark reads no fragments and never rewinds, so the plain unbuffered obj() is
          // enough.
          2 ->
              playbackBookmarks =
                  PlaybackBookmark.obj().list().fromJson(reader,
                  customScalarAdapters)
          else -> break
        }
      }
      // The loop has left the reader at the end of this entry's object. Rewinding returns it to
      // the start, so the attributes fragment can select its fields from the same object.
      reader.rewind()
      val userAudiobookAttributesFragment =
          UserAudiobookAttributesFragmentImpl_ResponseAdapter.UserAudiobookAttributesFragment.fromJson(reader,
          customScalarAdapters)
      // A second rewind is needed because the first fragment read moves the reader to the end of
      // the object again. Without it, the position fragment would start at the end.
      reader.rewind()
      val positionFragment =
          PositionFragmentImpl_ResponseAdapter.PositionFragment.fromJson(reader,
          customScalarAdapters)
      // These required-field checks run only after both fragment reads. A fragment read that
      // throws therefore stops the method before a missing __typename, audiobook or
      // playbackBookmarks is reported.
      if (__typename == null) {
        missingField(reader, "__typename")
      }
      if (audiobook == null) {
        missingField(reader, "audiobook")
      }
      if (playbackBookmarks == null) {
        missingField(reader, "playbackBookmarks")
      }
      return AndroidCurrentUserAudiobooksQuery.CurrentUserAudiobook(
        __typename = __typename,
        audiobook = audiobook,
        playbackBookmarks = playbackBookmarks,
        userAudiobookAttributesFragment = userAudiobookAttributesFragment,
        positionFragment = positionFragment
      )
    }

    /**
     * No begin or end object calls appear here because obj(true) in Data.toJson supplies them. The
     * entry's own fields come first in RESPONSE_NAMES order, then each fragment adds its fields
     * into this same object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCurrentUserAudiobooksQuery.CurrentUserAudiobook,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("audiobook")
      Audiobook.obj(true).toJson(writer, customScalarAdapters, value.audiobook)
      writer.name("playbackBookmarks")
      PlaybackBookmark.obj().list().toJson(writer, customScalarAdapters,
          value.playbackBookmarks)
      UserAudiobookAttributesFragmentImpl_ResponseAdapter.UserAudiobookAttributesFragment.toJson(writer,
          customScalarAdapters, value.userAudiobookAttributesFragment)
      PositionFragmentImpl_ResponseAdapter.PositionFragment.toJson(writer, customScalarAdapters,
          value.positionFragment)
    }
  }

  /**
   * Holds only __typename directly. All other audiobook data comes from the fragment read after
   * rewinding.
   */
  object Audiobook : Adapter<AndroidCurrentUserAudiobooksQuery.Audiobook> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCurrentUserAudiobooksQuery.Audiobook {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has consumed the object, so rewinding lets the audiobook fragment read it from
      // the start.
      reader.rewind()
      val audiobookFragment =
          AudiobookFragmentImpl_ResponseAdapter.AudiobookFragment.fromJson(reader,
          customScalarAdapters)
      if (__typename == null) {
        missingField(reader, "__typename")
      }
      return AndroidCurrentUserAudiobooksQuery.Audiobook(
        __typename = __typename,
        audiobookFragment = audiobookFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCurrentUserAudiobooksQuery.Audiobook,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields follow __typename inside the object that the caller's obj(true) has
      // opened.
      AudiobookFragmentImpl_ResponseAdapter.AudiobookFragment.toJson(writer, customScalarAdapters,
          value.audiobookFragment)
    }
  }

  object PlaybackBookmark : Adapter<AndroidCurrentUserAudiobooksQuery.PlaybackBookmark> {
    /**
     * For {"createdAt": ..., "id": "b1", "offset": 42}, the loop takes branches 0, 1 and 2 in turn
     * and builds a bookmark with id "b1" and offset 42.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "createdAt",
      "id",
      "offset",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AndroidCurrentUserAudiobooksQuery.PlaybackBookmark {
      var createdAt: Instant? = null
      var id: String? = null
      var offset: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // createdAt is decoded by the Instant adapter registered for ISO8601DateTime, which is
          // looked up from customScalarAdapters on each read.
          0 -> createdAt = customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).fromJson(reader,
              customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> offset = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required. A bookmark lacking any one of them fails this read rather
      // than being skipped from the list.
      if (createdAt == null) {
        missingField(reader, "createdAt")
      }
      if (id == null) {
        missingField(reader, "id")
      }
      if (offset == null) {
        missingField(reader, "offset")
      }
      return AndroidCurrentUserAudiobooksQuery.PlaybackBookmark(
        createdAt = createdAt,
        id = id,
        offset = offset
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidCurrentUserAudiobooksQuery.PlaybackBookmark,
    ) {
      writer.name("createdAt")
      // Writes createdAt through the same registered ISO8601DateTime adapter that fromJson uses to
      // read it.
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).toJson(writer,
          customScalarAdapters, value.createdAt)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("offset")
      IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    }
  }
}
