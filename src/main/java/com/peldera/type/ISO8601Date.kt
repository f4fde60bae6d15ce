/*
 * Declares the ISO8601Date custom scalar and names java.time.LocalDate as its Kotlin-side class.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class ISO8601Date {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "ISO8601Date",
      className = "java.time.LocalDate"
    )
  }
}
