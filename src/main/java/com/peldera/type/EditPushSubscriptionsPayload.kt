/*
 * Supplies the Apollo ObjectType descriptor for the EditPushSubscriptionsPayload result type, read
 * through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class EditPushSubscriptionsPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "EditPushSubscriptionsPayload"
    ).build()
  }
}
