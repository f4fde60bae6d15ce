/*
 * Exposes the schema object type named SignInPayload as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class SignInPayload {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("SignInPayload").build()
  }
}
