/*
 * Declares the BigInt custom scalar and names kotlin.Long as the Kotlin class it maps to.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class BigInt {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "BigInt",
      className = "kotlin.Long"
    )
  }
}
