/*
 * Exposes the schema object type named UserAccomplishments as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class UserAccomplishments {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("UserAccomplishments").build()
  }
}
