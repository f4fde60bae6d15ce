/*
 * Supplies the Apollo ObjectType descriptor for the MobileAppMerchandisingPlacement schema type,
 * read through type.
 */
package com.peldera.type

import com.apollographql.apollo.api.ObjectType

public class MobileAppMerchandisingPlacement {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "MobileAppMerchandisingPlacement"
    ).build()
  }
}
