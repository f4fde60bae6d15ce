/*
 * Describes a GraphQL mutation that archives several user audiobooks in one request, for Apollo's
 * runtime to send and parse. The variables adapter writes the ids list as $ids. The response
 * adapter reads the reply into Data, ArchiveUserAudiobooks, UserAudiobook and Audiobook, in that
 * nesting. id(), document() and name() return the companion constants.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.ArchiveUserAudiobooksMutation_ResponseAdapter
import com.peldera.adapter.ArchiveUserAudiobooksMutation_VariablesAdapter
import com.peldera.selections.ArchiveUserAudiobooksMutationSelections

data class ArchiveUserAudiobooksMutation(
  val ids: List<String>
) : Mutation<ArchiveUserAudiobooksMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    ArchiveUserAudiobooksMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ArchiveUserAudiobooksMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = com.peldera.type.Mutation.type
    )
    .selections(ArchiveUserAudiobooksMutationSelections.__root)
    .build()

  /**
   * Null when the server gives no archiveUserAudiobooks result. Otherwise it holds one
   * UserAudiobook per entry in the reply, and each carries its audiobook's id rather than an id of
   * its own.
   */
  data class Data(
    val archiveUserAudiobooks: ArchiveUserAudiobooks?
  ) : Mutation.Data

  data class ArchiveUserAudiobooks(
    val userAudiobooks: List<UserAudiobook>
  )

  data class UserAudiobook(
    val audiobook: Audiobook
  )

  data class Audiobook(
    val id: String
  )

  companion object {
    const val OPERATION_ID: String =
        "96c3c4c59e37da979bc14161bc01e9678ac65ed85ca4b821d5ce7e2f80697c5a"

    /**
     * The type [ID!]! makes both the list and each element non-null, matching List<String>, and
     * audiobookIds receives the whole list.
     */
    val OPERATION_DOCUMENT: String =
        "mutation archiveUserAudiobooks(${'$'}ids: [ID!]!) { archiveUserAudiobooks(audiobookIds: ${'$'}ids) { userAudiobooks { audiobook { id } } } }"

    const val OPERATION_NAME: String = "archiveUserAudiobooks"
  }
}
