/*
 * Holds one audiobook's data as immutable Kotlin data classes that Apollo carries as fragment
 * data. The book nests its tracks, an optional series link and optional mailing tags, and every
 * class compares by value across all its fields.
 */
package com.peldera.fragment

import com.apollographql.apollo.api.Fragment
import com.peldera.type.AudiobookMediaProvider
import java.time.Instant

/**
 * Nullable fields may be missing from a result; tracks is never null, though mailingTags can be
 * null rather than empty.
 */
data class AudiobookFragment(
  val id: String,
  val displayTitle: String,
  val coverUrl: String?,
  val mediaProvider: AudiobookMediaProvider,
  val mediaVersionHash: String?,
  val mediaUpdatedAt: Instant?,
  val actualSizeBytes: Long?,
  val tracks: List<Track>,
  val displayAuthors: String,
  val displayNarrators: String,
  val durationMs: Int,
  val abridged: Boolean,
  val chapterized: Boolean?,
  val copyright: String?,
  val description: String,
  val publisher: String?,
  val releasedOn: String?,
  val runtime: String?,
  val subTitle: String?,
  val url: String?,
  val seriesAudiobook: SeriesAudiobook?,
  val mailingTags: List<MailingTag>?,
) : Fragment.Data {
  data class Track(
    val id: String,
    val mediaUrl: String?,
    val mediaVersionHash: String,
    val chapterNumber: Int,
    val partNumber: Int,
    val durationMs: Int,
    val offsetFromBookStartMs: Int,
    val displayName: String,
  )

  /**
   * number is nullable, so a book can belong to a series without a position in it.
   */
  data class SeriesAudiobook(
    val number: Int?,
    val series: Series,
  )

  data class Series(
    val id: Int,
    val name: String,
    val slug: String,
  )

  data class MailingTag(
    val id: String,
    val displayName: String,
    val slug: String,
    val url: String,
  )
}
