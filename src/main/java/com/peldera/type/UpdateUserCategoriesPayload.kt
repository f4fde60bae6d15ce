/*
 * Exposes the schema object type named UpdateUserCategoriesPayload as one companion value.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class UpdateUserCategoriesPayload {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("UpdateUserCategoriesPayload").build()
  }
}
