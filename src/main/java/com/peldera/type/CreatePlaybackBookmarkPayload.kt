/*
 * Supplies the Apollo ObjectType descriptor for the CreatePlaybackBookmarkPayload result type,
 * read through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class CreatePlaybackBookmarkPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "CreatePlaybackBookmarkPayload"
    ).build()
  }
}
