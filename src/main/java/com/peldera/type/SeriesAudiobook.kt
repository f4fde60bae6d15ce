/*
 * Exposes the schema object type named SeriesAudiobook as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class SeriesAudiobook {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("SeriesAudiobook").build()
  }
}
