/*
 * Exposes the schema object type named ResetPasswordPayload as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class ResetPasswordPayload {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("ResetPasswordPayload").build()
  }
}
