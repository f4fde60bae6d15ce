/*
 * Describes, as Apollo compiled selections, the field tree of the updateUserCategories mutation.
 * The root field takes two variables, and its result is read down to each followed tag's
 * displayName and id. The lists are built bottom-up, because Kotlin initializes object properties
 * in textual order: followedTags must come before updateUserCategories, which must come before
 * __root.
 */
package com.peldera.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.peldera.type.GraphQLID
import com.peldera.type.GraphQLString
import com.peldera.type.Mutation
import com.peldera.type.Tag
import com.peldera.type.UpdateUserCategoriesPayload

public object UpdateUserCategoriesMutationSelections {
  private val followedTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val updateUserCategories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedTags",
      type = Tag.type.notNull().list().notNull()
    ).selections(followedTags).build()
  )

  /**
   * The two arguments link the argument definitions held on Mutation to the operation variables
   * checkedTagIds and uncheckedTagIds by name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserCategories",
      type = UpdateUserCategoriesPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__updateUserCategories_checkedTagIds
      ).value(CompiledVariable("checkedTagIds")).build(),
      CompiledArgument.Builder(
        Mutation.__updateUserCategories_uncheckedTagIds
      ).value(CompiledVariable("uncheckedTagIds")).build()
    )).selections(updateUserCategories).build()
  )
}
