/*
 * Describes the ID scalar as a CustomScalarType whose Kotlin class is kotlin.String.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLID {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "ID",
      className = "kotlin.String"
    )
  }
}
