/*
 * Supplies the Apollo ObjectType descriptor for the ArchiveUserAudiobooksPayload result type, read
 * through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class ArchiveUserAudiobooksPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "ArchiveUserAudiobooksPayload"
    ).build()
  }
}
