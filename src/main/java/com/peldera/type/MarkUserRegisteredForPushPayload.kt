/*
 * Supplies the Apollo ObjectType descriptor for the MarkUserRegisteredForPushPayload result type,
 * read through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class MarkUserRegisteredForPushPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "MarkUserRegisteredForPushPayload"
    ).build()
  }
}
