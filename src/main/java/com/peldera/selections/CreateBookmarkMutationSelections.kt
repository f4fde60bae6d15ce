/*
 * Describes for Apollo the shape of a mutation that creates a playback bookmark for an audiobook
 * at a given offset and reads back only the new bookmark's id.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.CreatePlaybackBookmarkPayload
import com.peldera.type.GraphQLID
import com.peldera.type.Mutation
import com.peldera.type.PlaybackBookmark

public object CreateBookmarkMutationSelections {
  /**
   * The id is aliased, so the response key is "pelderaId" instead of "id". Parsers must read
   * the alias.
   */
  private val __playbackBookmark: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
      )
      .alias("pelderaId")
      .build()
  )

  /**
   * playbackBookmark is nullable here, as is the payload in __root, so callers must handle a
   * missing bookmark at either level before reading the aliased id.
   */
  private val __createPlaybackBookmark: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "playbackBookmark",
      type = PlaybackBookmark.type
      )
      .selections(__playbackBookmark)
      .build()
  )

  /**
   * Both arguments bind, at execution time, operation variables with the same names, audiobookId
   * and offset. This list must stay below the nested lists it references, because object
   * properties initialize in order.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createPlaybackBookmark",
      type = CreatePlaybackBookmarkPayload.type
      )
      .arguments(listOf(
      CompiledArgument.Builder(Mutation.__createPlaybackBookmark_audiobookId)
        .value(CompiledVariable("audiobookId"))
        .build(),
      CompiledArgument.Builder(Mutation.__createPlaybackBookmark_offset)
        .value(CompiledVariable("offset"))
        .build()))
      .selections(__createPlaybackBookmark)
      .build()
  )
}
