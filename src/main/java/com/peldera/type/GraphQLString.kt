/*
 * Describes the String scalar as a CustomScalarType whose Kotlin class is kotlin.String.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class GraphQLString {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "String",
      className = "kotlin.String"
    )
  }
}
