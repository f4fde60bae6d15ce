/*
 * Describes a GraphQL mutation that deletes a playback bookmark, identified by an audiobook id and
 * an offset. A DeleteBookmarkMutation instance holds these two variables. The variables adapter
 * writes them into the request, and the response adapter reads the reply into Data. Data exposes
 * the mutation's nullable success result.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.DeleteBookmarkMutation_ResponseAdapter
import com.peldera.adapter.DeleteBookmarkMutation_VariablesAdapter
import com.peldera.selections.DeleteBookmarkMutationSelections

import java.io.IOException

/**
 * Because this is a data class, two mutations with the same audiobookId and offset are equal and
 * have the same hash.
 */
data class DeleteBookmarkMutation(
  val audiobookId: String,
  val offset: Int,
) : Mutation<DeleteBookmarkMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The variables adapter writes this instance's audiobookId and offset, and withDefaultValues
    // is passed through unchanged.
    DeleteBookmarkMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = DeleteBookmarkMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.peldera.type.Mutation.type).selections(DeleteBookmarkMutationSelections.__root).build()

  /**
   * deletePlaybackBookmark is nullable, so a reply whose field is null still parses to a Data
   * holding null.
   */
  data class Data(
    val deletePlaybackBookmark: DeletePlaybackBookmark?,
  ) : Mutation.Data

  data class DeletePlaybackBookmark(
    val success: Boolean,
  )

  companion object {
    const val OPERATION_ID: String = "95362ad052c3f09f49f3695e619c7701f7ac26905e00ef5ff52cc9b7cdd535d8"

    const val OPERATION_NAME: String = "deleteBookmarkMutation"

    /**
     * Both variables are declared non-null in the query text (ID! and Int!), matching the non-null
     * Kotlin properties; each \$ escapes Kotlin string templating so that a literal dollar sign is
     * sent.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation deleteBookmarkMutation(\$audiobookId: ID!, \$offset: Int!) { deletePlaybackBookmark(audiobookId: \$audiobookId, offset: \$offset) { success } }"
  }
}
