/*
 * Exposes the schema object type named UserAudiobook through a single companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class UserAudiobook {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("UserAudiobook").build()
  }
}
