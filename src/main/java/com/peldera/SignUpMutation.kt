/*
 * Describes the signUp GraphQL mutation for an Apollo client. The six required constructor
 * properties map to non-null variables, while source and phoneNumber are Optional and default to
 * Absent. The variables adapter writes them into the request, and the response adapter parses the
 * reply into Data, SignUp and User. The user fields selected here are the same set that the signIn
 * document in this package selects.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.SignUpMutation_ResponseAdapter
import com.peldera.adapter.SignUpMutation_VariablesAdapter
import com.peldera.selections.SignUpMutationSelections

data class SignUpMutation(
  val firstName: String,
  val lastName: String,
  val email: String,
  val password: String,
  val countryCode: String,
  val subscribeToDeals: Boolean,
  val source: Optional<String?> = Optional.Absent,
  val phoneNumber: Optional<String?> = Optional.Absent
) : Mutation<SignUpMutation.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The generated adapter decides, for each Optional property, whether to emit it;
    // withDefaultValues is passed through unchanged.
    SignUpMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = SignUpMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  ).selections(SignUpMutationSelections.__root).build()

  /**
   * signUp is nullable, so a null here means no signup result is available and user cannot be
   * read.
   */
  data class Data(
    val signUp: SignUp?
  ) : Mutation.Data

  data class SignUp(
    val user: User
  )

  data class User(
    val id: String,
    val token: String,
    val webToken: String,
    val email: String,
    val firstName: String?,
    val countryCode: String
  )

  companion object {
    const val OPERATION_ID: String = "9ed1fa0046472b9dd72472f89f7324c103583e67f403d4d9ceafa9411c8a96fa"

    /**
     * The escaped \$ prevents Kotlin interpolation. The eight declared variables correspond one to
     * one with the constructor properties, in the same order.
     */
    val OPERATION_DOCUMENT: String = "mutation signUp(\$firstName: String!, \$lastName: String!, \$email: String!, \$password: String!, \$countryCode: String!, \$subscribeToDeals: Boolean!, \$source: String, \$phoneNumber: String) { signUp(firstName: \$firstName, lastName: \$lastName, email: \$email, password: \$password, countryCode: \$countryCode, subscribeToDeals: \$subscribeToDeals, source: \$source, phoneNumber: \$phoneNumber) { user { id token webToken email firstName countryCode } } }"

    const val OPERATION_NAME: String = "signUp"
  }
}
