/*
 * Lists the two playback-position fields a UserAudiobook fragment reads. currentOverallOffsetMs is
 * a non-null Int, and its recorded-at timestamp may be null even when the offset is present.
 */
package com.peldera.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLInt
import com.peldera.type.ISO8601DateTime

public object PositionFragmentSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentOverallOffsetMs",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currentOverallOffsetMsRecordedAt",
      type = ISO8601DateTime.type
    ).build()
  )
}
