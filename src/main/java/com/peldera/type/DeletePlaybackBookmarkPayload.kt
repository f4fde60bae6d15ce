/*
 * Supplies the Apollo ObjectType descriptor for the DeletePlaybackBookmarkPayload result type,
 * read through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class DeletePlaybackBookmarkPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "DeletePlaybackBookmarkPayload"
    ).build()
  }
}
