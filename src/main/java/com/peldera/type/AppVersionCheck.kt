/*
 * Holds the Apollo ObjectType descriptor for the AppVersionCheck schema type, exposed as type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class AppVersionCheck {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "AppVersionCheck"
    ).build()
  }
}
