/*
 * Supplies the Apollo ObjectType descriptor for the MarkAudiobookFinishedPayload result type, read
 * through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class MarkAudiobookFinishedPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "MarkAudiobookFinishedPayload"
    ).build()
  }
}
