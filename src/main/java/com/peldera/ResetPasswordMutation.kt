/*
 * Defines a GraphQL mutation that asks the server to reset the password for one email address and
 * reads back a message. Because it is a data class over email, two instances with the same address
 * are equal. serializeVariables sends the email along with the document, and adapter() decodes the
 * reply into Data.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.ResetPasswordMutation_ResponseAdapter
import com.peldera.adapter.ResetPasswordMutation_VariablesAdapter
import com.peldera.selections.ResetPasswordMutationSelections

data class ResetPasswordMutation(
  val email: String
) : Mutation<ResetPasswordMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // Passes this so that the adapter can read the email property.
    ResetPasswordMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ResetPasswordMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  ).selections(selections = ResetPasswordMutationSelections.__root).build()

  /**
   * resetPassword is nullable, so callers must handle a reply that has no payload.
   */
  data class Data(
    val resetPassword: ResetPassword?
  ) : Mutation.Data

  data class ResetPassword(
    val message: String
  )

  companion object {
    const val OPERATION_ID: String =
        "ace6d06a33f77a7f8198c7e0a97c513977f0dfd5b119f479af75fb947d02bfa9"

    /**
     * Each ${'$'} yields a literal dollar sign, so the text reads $email: String! and
     * resetPassword(email: $email).
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation resetPassword(${'$'}email: String!) { resetPassword(email: ${'$'}email) { message } }"

    const val OPERATION_NAME: String = "resetPassword"
  }
}
