/*
 * Describes the Int scalar as a CustomScalarType whose Kotlin class is kotlin.Int.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLInt {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "Int",
      className = "kotlin.Int"
    )
  }
}
