/*
 * Supplies the Apollo ObjectType descriptor for the MarkAudiobookUnfinishedPayload result type,
 * read through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class MarkAudiobookUnfinishedPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "MarkAudiobookUnfinishedPayload"
    ).build()
  }
}
