/*
 * Holds the Apollo ObjectType descriptor for the FeatureFlagValue schema type, exposed as type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class FeatureFlagValue {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "FeatureFlagValue"
    ).build()
  }
}
