/*
 * Describes a mutation with no arguments that marks the user as registered for push. It selects
 * only a non-null success flag from a nullable payload, and the child list precedes __root so that
 * it is initialized first.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLBoolean
import com.peldera.type.MarkUserRegisteredForPushPayload

public object MarkUserRegisteredForPushMutationSelections {
  private val __markUserRegisteredForPush: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "markUserRegisteredForPush",
      type = MarkUserRegisteredForPushPayload.type
    )
      .selections(__markUserRegisteredForPush)
      .build()
  )
}
