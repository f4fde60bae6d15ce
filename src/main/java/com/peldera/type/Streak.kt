/*
 * Exposes the schema object type named Streak through a single companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class Streak {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("Streak").build()
  }
}
