/*
 * Defines a paged GraphQL query for the current user's audiobooks and decodes the reply into
 * nested data classes. Apollo calls id, document and name to identify the operation. It calls
 * serializeVariables to write page and pageSize, adapter to parse the JSON into Data, and
 * rootField to describe the selection tree rooted at the "data" field of type Query. The document
 * text fixes the sort order and the client capability, so only page and pageSize differ between
 * instances.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.AndroidCurrentUserAudiobooksQuery_ResponseAdapter
import com.peldera.adapter.AndroidCurrentUserAudiobooksQuery_VariablesAdapter
import com.peldera.fragment.AudiobookFragment
import com.peldera.fragment.PositionFragment
import com.peldera.fragment.UserAudiobookAttributesFragment
import com.peldera.selections.AndroidCurrentUserAudiobooksQuerySelections
import java.time.Instant

/**
 * As a data class, two queries with the same page and pageSize are equal and hash alike.
 */
public data class AndroidCurrentUserAudiobooksQuery(
  public val page: Int,
  public val pageSize: Int,
) : Query<AndroidCurrentUserAudiobooksQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
    // Passes this instance so the adapter reads both page and pageSize from it; withDefaultValues
    // is forwarded unchanged.
    AndroidCurrentUserAudiobooksQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so it reads a JSON object.
   */
  public override fun adapter(): Adapter<Data> =
      AndroidCurrentUserAudiobooksQuery_ResponseAdapter.Data.obj()

  /**
   * The selections come from the selections object, which describes the same fields as
   * OPERATION_DOCUMENT.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.peldera.type.Query.type)
      .selections(AndroidCurrentUserAudiobooksQuerySelections.__root)
      .build()

  public data class Data(
    public val currentUserAudiobooks: List<CurrentUserAudiobook>,
  ) : Query.Data

  /**
   * Both fragment fields are filled from the same JSON object as __typename, because the document
   * spreads the two fragments directly on currentUserAudiobooks.
   */
  public data class CurrentUserAudiobook(
    public val __typename: String,
    public val audiobook: Audiobook,
    public val playbackBookmarks: List<PlaybackBookmark>,
    public val userAudiobookAttributesFragment: UserAudiobookAttributesFragment,
    public val positionFragment: PositionFragment,
  )

  /**
   * __typename sits beside the fragment because the document selects it before spreading
   * audiobookFragment.
   */
  public data class Audiobook(
    public val __typename: String,
    public val audiobookFragment: AudiobookFragment,
  )

  /**
   * Matches the playbackBookmarks selection field by field: createdAt, id and offset.
   */
  public data class PlaybackBookmark(
    public val createdAt: Instant,
    public val id: String,
    public val offset: Int,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "3ce988f38f63cabdf21d5e17430158ccb902ab7c80185282effe15fbf549e726"

    /**
     * The getter rebuilds the string on each access. Each ${'$'} emits a literal dollar sign, so
     * $page and $pageSize are not read as Kotlin templates. The three fragment definitions follow
     * the query body in the same string.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query AndroidCurrentUserAudiobooks(${'$'}page: Int!, ${'$'}pageSize: Int!) { currentUserAudiobooks(page: ${'$'}page, pageSize: ${'$'}pageSize, sort: TITLE_A_Z, clientCapabilities: [CHIRP_AUDIO]) { __typename ...userAudiobookAttributesFragment ...positionFragment audiobook { __typename ...audiobookFragment } playbackBookmarks { createdAt id offset } } }  fragment userAudiobookAttributesFragment on UserAudiobook { archived playable finishedAt createdAt id }  fragment positionFragment on UserAudiobook { currentOverallOffsetMs currentOverallOffsetMsRecordedAt }  fragment audiobookFragment on Audiobook { id displayTitle coverUrl: optimizedCoverUrl(format: \"f_jpg\", quality: \"q_auto:eco\", sizePixels: 700) mediaProvider mediaVersionHash mediaUpdatedAt actualSizeBytes tracks { id mediaUrl mediaVersionHash chapterNumber partNumber durationMs offsetFromBookStartMs displayName } displayAuthors displayNarrators durationMs abridged chapterized copyright description publisher releasedOn runtime subTitle url seriesAudiobook { number series { id name slug } } mailingTags { id displayName slug url } }"

    /**
     * Equals the operation name declared in OPERATION_DOCUMENT.
     */
    public const val OPERATION_NAME: String = "AndroidCurrentUserAudiobooks"
  }
}
