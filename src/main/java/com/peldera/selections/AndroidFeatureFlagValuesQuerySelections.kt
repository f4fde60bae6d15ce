/*
 * Describes for Apollo the shape of a feature flag query: a non-null list of non-null values, each
 * with a non-null enabled flag and name. Apollo can walk this at runtime, for example when it
 * reads or writes its normalized cache.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.FeatureFlagValue
import com.peldera.type.GraphQLBoolean
import com.peldera.type.GraphQLString
import com.peldera.type.Query

public object AndroidFeatureFlagValuesQuerySelections {
  /**
   * Declared above __root because object properties initialize top to bottom, and __root reads
   * this list.
   */
  private val __featureFlagValues: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The filter argument is the fixed string MOBILE, not a variable, so every execution asks for
   * the same set of flags.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "featureFlagValues",
      type = FeatureFlagValue.type.notNull().list().notNull()
      )
      .arguments(listOf(
      CompiledArgument.Builder(Query.__featureFlagValues_filter)
        .value("MOBILE")
        .build()))
      .selections(__featureFlagValues)
      .build()
  )
}
