/*
 * Describes a GraphQL mutation that takes one audiobook ID and returns the user's audiobook state
 * after the call: a finished timestamp, an overall offset, and when that offset was recorded.
 * Apollo identifies the operation through id(), document() and name(). It writes the id variable
 * through serializeVariables. It then parses the response with adapter() and the selections in
 * rootField() into the nested Data, MarkAudiobookUnfinished and UserAudiobook classes.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.MarkAudiobookUnfinishedMutation_ResponseAdapter
import com.peldera.adapter.MarkAudiobookUnfinishedMutation_VariablesAdapter
import java.io.IOException
import java.time.Instant

data class MarkAudiobookUnfinishedMutation(
  val id: String
) : Mutation<MarkAudiobookUnfinishedMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Hands this instance to the generated variables adapter and passes withDefaultValues through
    // unchanged.
    MarkAudiobookUnfinishedMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = MarkAudiobookUnfinishedMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  )
  .selections(com.peldera.selections.MarkAudiobookUnfinishedMutationSelections.__root)
  .build()

  /**
   * markAudiobookUnfinished is nullable, so callers must handle a response where the mutation
   * field came back null.
   */
  data class Data(
    val markAudiobookUnfinished: MarkAudiobookUnfinished?
  ) : Mutation.Data

  data class MarkAudiobookUnfinished(
    val userAudiobook: UserAudiobook
  )

  /**
   * Both timestamps may be null, but currentOverallOffsetMs is a non-null Int, so a response
   * missing it cannot fill this class.
   */
  data class UserAudiobook(
    val finishedAt: Instant?,
    val currentOverallOffsetMs: Int,
    val currentOverallOffsetMsRecordedAt: Instant?
  )

  companion object {
    const val OPERATION_ID: String = "cb920e1912af41fdc8beacd85adbb1d1a1a8b08a1a393df272e6cb2d20f78c4d"

    const val OPERATION_NAME: String = "markAudiobookUnfinishedMutation"

    /**
     * ${'$'} emits a literal dollar sign, so $id stays a GraphQL variable instead of becoming a
     * Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation markAudiobookUnfinishedMutation(${'$'}id: ID!) { markAudiobookUnfinished(id: ${'$'}id) { userAudiobook { finishedAt currentOverallOffsetMs currentOverallOffsetMsRecordedAt } } }"
  }
}
