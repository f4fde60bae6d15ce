/*
 * Builds an Apollo GraphQL mutation that records a listening position for one audiobook and reads
 * back the id of the updated user audiobook. The constructor properties are the mutation
 * variables, which serializeVariables passes to a generated variables adapter. adapter() parses
 * the response into Data, then UpdateUserAudiobookPosition, then UserAudiobook, and each level may
 * be null. rootField() roots the selections at this package's Mutation type.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.AndroidUpdateUserAudiobookPositionMutation_ResponseAdapter
import com.peldera.adapter.AndroidUpdateUserAudiobookPositionMutation_VariablesAdapter
import com.peldera.selections.AndroidUpdateUserAudiobookPositionMutationSelections

/**
 * currentOverallOffsetMs is a 32-bit Int, so the largest offset is 2147483647 ms, about 596 hours.
 * With Optional.Absent, Apollo leaves allowUnmarkingBookAsFinished out of the request, whereas
 * Optional.Present(null) sends an explicit null.
 */
data class AndroidUpdateUserAudiobookPositionMutation(
  val audiobookId: String,
  val currentOverallOffsetMs: Int,
  val recordedAt: String,
  val reason: String,
  val allowUnmarkingBookAsFinished: Optional<Boolean?> = Optional.Absent
) : Mutation<AndroidUpdateUserAudiobookPositionMutation.Data> {

  data class Data(
    val updateUserAudiobookPosition: UpdateUserAudiobookPosition?
  ) : Mutation.Data

  /**
   * Callers must handle a null at either level before they reach the id.
   */
  data class UpdateUserAudiobookPosition(
    val userAudiobook: UserAudiobook?
  )

  data class UserAudiobook(
    val id: String
  )

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The adapter reads all five properties from this instance, including the Optional flag.
    AndroidUpdateUserAudiobookPositionMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)}

  override fun adapter(): Adapter<Data> = AndroidUpdateUserAudiobookPositionMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.peldera.type.Mutation.type)
      .selections(AndroidUpdateUserAudiobookPositionMutationSelections.__root).build()

  companion object {
    const val OPERATION_ID: String = "850dbc273aba90a38cbad1295eebcca763a1dfd823a2f2839946f84ddaa7f515"

    // allowUnmarkingBookAsFinished is the only variable declared without a !, which matches its
    // Optional property. The response selects only userAudiobook { id }.
    val OPERATION_DOCUMENT: String
      get() = """mutation ${OPERATION_NAME}(${'$'}audiobookId: ID!, ${'$'}currentOverallOffsetMs: Int!, ${'$'}recordedAt: String!, ${'$'}reason: String!, ${'$'}allowUnmarkingBookAsFinished: Boolean) { updateUserAudiobookPosition(audiobookId: ${'$'}audiobookId, currentOverallOffsetMs: ${'$'}currentOverallOffsetMs, recordedAt: ${'$'}recordedAt, reason: ${'$'}reason, allowUnmarkingBookAsFinished: ${'$'}allowUnmarkingBookAsFinished) { userAudiobook { id } } }"""

    // The name is interpolated into OPERATION_DOCUMENT, so the name() result and the document text
    // stay identical.
    const val OPERATION_NAME: String = "androidUpdateUserAudiobookPosition"
  }
}
