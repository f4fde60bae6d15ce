/*
 * Supplies the Apollo ObjectType descriptor for the ArchiveUserAudiobookPayload result type, read
 * through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class ArchiveUserAudiobookPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "ArchiveUserAudiobookPayload"
    ).build()
  }
}
