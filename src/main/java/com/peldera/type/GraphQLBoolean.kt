/*
 * Describes the Boolean scalar as a CustomScalarType whose Kotlin class is kotlin.Boolean.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLBoolean {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "Boolean",
      className = "kotlin.Boolean"
    )
  }
}
