/*
 * Describes, as Apollo compiled selections, which fields an Audiobook fragment reads and how
 * nullable each is, so the runtime can walk response or cache data field by field. Nested objects
 * get their own private lists, attached to parent fields through selections(...), and the public
 * __root ties them into one tree. The nested lists are declared above __root because object
 * properties initialize top to bottom, and __root reads them while it is built. Other selection
 * objects reuse __root inside a fragment whose type condition is Audiobook.
 */
package com.peldera.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.Audiobook
import com.peldera.type.AudiobookMediaProvider
import com.peldera.type.AudiobookTrack
import com.peldera.type.BigInt
import com.peldera.type.GraphQLBoolean
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLInt
import com.peldera.type.GraphQLString
import com.peldera.type.ISO8601DateTime
import com.peldera.type.Series
import com.peldera.type.SeriesAudiobook
import com.peldera.type.Tag

/**
 * Holds only immutable lists, built once when the object is first accessed.
 */
public object AudiobookFragmentSelections {
  /**
   * Fields read for each element of the non-null tracks list. mediaUrl is the only nullable one
   * here, and the four number fields are non-null Ints.
   */
  private val tracks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mediaUrl",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "mediaVersionHash",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chapterNumber",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "partNumber",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "durationMs",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "offsetFromBookStartMs",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Series fields reached through seriesAudiobook.series. Unlike the other ids here, id is typed
   * as a non-null Int rather than an ID.
   */
  private val series: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Here number may be null while series is non-null. This list is declared after series because
   * it reads series while being built.
   */
  private val seriesAudiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "number",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "series",
      type = Series.type.notNull()
    ).selections(series).build()
  )

  /**
   * All four tag fields are non-null, but the parent mailingTags list is nullable ([Tag!]). A null
   * list and an empty list are therefore separate outcomes.
   */
  private val mailingTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * optimizedCoverUrl is requested with fixed arguments (format, quality and a size of 700) and
   * comes back under the alias coverUrl. Apollo keys fields by their arguments, so changing any of
   * these values yields a separate cache entry. tracks is [AudiobookTrack!]!, while
   * seriesAudiobook and mailingTags may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayTitle",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "optimizedCoverUrl",
      type = GraphQLString.type
    ).alias("coverUrl").arguments(listOf(
      CompiledArgument.Builder(Audiobook.__optimizedCoverUrl_format).value("f_jpg").build(),
      CompiledArgument.Builder(Audiobook.__optimizedCoverUrl_quality).value("q_auto:eco").build(),
      CompiledArgument.Builder(Audiobook.__optimizedCoverUrl_sizePixels).value(700).build()
    )).build(),
    CompiledField.Builder(
      name = "mediaProvider",
      type = AudiobookMediaProvider.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mediaVersionHash",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "mediaUpdatedAt",
      type = ISO8601DateTime.type
    ).build(),
    CompiledField.Builder(
      name = "actualSizeBytes",
      type = BigInt.type
    ).build(),
    CompiledField.Builder(
      name = "tracks",
      type = AudiobookTrack.type.notNull().list().notNull()
    ).selections(tracks).build(),
    CompiledField.Builder(
      name = "displayAuthors",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayNarrators",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "durationMs",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "abridged",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chapterized",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "copyright",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "publisher",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "releasedOn",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "runtime",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "subTitle",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "seriesAudiobook",
      type = SeriesAudiobook.type
    ).selections(seriesAudiobook).build(),
    CompiledField.Builder(
      name = "mailingTags",
      type = Tag.type.notNull().list()
    ).selections(mailingTags).build()
  )
}
