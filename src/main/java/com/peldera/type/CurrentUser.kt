/*
 * Holds the Apollo ObjectType descriptor for the CurrentUser schema type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class CurrentUser {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "CurrentUser"
    ).build()
  }
}
