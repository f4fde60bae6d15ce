/*
 * Describes a fixed GraphQL query that takes no input and asks for the current user's id, tokens,
 * email, first name and country code. CurrentUserQuery hands Apollo the operation's id, name and
 * query text, and a response adapter. The adapter reads the reply into Data, which holds one
 * non-null CurrentUser. The companion object holds the constants that id(), name() and document()
 * return.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.CurrentUserQuery_ResponseAdapter
import com.peldera.selections.CurrentUserQuerySelections

class CurrentUserQuery : Query<CurrentUserQuery.Data> {
  override fun id(): String = OPERATION_ID

  /**
   * The query has no fields, so equality depends only on the class: any two instances are equal,
   * and hashCode hashes the class to match.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other::class == this::class
  }

  override fun hashCode(): Int {
    return this::class.hashCode()
  }

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Parsing of the response into Data is delegated to the generated response adapter.
   */
  override fun adapter(): Adapter<Data> = CurrentUserQuery_ResponseAdapter.Data.obj()

  // This operation has no variables to write.
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
  }

  /**
   * The root field is named "data", is typed as the schema's Query type, and carries the generated
   * selections for this operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.peldera.type.Query.type).selections(CurrentUserQuerySelections.__root).build()

  data class Data(
    val currentUser: CurrentUser,
  ) : Query.Data

  /**
   * Only firstName may be null in the reply; the other five fields are declared non-null.
   */
  data class CurrentUser(
    val id: String,
    val token: String,
    val webToken: String,
    val email: String,
    val firstName: String?,
    val countryCode: String,
  )

  companion object {
    const val OPERATION_ID: String = "49f0679b61c33dd8346e31d5d0b0ea26a7acffc4c3c2a99f487a8ee6d845b044"

    const val OPERATION_NAME: String = "CurrentUser"

    val OPERATION_DOCUMENT: String
      get() = "query CurrentUser { currentUser { id token webToken email firstName countryCode } }"
  }
}
