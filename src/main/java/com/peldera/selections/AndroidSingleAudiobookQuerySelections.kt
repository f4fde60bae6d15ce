/*
 * Describes for Apollo the shape of a query that looks up one audiobook by id. The result may be
 * null, and its fields come from the shared audiobook fragment selections.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.peldera.fragment.selections.AudiobookFragmentSelections
import com.peldera.type.Audiobook
import com.peldera.type.GraphQLString
import com.peldera.type.Query

public object AndroidSingleAudiobookQuerySelections {
  /**
   * __typename is selected so the inline fragment, which is limited to the Audiobook type, can be
   * matched against the concrete type the server returns.
   */
  private val __audiobook: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Audiobook",
      possibleTypes = listOf(
        "Audiobook"
      )
    )
      .selections(AudiobookFragmentSelections.__root)
      .build()
  )

  /**
   * clientCapabilities is fixed to a one-item list, while id is bound at runtime to the operation
   * variable named id.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "audiobook",
      type = Audiobook.type
      )
      .arguments(listOf(
      CompiledArgument.Builder(Query.__audiobook_clientCapabilities)
        .value(listOf(
          "CHIRP_AUDIO"
        ))
        .build(),
      CompiledArgument.Builder(Query.__audiobook_id)
        .value(CompiledVariable("id"))
        .build()))
      .selections(__audiobook)
      .build()
  )
}
