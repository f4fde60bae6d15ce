/*
 * Describes the category query: featuredCategories is a non-null list of non-null Tags, each with
 * id, displayName and featured subcategories. The subcategories are Tags too, but they select only
 * id and displayName and nest no further.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString
import com.peldera.type.Tag

public object AndroidCategoriesQuerySelections {
  private val featuredSubcategories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * featuredSubcategories is typed [Tag!], unlike the top-level [Tag!]!. A category may therefore
   * return null here rather than an empty list.
   */
  private val featuredCategories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "featuredSubcategories",
      type = Tag.type.notNull().list()
    ).selections(featuredSubcategories).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "featuredCategories",
      type = Tag.type.notNull().list().notNull()
    ).selections(featuredCategories).build()
  )
}
