/*
 * Exposes the schema object type named Tag through a single companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class Tag {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("Tag").build()
  }
}
