/*
 * Exposes the schema object type named UpdateUserAudiobookPositionPayload as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class UpdateUserAudiobookPositionPayload {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("UpdateUserAudiobookPositionPayload").build()
  }
}
