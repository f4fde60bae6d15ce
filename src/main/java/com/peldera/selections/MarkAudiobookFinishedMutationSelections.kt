/*
 * Describes a mutation that marks an audiobook finished, as a three-level tree. __root holds the
 * field with its id argument, that field selects userAudiobook, and userAudiobook selects id and
 * finishedAt. Each level is declared above the one that uses it, since object properties
 * initialize top to bottom.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLID
import com.peldera.type.ISO8601DateTime
import com.peldera.type.MarkAudiobookFinishedPayload
import com.peldera.type.Mutation
import com.peldera.type.UserAudiobook

public object MarkAudiobookFinishedMutationSelections {
  /**
   * id is non-null, while finishedAt may come back null because its type has no notNull wrapper.
   */
  private val __userAudiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "finishedAt",
      type = ISO8601DateTime.type
    ).build()
  )

  private val __markAudiobookFinished: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userAudiobook",
      type = UserAudiobook.type.notNull()
    )
      .selections(__userAudiobook)
      .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "markAudiobookFinished",
      type = MarkAudiobookFinishedPayload.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__markAudiobookFinished_id
        ).value(CompiledVariable("id")).build()
      ))
      .selections(__markAudiobookFinished)
      .build()
  )
}
