/*
 * Describes a GraphQL mutation that archives one user audiobook by ID, for Apollo's runtime to
 * send and parse. The runtime reads id(), document() and name() from the companion constants. The
 * variables adapter writes the id property as $id, and the response adapter reads the reply into
 * the nested Data classes, guided by rootField's selections.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.ArchiveUserAudiobookMutation_ResponseAdapter
import com.peldera.adapter.ArchiveUserAudiobookMutation_VariablesAdapter
import com.peldera.selections.ArchiveUserAudiobookMutationSelections

data class ArchiveUserAudiobookMutation(
  val id: String
) : Mutation<ArchiveUserAudiobookMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    ArchiveUserAudiobookMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ArchiveUserAudiobookMutation_ResponseAdapter.Data.obj()

  /**
   * Roots the selection tree at a field named data, typed as the schema's Mutation type.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = com.peldera.type.Mutation.type
    )
    .selections(ArchiveUserAudiobookMutationSelections.__root)
    .build()

  /**
   * Null when the server returns no archiveUserAudiobook result; when present, userAudiobook and
   * its id are non-null.
   */
  data class Data(
    val archiveUserAudiobook: ArchiveUserAudiobook?
  ) : Mutation.Data

  data class ArchiveUserAudiobook(
    val userAudiobook: UserAudiobook
  )

  data class UserAudiobook(
    val id: String
  )

  companion object {
    const val OPERATION_ID: String =
        "42de9161a82cbf3b4f1fb25729d1046a3a6edb0d406751cee43b503386ad6d98"

    /**
     * ${'$'} yields a literal dollar sign, so the document declares $id and passes it as the
     * audiobookId argument.
     */
    val OPERATION_DOCUMENT: String =
        "mutation archiveUserAudiobook(${'$'}id: ID!) { archiveUserAudiobook(audiobookId: ${'$'}id) { userAudiobook { id } } }"

    const val OPERATION_NAME: String = "archiveUserAudiobook"
  }
}
