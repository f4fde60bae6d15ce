/*
 * Describes the current-user library query: a page of UserAudiobook records, each combining two
 * UserAudiobook fragments (attributes and position), the nested audiobook via the Audiobook
 * fragment, and playback bookmarks. __typename is selected beside every fragment so the runtime
 * can match it against each fragment's possibleTypes before applying that fragment's fields. The
 * fragment fields then merge with the sibling fields into one object. Nested lists sit above the
 * lists that use them because object properties initialize in order.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.fragment.selections.AudiobookFragmentSelections
import com.peldera.fragment.selections.PositionFragmentSelections
import com.peldera.fragment.selections.UserAudiobookAttributesFragmentSelections
import com.peldera.type.Audiobook
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLInt
import com.peldera.type.GraphQLString
import com.peldera.type.ISO8601DateTime
import com.peldera.type.PlaybackBookmark
import com.peldera.type.Query
import com.peldera.type.UserAudiobook

public object AndroidCurrentUserAudiobooksQuerySelections {
  /**
   * The audiobook field selects only __typename and the Audiobook fragment, so every other field
   * it carries comes from AudiobookFragmentSelections.__root.
   */
  private val audiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Audiobook",
      possibleTypes = listOf("Audiobook")
    ).selections(AudiobookFragmentSelections.__root).build()
  )

  /**
   * Fields read for each element of the non-null playbackBookmarks list. All three are non-null,
   * including the Int offset.
   */
  private val playbackBookmarks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createdAt",
      type = ISO8601DateTime.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "offset",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  private val currentUserAudiobooks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "UserAudiobook",
      possibleTypes = listOf("UserAudiobook")
    ).selections(UserAudiobookAttributesFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "UserAudiobook",
      possibleTypes = listOf("UserAudiobook")
    ).selections(PositionFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "audiobook",
      type = Audiobook.type.notNull()
    ).selections(audiobook).build(),
    CompiledField.Builder(
      name = "playbackBookmarks",
      type = PlaybackBookmark.type.notNull().list().notNull()
    ).selections(playbackBookmarks).build()
  )

  /**
   * clientCapabilities (a one-item list) and sort are fixed here, while page and pageSize come
   * from variables. Arguments are part of the cached field key, so each page and pageSize pair is
   * stored as its own entry.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUserAudiobooks",
      type = UserAudiobook.type.notNull().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__currentUserAudiobooks_clientCapabilities).value(listOf("CHIRP_AUDIO")).build(),
      CompiledArgument.Builder(Query.__currentUserAudiobooks_page).value(CompiledVariable("page")).build(),
      CompiledArgument.Builder(Query.__currentUserAudiobooks_pageSize).value(CompiledVariable("pageSize")).build(),
      CompiledArgument.Builder(Query.__currentUserAudiobooks_sort).value("TITLE_A_Z").build()
    )).selections(currentUserAudiobooks).build()
  )
}
