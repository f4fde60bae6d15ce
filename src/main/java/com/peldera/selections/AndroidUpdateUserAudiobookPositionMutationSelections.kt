/*
 * Describes for Apollo the shape of a mutation that updates a user's listening position in an
 * audiobook. It passes five operation variables through and selects only the id of the affected
 * user audiobook.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLID
import com.peldera.type.Mutation
import com.peldera.type.UpdateUserAudiobookPositionPayload
import com.peldera.type.UserAudiobook

public object AndroidUpdateUserAudiobookPositionMutationSelections {
  private val __userAudiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Declared before __root because object properties initialize in order, and __root reads this
   * list.
   */
  private val __updateUserAudiobookPosition: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userAudiobook",
      type = UserAudiobook.type
      )
      .selections(__userAudiobook)
      .build()
  )

  /**
   * Each argument maps a schema argument to an operation variable of the same name, so renaming a
   * variable in the operation means changing the matching string here. Both the payload and its
   * userAudiobook are nullable, so a response may stop at either level.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserAudiobookPosition",
      type = UpdateUserAudiobookPositionPayload.type
      )
      .arguments(listOf(
      CompiledArgument.Builder(Mutation.__updateUserAudiobookPosition_allowUnmarkingBookAsFinished)
        .value(CompiledVariable("allowUnmarkingBookAsFinished"))
        .build(),
      CompiledArgument.Builder(Mutation.__updateUserAudiobookPosition_audiobookId)
        .value(CompiledVariable("audiobookId"))
        .build(),
      CompiledArgument.Builder(Mutation.__updateUserAudiobookPosition_currentOverallOffsetMs)
        .value(CompiledVariable("currentOverallOffsetMs"))
        .build(),
      CompiledArgument.Builder(Mutation.__updateUserAudiobookPosition_reason)
        .value(CompiledVariable("reason"))
        .build(),
      CompiledArgument.Builder(Mutation.__updateUserAudiobookPosition_recordedAt)
        .value(CompiledVariable("recordedAt"))
        .build()))
      .selections(__updateUserAudiobookPosition)
      .build()
  )
}
