/*
 * Exposes the schema object type named Series through a single companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class Series {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("Series").build()
  }
}
