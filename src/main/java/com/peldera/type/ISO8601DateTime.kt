/*
 * Declares the ISO8601DateTime custom scalar and names java.time.Instant as the Kotlin-side class
 * it maps to.
 */
package com.peldera.type

import com.apollographql.apollo.api.CustomScalarType

public class ISO8601DateTime {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "ISO8601DateTime",
      className = "java.time.Instant"
    )
  }
}
