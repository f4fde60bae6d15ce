/*
 * Sends an audiobook's current listening position to a GraphQL server as an Apollo mutation and
 * turns the reply into typed objects. The constructor values feed two parallel views of the
 * variables: a name-to-value map and a marshaller that writes each value with its GraphQL type.
 * Both views include reason only when it is defined. Requests are built by
 * OperationRequestBodyComposer from the minified QUERY_DOCUMENT plus those variables. Replies go
 * through SimpleOperationResponseParser, which uses responseFieldMapper to build Data, then
 * UpdateUserAudiobookPosition, then UserAudiobook, each read against its own RESPONSE_FIELDS
 * array.
 */
package com.peldera

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.peldera.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The constructor values are the mutation variables, and equality and hashing of the data class
 * cover only these four. A reason left at Input.absent() is left out of the request entirely. A
 * reason that is defined but holds null is still written, so the server receives an explicit null.
 */
data class UpdateUserAudiobookPositionMutation(
  val audiobookId: String,
  val currentOverallOffsetMs: Int,
  val recordedAt: String,
  val reason: Input<String> = Input.absent()
) : Mutation<UpdateUserAudiobookPositionMutation.Data, UpdateUserAudiobookPositionMutation.Data, Operation.Variables>
    {
  /**
   * This is marked transient so JVM serialization skips the anonymous object, which holds a
   * reference to the outer instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // LinkedHashMap keeps insertion order, so the variables come out in declaration order.
      val map = LinkedHashMap<String, Any?>()
                  map.put("audiobookId", audiobookId)
                  map.put("currentOverallOffsetMs", currentOverallOffsetMs)
                  map.put("recordedAt", recordedAt)
        // This check must stay in step with the matching one in marshal, so that the map and the
        // written body never disagree about reason.
        if (reason.defined) {
          map.put("reason", reason.value)
        }
      return map
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        @Suppress("UNCHECKED_CAST")
        override fun marshal(writer: InputFieldWriter) {
          // Writing through CustomType.ID lets the registered ID scalar adapter serialize the
          // string, matching the ID! type declared in the document.
          writer.writeCustom("audiobookId", CustomType.ID, audiobookId)
          writer.writeInt("currentOverallOffsetMs", currentOverallOffsetMs)
          writer.writeString("recordedAt", recordedAt)
          if (reason.defined) {
            writer.writeString("reason", reason.value)
          }
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this mapper once per response to build the root Data from the reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so that parsing follows a single path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The full query text is always sent and automatic persisted queries are disabled.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  /**
   * Lets a caller omit the document or enable persisted queries, for example to retry with the
   * text after a hash-only request.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is its own wrapped type, so it is returned as is.
   */
  override fun wrapData(data: Data?): Data? = data

  data class UserAudiobook(
    val __typename: String = "UserAudiobook",
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast holds because index 1 was built with forCustomType.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      /**
       * Both fields are declared non-optional, so a missing value makes the !! operator throw
       * instead of producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): UserAudiobook = reader.run {
        UserAudiobook(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
          )
      }

      fun Mapper(): ResponseFieldMapper<UserAudiobook> = ResponseFieldMapper { responseReader -> UserAudiobook(responseReader) }
    }
  }

  data class UpdateUserAudiobookPosition(
    val __typename: String = "UpdateUserAudiobookPositionPayload",
    val userAudiobook: UserAudiobook?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null userAudiobook writes a null object, which the field allows because it is declared
        // optional.
        writer.writeObject(RESPONSE_FIELDS[1], userAudiobook?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("userAudiobook", "userAudiobook", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): UpdateUserAudiobookPosition = reader.run {
        UpdateUserAudiobookPosition(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            userAudiobook = readObject<UserAudiobook>(RESPONSE_FIELDS[1]) { reader ->
              UserAudiobook(reader)
            }
          )
      }

      fun Mapper(): ResponseFieldMapper<UpdateUserAudiobookPosition> = ResponseFieldMapper { responseReader -> UpdateUserAudiobookPosition(responseReader) }
    }
  }

  data class Data(
    val updateUserAudiobookPosition: UpdateUserAudiobookPosition?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0],
      updateUserAudiobookPosition?.marshaller()) }
    }

    companion object {
      /**
       * Each argument refers to a variable by name rather than carrying a literal value, so it
       * resolves against valueMap for each instance. The reason entry is present even when that
       * variable is absent from the map.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updateUserAudiobookPosition", "updateUserAudiobookPosition",
            mapOf<String, Any>(
          "audiobookId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "audiobookId"
          ),
          "currentOverallOffsetMs" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "currentOverallOffsetMs"
          ),
          "recordedAt" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "recordedAt"
          ),
          "reason" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "reason"
          )
        ), true, null)
      )

      /**
       * The whole payload is optional, so a null updateUserAudiobookPosition yields a Data whose
       * only field is null.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
            updateUserAudiobookPosition = readObject<UpdateUserAudiobookPosition>(RESPONSE_FIELDS[0])
                { reader ->
              UpdateUserAudiobookPosition(reader)
            }
          )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data(responseReader) }
    }
  }

  companion object {
    /**
     * This identifier is what operationId() returns when the library needs a stable identity for
     * the operation.
     */
    const val OPERATION_ID: String =
        "37d6d097ad76521639e19a24b2fb856818f3f11cfbaa317708b55740ef69a3b1"

    /**
     * The dollar-sign template puts a literal dollar sign into the raw string, and trimMargin
     * strips the leading bar prefixes. The minifier then compacts the whitespace, so the text sent
     * to the server is one line.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation updateUserAudiobookPosition(${'$'}audiobookId: ID!, ${'$'}currentOverallOffsetMs: Int!, ${'$'}recordedAt: String!, ${'$'}reason: String) {
        |  updateUserAudiobookPosition(audiobookId: ${'$'}audiobookId, currentOverallOffsetMs: ${'$'}currentOverallOffsetMs, recordedAt: ${'$'}recordedAt, reason: ${'$'}reason) {
        |    __typename
        |    userAudiobook {
        |      __typename
        |      id
        |    }
        |  }
        |}
        """.trimMargin()
        )

    /**
     * This name must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "updateUserAudiobookPosition"
    }
  }
}
