/*
 * Holds the Apollo ObjectType descriptor for the AudiobookTrack schema type, exposed as type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class AudiobookTrack {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "AudiobookTrack"
    ).build()
  }
}
