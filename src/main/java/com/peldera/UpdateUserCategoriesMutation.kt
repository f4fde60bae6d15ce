/*
 * Describes one GraphQL mutation that sends two lists of tag IDs, one checked and one unchecked,
 * and expects the resulting followed tags back. UpdateUserCategoriesMutation_VariablesAdapter
 * writes the variables, the Data response adapter parses the reply, and rootField ties the
 * generated selections to the Mutation type.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.UpdateUserCategoriesMutation_ResponseAdapter
import com.peldera.adapter.UpdateUserCategoriesMutation_VariablesAdapter
import com.peldera.selections.UpdateUserCategoriesMutationSelections

data class UpdateUserCategoriesMutation(
  val checkedTagIds: List<String>,
  val uncheckedTagIds: List<String>,
) : Mutation<UpdateUserCategoriesMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this whole instance, so both list properties are written under the variable names the
    // document declares; withDefaultValues is forwarded unchanged.
    UpdateUserCategoriesMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = UpdateUserCategoriesMutation_ResponseAdapter.Data.obj()

  /**
   * Built fresh on each call, pairing the Mutation type with the generated selection set for this
   * operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  )
    .selections(UpdateUserCategoriesMutationSelections.__root)
    .build()

  companion object {
    const val OPERATION_ID: String =
        "85d236d4b06e19b9bef6d4ec82360502a18258f6a8847f4fd3e2aae4d739ad81"

    // The backslashes stop Kotlin from reading \$checkedTagIds as a string template, so the sent
    // text keeps literal GraphQL variables.
    val OPERATION_DOCUMENT: String
      get() =
        "mutation updateUserCategories(\$checkedTagIds: [ID!]!, \$uncheckedTagIds: [ID!]!) { updateUserCategories(checkedTagIds: \$checkedTagIds, uncheckedTagIds: \$uncheckedTagIds) { followedTags { displayName id } } }"

    const val OPERATION_NAME: String = "updateUserCategories"
  }

  /**
   * updateUserCategories may be null, while followedTags and each tag's fields are non-null types.
   */
  data class Data(
    val updateUserCategories: UpdateUserCategories?,
  ) : Mutation.Data

  data class UpdateUserCategories(
    val followedTags: List<FollowedTag>,
  )

  data class FollowedTag(
    val displayName: String,
    val id: String,
  )
}
