/*
 * Exposes the schema object type named PlaybackBookmark as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class PlaybackBookmark {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("PlaybackBookmark").build()
  }
}
