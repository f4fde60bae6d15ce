/*
 * Defines a GraphQL mutation that sends an audiobook id and an offset, and reads back the id of
 * the playback bookmark the server creates. The constructor holds the two variables.
 * serializeVariables hands them to the generated variables adapter, and adapter() parses the
 * response into Data. The nested classes mirror the document's selection shape, Data to
 * CreatePlaybackBookmark to PlaybackBookmark, so callers must null-check two levels before
 * reaching pelderaId.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.CreateBookmarkMutation_ResponseAdapter
import com.peldera.adapter.CreateBookmarkMutation_VariablesAdapter
import com.peldera.selections.CreateBookmarkMutationSelections

data class CreateBookmarkMutation(
  val audiobookId: String,
  val offset: Int
) : Mutation<CreateBookmarkMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // Passes this instance so the adapter can read audiobookId and offset, and forwards
    // withDefaultValues unchanged.
    CreateBookmarkMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = CreateBookmarkMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named data, typed as the schema's Mutation type, carrying the generated
   * selections that match the document string.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.peldera.type.Mutation.type
  ).selections(CreateBookmarkMutationSelections.__root).build()

  /**
   * The document aliases the server's id field as pelderaId. This property name must match that
   * alias for the response adapter to fill it.
   */
  data class PlaybackBookmark(
    val pelderaId: String
  )

  /**
   * A null playbackBookmark still parses.
   */
  data class CreatePlaybackBookmark(
    val playbackBookmark: PlaybackBookmark?
  )

  data class Data(
    val createPlaybackBookmark: CreatePlaybackBookmark?
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "9dd46a9b302f8cc39a276728383fc7c7ce99f4812a614efe05030eecf976b8df"

    /**
     * The ${'$'} escapes emit literal dollar signs. ID! and Int! match the non-null constructor
     * parameters.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation createBookmarkMutation(${'$'}audiobookId: ID!, ${'$'}offset: Int!) { createPlaybackBookmark(audiobookId: ${'$'}audiobookId, offset: ${'$'}offset) { playbackBookmark { pelderaId: id } } }"

    const val OPERATION_NAME: String = "createBookmarkMutation"
  }
}
