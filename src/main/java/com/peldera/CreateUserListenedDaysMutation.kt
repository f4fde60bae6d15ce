/*
 * Defines a GraphQL mutation that reports listened days as instants, with a source and optional
 * client details, and reads back a success flag. Calls follow the same path as the other
 * mutations: the constructor holds the variables, serializeVariables delegates to the generated
 * variables adapter, and adapter() parses the response into Data. The four optional string
 * variables default to Optional.Absent, so a caller sets only the ones it has. In Apollo, an
 * Absent variable is left out of the request, while Optional.Present(null) sends an explicit null.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.CreateUserListenedDaysMutation_ResponseAdapter
import com.peldera.adapter.CreateUserListenedDaysMutation_VariablesAdapter
import com.peldera.selections.CreateUserListenedDaysMutationSelections
import com.peldera.type.UserListenedSource
import java.time.Instant

data class CreateUserListenedDaysMutation(
  val listenDays: List<Instant>,
  val source: UserListenedSource,
  val appVersion: Optional<String?> = Optional.Absent,
  val osPlatform: Optional<String?> = Optional.Absent,
  val osVersion: Optional<String?> = Optional.Absent,
  val device: Optional<String?> = Optional.Absent
) : Mutation<CreateUserListenedDaysMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // customScalarAdapters is forwarded because listenDays uses the ISO8601DateTime custom scalar
    // in the document. Here it is typed as a list of Instant.
    CreateUserListenedDaysMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the generated Data adapter so it reads the response as a JSON object.
   */
  override fun adapter(): Adapter<Data> = CreateUserListenedDaysMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  ).selections(CreateUserListenedDaysMutationSelections.__root).build()

  /**
   * success is non-null, but the enclosing createUserListenedDays field in Data is nullable, so a
   * missing result parses as null rather than as false.
   */
  data class CreateUserListenedDays(
    val success: Boolean
  )

  data class Data(
    val createUserListenedDays: CreateUserListenedDays?
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "32e0596adc8da883fe808d08c32a000ca8ff0c488dd9c350290e59f32469c7e0"

    /**
     * [ISO8601DateTime!]! requires a non-null list with non-null elements, matching List<Instant>.
     * The four string variables have no ! and so accept null, matching Optional<String?>.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation createUserListenedDays(${'$'}listenDays: [ISO8601DateTime!]!, ${'$'}source: UserListenedSource!, ${'$'}appVersion: String, ${'$'}osPlatform: String, ${'$'}osVersion: String, ${'$'}device: String) { createUserListenedDays(listenDays: ${'$'}listenDays, source: ${'$'}source, appVersion: ${'$'}appVersion, osPlatform: ${'$'}osPlatform, osVersion: ${'$'}osVersion, device: ${'$'}device) { success } }"

    const val OPERATION_NAME: String = "createUserListenedDays"
  }
}
