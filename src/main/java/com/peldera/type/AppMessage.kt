/*
 * Holds the Apollo ObjectType descriptor for the AppMessage schema type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class AppMessage {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "AppMessage"
    ).build()
  }
}
