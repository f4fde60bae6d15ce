/*
 * Exposes the schema object type named SignUpPayload as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class SignUpPayload {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("SignUpPayload").build()
  }
}
