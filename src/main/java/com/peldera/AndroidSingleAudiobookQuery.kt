/*
 * Builds an Apollo GraphQL query that fetches a single audiobook by id and turns the response into
 * typed Kotlin objects. Each instance carries its id variable. serializeVariables hands that
 * variable to a generated variables adapter, and adapter() returns the response adapter that
 * builds Data. rootField() supplies the compiled selection tree rooted at the schema's Query type.
 * The query text, name and operation id all come from the companion constants.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.AndroidSingleAudiobookQuery_ResponseAdapter
import com.peldera.adapter.AndroidSingleAudiobookQuery_VariablesAdapter
import com.peldera.fragment.AudiobookFragment
import com.peldera.selections.AndroidSingleAudiobookQuerySelections

data class AndroidSingleAudiobookQuery(
  /**
   * The audiobook id
   */
  val id: String
) : Query<AndroidSingleAudiobookQuery.Data> {

  /**
   * audiobook is nullable, so a response whose audiobook is null still parses, giving Data(null).
   */
  data class Data(
    val audiobook: Audiobook?
  ) : Query.Data

  /**
   * The fragment's fields are parsed into the shared AudiobookFragment type, and __typename is
   * kept alongside them.
   */
  data class Audiobook(
    val __typename: String,
    /**
     * The 'audiobookFragment' fragment.
     */
    val audiobookFragment: AudiobookFragment
  )

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The whole instance is passed to the adapter, which reads id from it; withDefaultValues is
    // forwarded unchanged.
    AndroidSingleAudiobookQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)}

  override fun adapter(): Adapter<Data> = AndroidSingleAudiobookQuery_ResponseAdapter.Data.obj()

  /**
   * The selections start from a field named "data" whose type is this package's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.peldera.type.Query.type)
      .selections(AndroidSingleAudiobookQuerySelections.__root).build()

  companion object {
    const val OPERATION_ID: String = "d38d620fcc9546990279a00638f68c61d6d0ec3f7b349933ee3bbb7689614aa4"

    // This is a getter rather than a const because it interpolates OPERATION_NAME. ${'$'} produces
    // a literal dollar sign, so $id reaches the server as a GraphQL variable instead of a Kotlin
    // template. The cover URL is aliased from optimizedCoverUrl using fixed format, quality and
    // size arguments.
    val OPERATION_DOCUMENT: String
      get() = """query ${OPERATION_NAME}(${'$'}id: ID!) { audiobook(id: ${'$'}id, clientCapabilities: [CHIRP_AUDIO]) { __typename ...audiobookFragment } }  fragment audiobookFragment on Audiobook { id displayTitle coverUrl: optimizedCoverUrl(format: "f_jpg", quality: "q_auto:eco", sizePixels: 700) mediaProvider mediaVersionHash mediaUpdatedAt actualSizeBytes tracks { id mediaUrl mediaVersionHash chapterNumber partNumber durationMs offsetFromBookStartMs displayName } displayAuthors displayNarrators durationMs abridged chapterized copyright description publisher releasedOn runtime subTitle url seriesAudiobook { number series { id name slug } } mailingTags { id displayName slug url } }"""

    const val OPERATION_NAME: String = "AndroidSingleAudiobook"
  }
}
