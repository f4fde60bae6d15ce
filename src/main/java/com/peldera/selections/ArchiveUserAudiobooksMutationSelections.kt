/*
 * Describes for Apollo the shape of a mutation that archives several user audiobooks at once. For
 * each user audiobook returned, it selects only the id of its audiobook.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.ArchiveUserAudiobooksPayload
import com.peldera.type.Audiobook
import com.peldera.type.GraphQLID
import com.peldera.type.Mutation
import com.peldera.type.UserAudiobook

public object ArchiveUserAudiobooksMutationSelections {
  private val __audiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __userAudiobooks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "audiobook",
      type = Audiobook.type.notNull()
      )
      .selections(__audiobook)
      .build()
  )

  /**
   * Typed as a non-null list of non-null items. Under GraphQL null rules, one null entry makes the
   * whole list null, and that null then reaches the nullable payload.
   */
  private val __archiveUserAudiobooks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userAudiobooks",
      type = UserAudiobook.type.notNull().list().notNull()
      )
      .selections(__userAudiobooks)
      .build()
  )

  /**
   * The audiobookIds argument reads the operation variable named ids, so that is the name callers
   * must bind.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "archiveUserAudiobooks",
      type = ArchiveUserAudiobooksPayload.type
      )
      .arguments(listOf(
      CompiledArgument.Builder(Mutation.__archiveUserAudiobooks_audiobookIds)
        .value(CompiledVariable("ids"))
        .build()))
      .selections(__archiveUserAudiobooks)
      .build()
  )
}
