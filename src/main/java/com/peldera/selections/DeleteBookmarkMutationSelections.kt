/*
 * Describes, as Apollo compiled selections, the field tree of a mutation that deletes a playback
 * bookmark. The root field takes its audiobookId and offset arguments from operation variables of
 * the same names, and it selects only a non-null success flag from a nullable payload. The child
 * list is declared before __root because object properties initialize top to bottom, and __root
 * reads that list while it is being built.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.DeletePlaybackBookmarkPayload
import com.peldera.type.GraphQLBoolean
import com.peldera.type.Mutation

public object DeleteBookmarkMutationSelections {
  private val __deletePlaybackBookmark: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deletePlaybackBookmark",
      type = DeletePlaybackBookmarkPayload.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__deletePlaybackBookmark_audiobookId
        ).value(CompiledVariable("audiobookId")).build(),
        CompiledArgument.Builder(
          Mutation.__deletePlaybackBookmark_offset
        ).value(CompiledVariable("offset")).build()
      ))
      .selections(__deletePlaybackBookmark)
      .build()
  )
}
