/*
 * Describes a query for the current user's mobile app merchandising placements. The root field
 * returns a list of placement objects, and each placement selects five fields. The query takes no
 * arguments, and the child list is declared first because __root reads it during object
 * initialization.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString
import com.peldera.type.MobileAppMerchandisingPlacement

public object MerchandisingPlacementsQuerySelections {
  private val __currentUserMobileAppMerchandisingPlacements: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subtitle",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageSrcUrl",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "clickthroughPath",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The type [MobileAppMerchandisingPlacement!]! means the query yields a list that may be empty
   * but is never null and never holds a null entry.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUserMobileAppMerchandisingPlacements",
      type = MobileAppMerchandisingPlacement.type.notNull().list().notNull()
    )
      .selections(__currentUserMobileAppMerchandisingPlacements)
      .build()
  )
}
