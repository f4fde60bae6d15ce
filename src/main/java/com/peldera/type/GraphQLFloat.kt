/*
 * Describes the Float scalar as a CustomScalarType whose Kotlin class is kotlin.Double.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLFloat {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "Float",
      className = "kotlin.Double"
    )
  }
}
