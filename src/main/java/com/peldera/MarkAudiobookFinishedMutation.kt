/*
 * Defines a GraphQL mutation that marks one audiobook finished by its ID and reads back that
 * audiobook's ID and finishedAt value. The Apollo client writes the single id variable through
 * serializeVariables and sends the document or its ID. It then parses the reply through the
 * adapter from adapter() into Data, whose nested types follow the document's selection set one
 * level at a time.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.MarkAudiobookFinishedMutation_ResponseAdapter
import com.peldera.adapter.MarkAudiobookFinishedMutation_VariablesAdapter
import com.peldera.selections.MarkAudiobookFinishedMutationSelections
import java.time.Instant

data class MarkAudiobookFinishedMutation(
  val id: String
) : Mutation<MarkAudiobookFinishedMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    MarkAudiobookFinishedMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> =
      MarkAudiobookFinishedMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = com.peldera.type.Mutation.type)
      .selections(selections = MarkAudiobookFinishedMutationSelections.__root).build()

  data class Data(
    val markAudiobookFinished: MarkAudiobookFinished?
  ) : Mutation.Data

  /**
   * Reached only when markAudiobookFinished in Data is non-null; userAudiobook itself is declared
   * non-null here.
   */
  data class MarkAudiobookFinished(
    val userAudiobook: UserAudiobook
  )

  data class UserAudiobook(
    val id: String,
    val finishedAt: Instant?
  )

  companion object {
    const val OPERATION_ID: String =
        "81341639d51e659fba997391271a7db684364af9894c238fe90d9e8644fd79d0"

    /**
     * The selection { id finishedAt } maps one to one onto the two properties of UserAudiobook.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation markAudiobookFinishedMutation(\$id: ID!) { markAudiobookFinished(id: \$id) { userAudiobook { id finishedAt } } }"

    const val OPERATION_NAME: String = "markAudiobookFinishedMutation"
  }
}
