/*
 * Lists the per-user fields a UserAudiobook fragment reads: the non-null archived and playable
 * flags, non-null createdAt and id, and a finishedAt that may be null. The current-user audiobooks
 * query embeds this list beside the position fragment on the same type.
 */
package com.peldera.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLBoolean
import com.peldera.type.GraphQLID
import com.peldera.type.ISO8601DateTime

public object UserAudiobookAttributesFragmentSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "archived",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "playable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "finishedAt",
      type = ISO8601DateTime.type
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = ISO8601DateTime.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )
}
