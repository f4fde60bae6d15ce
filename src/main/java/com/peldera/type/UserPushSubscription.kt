/*
 * Exposes an Apollo ObjectType descriptor for UserPushSubscription; instances carry no members.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

class UserPushSubscription {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UserPushSubscription").build()
  }
}
