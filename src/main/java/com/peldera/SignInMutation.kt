/*
 * Describes the signIn GraphQL mutation for an Apollo client. The constructor's email and password
 * become the $email and $password variables, which the generated variables adapter writes into the
 * request. The response adapter parses the reply into Data, whose nested SignIn and User classes
 * mirror the selection set in OPERATION_DOCUMENT.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.SignInMutation_ResponseAdapter
import com.peldera.adapter.SignInMutation_VariablesAdapter
import com.peldera.selections.SignInMutationSelections

data class SignInMutation(
   val email: String,
   val password: String
 ) : Mutation<SignInMutation.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Both variables are declared String! in the document, so each is always written and neither
    // can be left out of the request.
    SignInMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads and writes a JSON object rather than a
   * bare value.
   */
  override fun adapter(): Adapter<Data> = SignInMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root field, named data, on the schema's Mutation type, with the generated
   * selections that describe the response shape field by field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  ).selections(SignInMutationSelections.__root).build()

  /**
   * signIn is nullable, so callers have to check it for null before they can reach user.
   */
  data class Data(
     val signIn: SignIn?
   ) : Mutation.Data

  data class SignIn(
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
    const val OPERATION_ID: String = "b4c0bc94665090b2f8acd4fbb31276e1a675006dfbe67232e2db089a2306c4f0"

    /**
     * Each \$ is escaped so Kotlin does not read $email as string interpolation, and the literal
     * GraphQL variable names reach the server.
     */
    val OPERATION_DOCUMENT: String = "mutation signIn(\$email: String!, \$password: String!) { signIn(email: \$email, password: \$password) { user { id token webToken email firstName countryCode } } }"

    const val OPERATION_NAME: String = "signIn"
  }
}
