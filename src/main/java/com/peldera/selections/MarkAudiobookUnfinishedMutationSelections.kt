/*
 * Describes a mutation that marks an audiobook unfinished, nested the same way as the finished
 * variant. The root field takes the id variable and selects a non-null userAudiobook, which in
 * turn selects the finish time and the current offset fields. Child lists sit above the lists that
 * use them because object properties initialize in declaration order.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLInt
import com.peldera.type.ISO8601DateTime
import com.peldera.type.MarkAudiobookUnfinishedPayload
import com.peldera.type.Mutation
import com.peldera.type.UserAudiobook

public object MarkAudiobookUnfinishedMutationSelections {
  /**
   * Unlike the finished variant, no id is selected here. currentOverallOffsetMs is a non-null Int,
   * while both timestamps are nullable ISO 8601 date-times.
   */
  private val __userAudiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "finishedAt",
      type = ISO8601DateTime.type
    ).build(),
    CompiledField.Builder(
      name = "currentOverallOffsetMs",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currentOverallOffsetMsRecordedAt",
      type = ISO8601DateTime.type
    ).build()
  )

  private val __markAudiobookUnfinished: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userAudiobook",
      type = UserAudiobook.type.notNull()
    )
      .selections(__userAudiobook)
      .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "markAudiobookUnfinished",
      type = MarkAudiobookUnfinishedPayload.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__markAudiobookUnfinished_id
        ).value(CompiledVariable("id")).build()
      ))
      .selections(__markAudiobookUnfinished)
      .build()
  )
}
