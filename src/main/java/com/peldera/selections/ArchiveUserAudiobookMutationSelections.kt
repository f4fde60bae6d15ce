/*
 * Describes for Apollo the shape of a mutation that archives one user audiobook and selects back
 * only its id.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.ArchiveUserAudiobookPayload
import com.peldera.type.GraphQLID
import com.peldera.type.Mutation
import com.peldera.type.UserAudiobook

public object ArchiveUserAudiobookMutationSelections {
  private val __userAudiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * userAudiobook is non-null inside a nullable payload, so under GraphQL null rules a missing
   * userAudiobook turns the whole payload null.
   */
  private val __archiveUserAudiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userAudiobook",
      type = UserAudiobook.type.notNull()
      )
      .selections(__userAudiobook)
      .build()
  )

  /**
   * The schema argument audiobookId is fed from the operation variable named id, not audiobookId,
   * so the variable must be supplied under that name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "archiveUserAudiobook",
      type = ArchiveUserAudiobookPayload.type
      )
      .arguments(listOf(
      CompiledArgument.Builder(Mutation.__archiveUserAudiobook_audiobookId)
        .value(CompiledVariable("id"))
        .build()))
      .selections(__archiveUserAudiobook)
      .build()
  )
}
