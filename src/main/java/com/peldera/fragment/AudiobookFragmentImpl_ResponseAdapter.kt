/*
 * Converts the audiobook fragment between its GraphQL JSON response form and the AudiobookFragment
 * data classes, with one Apollo Adapter for each nested object. The top-level adapter reads fields
 * by index into local variables and hands nested objects to MailingTag, SeriesAudiobook (which in
 * turn uses Series) and Track, wrapped with obj() and, for arrays, list(). Date and size fields go
 * through custom scalar adapters that are looked up in CustomScalarAdapters at call time. Each
 * fromJson expects the reader to be inside an object that is already open, and each toJson writes
 * only name/value pairs, so the caller or the obj() wrapper supplies the object's start and end.
 * Reading and writing share each adapter's RESPONSE_NAMES order, and the when-branch indices
 * depend on that order.
 */
package com.peldera.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.peldera.type.AudiobookMediaProvider
import com.peldera.type.BigInt
import com.peldera.type.ISO8601DateTime
import com.peldera.type.adapter.AudiobookMediaProvider_ResponseAdapter
import java.time.Instant

/**
 * The adapters are grouped as nested objects so that each can refer to the others by short name,
 * such as Track and MailingTag from inside AudiobookFragment.
 */
object AudiobookFragmentImpl_ResponseAdapter {
  /**
   * This file uses the adapter for the fragment itself without obj(), so the caller must already
   * have opened the JSON object and must close it afterwards.
   */
  object AudiobookFragment : Adapter<com.peldera.fragment.AudiobookFragment> {
    /**
     * Each name's position is the index that selectName returns and that the when branches in
     * fromJson match on, so inserting or reordering a name without renumbering the branches would
     * store values in the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "displayTitle", "coverUrl", "mediaProvider", "mediaVersionHash", "mediaUpdatedAt", "actualSizeBytes", "tracks", "displayAuthors", "displayNarrators", "durationMs", "abridged", "chapterized", "copyright", "description", "publisher", "releasedOn", "runtime", "subTitle", "url", "seriesAudiobook", "mailingTags")
    /**
     * Every field starts as null, so after the loop a null means the field was absent or was JSON
     * null; the constructor call then decides whether that is allowed.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.peldera.fragment.AudiobookFragment {
      var id: String? = null

      var displayTitle: String? = null

      var coverUrl: String? = null

      var mediaProvider: AudiobookMediaProvider? = null

      var mediaVersionHash: String? = null

      var mediaUpdatedAt: Instant? = null

      var actualSizeBytes: Long? = null

      var tracks: List<com.peldera.fragment.AudiobookFragment.Track>? = null

      var displayAuthors: String? = null

      var displayNarrators: String? = null

      var durationMs: Int? = null

      var abridged: Boolean? = null

      var chapterized: Boolean? = null

      var copyright: String? = null

      var description: String? = null

      var publisher: String? = null

      var releasedOn: String? = null

      var runtime: String? = null

      var subTitle: String? = null

      var url: String? = null

      var seriesAudiobook: com.peldera.fragment.AudiobookFragment.SeriesAudiobook? = null

      var mailingTags: List<com.peldera.fragment.AudiobookFragment.MailingTag>? = null

      // Fields may arrive in any order, and each pass reads one listed field; a repeated name
      // simply overwrites the earlier value.
      while (true) {
        // Any result that is not one of the listed indices ends the loop; for example, the name
        // "mediaUpdatedAt" sits at index 5 and is read by branch 5.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayTitle = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> coverUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // mediaProvider is an enum, so its own type adapter decodes it rather than a plain
          // string adapter.
          3 -> mediaProvider = AudiobookMediaProvider_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> mediaVersionHash = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // ISO8601DateTime is a custom scalar, so the conversion to Instant is fetched from
          // customScalarAdapters at call time; nullable() wraps it so that a JSON null yields null
          // and is not passed to that conversion.
          5 -> mediaUpdatedAt = customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().fromJson(reader, customScalarAdapters)
          // BigInt maps to Long here, so sizes above Int's limit of 2147483647 bytes (about 2 GiB)
          // still fit.
          6 -> actualSizeBytes = customScalarAdapters.responseAdapterFor<Long>(BigInt.type).nullable().fromJson(reader, customScalarAdapters)
          // obj() handles the braces of each track object and list() handles the surrounding
          // array; there is no nullable() here, which matches the required tracks field in the
          // constructor call.
          7 -> tracks = Track.obj().list().fromJson(reader, customScalarAdapters)
          8 -> displayAuthors = StringAdapter.fromJson(reader, customScalarAdapters)
          9 -> displayNarrators = StringAdapter.fromJson(reader, customScalarAdapters)
          // durationMs is an Int, so the largest value it can hold is 2147483647 ms, which is
          // about 596.5 hours.
          10 -> durationMs = IntAdapter.fromJson(reader, customScalarAdapters)
          11 -> abridged = BooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> chapterized = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> copyright = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          15 -> publisher = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> releasedOn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> runtime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          18 -> subTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          19 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() sits outside obj(), so a JSON null is accepted before any attempt to open
          // an object.
          20 -> seriesAudiobook = SeriesAudiobook.obj().nullable().fromJson(reader, customScalarAdapters)
          // The order list().nullable() lets the whole array be null while each element, read
          // through obj(), must still be an object.
          21 -> mailingTags = MailingTag.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A required field that is still null goes to missingField, which stops parsing with an
      // error naming that field; optional fields pass through as null.
      return com.peldera.fragment.AudiobookFragment(
        id = id ?: missingField(reader, "id"),
        displayTitle = displayTitle ?: missingField(reader, "displayTitle"),
        coverUrl = coverUrl,
        mediaProvider = mediaProvider ?: missingField(reader, "mediaProvider"),
        mediaVersionHash = mediaVersionHash,
        mediaUpdatedAt = mediaUpdatedAt,
        actualSizeBytes = actualSizeBytes,
        tracks = tracks ?: missingField(reader, "tracks"),
        displayAuthors = displayAuthors ?: missingField(reader, "displayAuthors"),
        displayNarrators = displayNarrators ?: missingField(reader, "displayNarrators"),
        durationMs = durationMs ?: missingField(reader, "durationMs"),
        abridged = abridged ?: missingField(reader, "abridged"),
        chapterized = chapterized,
        copyright = copyright,
        description = description ?: missingField(reader, "description"),
        publisher = publisher,
        releasedOn = releasedOn,
        runtime = runtime,
        subTitle = subTitle,
        url = url,
        seriesAudiobook = seriesAudiobook,
        mailingTags = mailingTags
      )
    }

    /**
     * Writes every field, nulls included, under the same names and in the same order as
     * RESPONSE_NAMES, without beginObject or endObject, so it mirrors fromJson field by field.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.peldera.fragment.AudiobookFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayTitle")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayTitle)
      writer.name("coverUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.coverUrl)
      writer.name("mediaProvider")
      AudiobookMediaProvider_ResponseAdapter.toJson(writer, customScalarAdapters, value.mediaProvider)
      writer.name("mediaVersionHash")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaVersionHash)
      writer.name("mediaUpdatedAt")
      // Uses the same registered adapters for ISO8601DateTime and BigInt as fromJson, so both
      // directions agree on the scalar format.
      customScalarAdapters.responseAdapterFor<Instant>(ISO8601DateTime.type).nullable().toJson(writer, customScalarAdapters, value.mediaUpdatedAt)
      writer.name("actualSizeBytes")
      customScalarAdapters.responseAdapterFor<Long>(BigInt.type).nullable().toJson(writer, customScalarAdapters, value.actualSizeBytes)
      writer.name("tracks")
      // The list is required, so there is no nullable() wrapper; each element is written through
      // Track's toJson, inside braces supplied by obj().
      Track.obj().list().toJson(writer, customScalarAdapters, value.tracks)
      writer.name("displayAuthors")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayAuthors)
      writer.name("displayNarrators")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayNarrators)
      writer.name("durationMs")
      IntAdapter.toJson(writer, customScalarAdapters, value.durationMs)
      writer.name("abridged")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.abridged)
      writer.name("chapterized")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.chapterized)
      writer.name("copyright")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.copyright)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("publisher")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.publisher)
      writer.name("releasedOn")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.releasedOn)
      writer.name("runtime")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.runtime)
      writer.name("subTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subTitle)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("seriesAudiobook")
      SeriesAudiobook.obj().nullable().toJson(writer, customScalarAdapters, value.seriesAudiobook)
      writer.name("mailingTags")
      MailingTag.obj().list().nullable().toJson(writer, customScalarAdapters, value.mailingTags)
    }
  }

  /**
   * Reads one mailing tag; all four fields are required strings, so if any one is absent, parsing
   * stops at missingField.
   */
  object MailingTag : Adapter<com.peldera.fragment.AudiobookFragment.MailingTag> {
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "slug", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.peldera.fragment.AudiobookFragment.MailingTag {
      var id: String? = null

      var displayName: String? = null

      var slug: String? = null

      var url: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, an object with id, displayName and slug but no url passes the first three
      // checks and fails at the url check.
      return com.peldera.fragment.AudiobookFragment.MailingTag(
        id = id ?: missingField(reader, "id"),
        displayName = displayName ?: missingField(reader, "displayName"),
        slug = slug ?: missingField(reader, "slug"),
        url = url ?: missingField(reader, "url")
      )
    }

    /**
     * Like the other toJson methods, it leaves the surrounding braces to the obj() wrapper that
     * the caller uses.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.peldera.fragment.AudiobookFragment.MailingTag) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Adapter for the series a book belongs to; in this file it is reached only through
   * SeriesAudiobook.
   */
  object Series : Adapter<com.peldera.fragment.AudiobookFragment.Series> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "slug")

    /**
     * Unlike the string ids elsewhere in the file, the series id is read as an Int.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.peldera.fragment.AudiobookFragment.Series {
      var id: Int? = null

      var name: String? = null

      var slug: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.peldera.fragment.AudiobookFragment.Series(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        slug = slug ?: missingField(reader, "slug")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.peldera.fragment.AudiobookFragment.Series) {
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    }
  }

  /**
   * Links a book to its series together with an optional position number.
   */
  object SeriesAudiobook : Adapter<com.peldera.fragment.AudiobookFragment.SeriesAudiobook> {
    val RESPONSE_NAMES: List<String> = listOf("number", "series")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.peldera.fragment.AudiobookFragment.SeriesAudiobook {
      var number: Int? = null

      var series: com.peldera.fragment.AudiobookFragment.Series? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // number may be absent or null, in which case it stays null rather than failing.
          0 -> number = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // series has no nullable() wrapper and is checked with missingField below, so a
          // SeriesAudiobook cannot be built without a series.
          1 -> series = Series.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.peldera.fragment.AudiobookFragment.SeriesAudiobook(
        number = number,
        series = series ?: missingField(reader, "series")
      )
    }

    /**
     * The series object is written through obj(), which supplies its braces, after number, which
     * may be null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.peldera.fragment.AudiobookFragment.SeriesAudiobook) {
      writer.name("number")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.number)
      writer.name("series")
      Series.obj().toJson(writer, customScalarAdapters, value.series)
    }
  }

  /**
   * Describes one track of the book, read element by element from the tracks array.
   */
  object Track : Adapter<com.peldera.fragment.AudiobookFragment.Track> {
    /**
     * Every name except mediaUrl maps to a required value in the constructor call below.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "mediaUrl", "mediaVersionHash", "chapterNumber", "partNumber", "durationMs", "offsetFromBookStartMs", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.peldera.fragment.AudiobookFragment.Track {
      var id: String? = null

      var mediaUrl: String? = null

      var mediaVersionHash: String? = null

      var chapterNumber: Int? = null

      var partNumber: Int? = null

      var durationMs: Int? = null

      var offsetFromBookStartMs: Int? = null

      var displayName: String? = null

      // For example, a track that lists only id, mediaVersionHash and durationMs leaves
      // chapterNumber null, and the constructor call below stops at chapterNumber with
      // missingField.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> mediaUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> mediaVersionHash = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> chapterNumber = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> partNumber = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> durationMs = IntAdapter.fromJson(reader, customScalarAdapters)
          // offsetFromBookStartMs is also an Int, which caps the position at 2147483647 ms, about
          // 596.5 hours into the book.
          6 -> offsetFromBookStartMs = IntAdapter.fromJson(reader, customScalarAdapters)
          7 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.peldera.fragment.AudiobookFragment.Track(
        id = id ?: missingField(reader, "id"),
        mediaUrl = mediaUrl,
        mediaVersionHash = mediaVersionHash ?: missingField(reader, "mediaVersionHash"),
        chapterNumber = chapterNumber ?: missingField(reader, "chapterNumber"),
        partNumber = partNumber ?: missingField(reader, "partNumber"),
        durationMs = durationMs ?: missingField(reader, "durationMs"),
        offsetFromBookStartMs = offsetFromBookStartMs ?: missingField(reader, "offsetFromBookStartMs"),
        displayName = displayName ?: missingField(reader, "displayName")
      )
    }

    /**
     * Writes mediaUrl with the nullable adapter and every other field with a non-null adapter,
     * matching the rules that fromJson enforces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.peldera.fragment.AudiobookFragment.Track) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("mediaUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaUrl)
      writer.name("mediaVersionHash")
      StringAdapter.toJson(writer, customScalarAdapters, value.mediaVersionHash)
      writer.name("chapterNumber")
      IntAdapter.toJson(writer, customScalarAdapters, value.chapterNumber)
      writer.name("partNumber")
      IntAdapter.toJson(writer, customScalarAdapters, value.partNumber)
      writer.name("durationMs")
      IntAdapter.toJson(writer, customScalarAdapters, value.durationMs)
      writer.name("offsetFromBookStartMs")
      IntAdapter.toJson(writer, customScalarAdapters, value.offsetFromBookStartMs)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
