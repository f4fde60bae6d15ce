/*
 * Supplies the Apollo ObjectType descriptor for the CreateUserListenedDaysPayload result type,
 * read through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class CreateUserListenedDaysPayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "CreateUserListenedDaysPayload"
    ).build()
  }
}
