/*
 * Defines a GraphQL query with no variables for the Apollo client, which fetches the current
 * user's audiobooks together with each audiobook's tracks. The outer class gives Apollo the
 * operation id, the minified query document and the name. Its parse overloads all end in
 * SimpleOperationResponseParser, and its composeRequestBody overloads all end in
 * OperationRequestBodyComposer. Response JSON becomes a tree of Data → CurrentUserAudiobook →
 * Audiobook → Track through each companion's invoke, which reads fields in RESPONSE_FIELDS index
 * order. Each marshaller writes the same fields back in the same order, so the reading and writing
 * code must stay in step with its array.
 */
package com.peldera

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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
 * The first two type arguments are both Data, because wrapData returns its argument unchanged and
 * the raw data and the wrapped data are the same object.
 */
class CurrentUserAudiobooksQuery : Query<CurrentUserAudiobooksQuery.Data, CurrentUserAudiobooksQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID
    
    override fun queryDocument(): String = QUERY_DOCUMENT
    
    override fun name(): OperationName = OPERATION_NAME
    
    /**
     * The query document declares no variables, so the shared empty instance is returned.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
    
    /**
     * A new mapper is built on each call, and it only forwards to Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()
    
    override fun wrapData(data: Data?): Data? = data
    
    /**
     * Every other parse overload ends here, and the parser reads the response through the mapper
     * from responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    
    /**
     * The bytes are written into a fresh Buffer so the BufferedSource overload can parse them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    
    /**
     * The overloads without adapters use ScalarTypeAdapters.DEFAULT, so custom scalars such as ID
     * are read with the default adapters.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    
    /**
     * Always sends the full query text and never the persisted-query form; only the adapters vary.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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
     * Lets the caller choose persisted-query mode and whether the query text is included in the
     * body.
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
    
    /**
     * Root of the response; the list is non-null and holds no null items once invoke has run.
     */
    data class Data(
        val currentUserAudiobooks: List<CurrentUserAudiobook>
    ) : Operation.Data {
        // The list lambda takes a nullable value, so it is null-safe; each item writes itself as a
        // nested object through its own marshaller.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], currentUserAudiobooks) { value, listItemWriter ->
                value?.forEach { 
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }
        
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("currentUserAudiobooks", "currentUserAudiobooks", null, false, null)
            )
            
            /**
             * The first !! throws if the list field is missing or null, and map { it!! } throws on
             * any null element; an empty JSON array gives an empty list.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val currentUserAudiobooks = reader.readList<CurrentUserAudiobook>(RESPONSE_FIELDS[0]) { listItemReader ->
                    listItemReader.readObject<CurrentUserAudiobook> { reader ->
                        CurrentUserAudiobook.invoke(reader)
                    }
                }!!.map { it!! }
                return Data(currentUserAudiobooks)
            }
            
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
            }
        }
    }
    
    /**
     * The __typename default only applies when the class is built in code; invoke always passes
     * the value it read.
     */
    data class CurrentUserAudiobook(
        val __typename: String = "UserAudiobook",
        val audiobook: Audiobook
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The nested audiobook writes its own fields through its own marshaller.
            writer.writeObject(RESPONSE_FIELDS[1], audiobook.marshaller())
        }
        
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("audiobook", "audiobook", null, false, null)
            )
            
            /**
             * Fields are read by index, 0 then 1, matching RESPONSE_FIELDS, and both reads throw
             * on null because neither field is optional.
             */
            operator fun invoke(reader: ResponseReader): CurrentUserAudiobook {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val audiobook = reader.readObject<Audiobook>(RESPONSE_FIELDS[1]) { reader ->
                    Audiobook.invoke(reader)
                }!!
                return CurrentUserAudiobook(__typename, audiobook)
            }
            
            fun Mapper(): ResponseFieldMapper<CurrentUserAudiobook> = object : ResponseFieldMapper<CurrentUserAudiobook> {
                override fun map(responseReader: ResponseReader): CurrentUserAudiobook = invoke(responseReader)
            }
        }
    }
    
    data class Audiobook(
        val __typename: String = "Audiobook",
        val id: String,
        val tracks: List<Track>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast works because index 1 was built with forCustomType; if the array were
            // reordered without changing this index, it would throw ClassCastException.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeList(RESPONSE_FIELDS[2], tracks) { value, listItemWriter ->
                value?.forEach { 
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }
        
        companion object {
            /**
             * The id field carries CustomType.ID, so reading and writing it go through the scalar
             * adapter registered for that type.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forList("tracks", "tracks", null, false, null)
            )
            
            operator fun invoke(reader: ResponseReader): Audiobook {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The ID value is converted to String by the adapters passed to parse, and !!
                // rejects a null id.
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                // Same non-null list rule as Data.invoke, but applied to tracks; each element is
                // built by Track.invoke.
                val tracks = reader.readList<Track>(RESPONSE_FIELDS[2]) { listItemReader ->
                    listItemReader.readObject<Track> { reader ->
                        Track.invoke(reader)
                    }
                }!!.map { it!! }
                return Audiobook(__typename, id, tracks)
            }
            
            fun Mapper(): ResponseFieldMapper<Audiobook> = object : ResponseFieldMapper<Audiobook> {
                override fun map(responseReader: ResponseReader): Audiobook = invoke(responseReader)
            }
        }
    }
    
    /**
     * mediaUrl is the only nullable field, and every Int field must be present in the response.
     */
    data class Track(
        val __typename: String = "AudiobookTrack",
        val id: String,
        val mediaUrl: String?,
        val mediaVersionHash: String,
        val chapterNumber: Int,
        val partNumber: Int,
        val durationMs: Int,
        val offsetFromBookStartMs: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            // mediaUrl may be null, so a null value is written for it when absent.
            writer.writeString(RESPONSE_FIELDS[2], mediaUrl)
            writer.writeString(RESPONSE_FIELDS[3], mediaVersionHash)
            writer.writeInt(RESPONSE_FIELDS[4], chapterNumber)
            writer.writeInt(RESPONSE_FIELDS[5], partNumber)
            writer.writeInt(RESPONSE_FIELDS[6], durationMs)
            writer.writeInt(RESPONSE_FIELDS[7], offsetFromBookStartMs)
        }
        
        companion object {
            /**
             * The fourth argument is true only for mediaUrl, which marks it as optional; every
             * other entry is false, which is why its reads below use !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("mediaUrl", "mediaUrl", null, true, null),
                ResponseField.forString("mediaVersionHash", "mediaVersionHash", null, false, null),
                ResponseField.forInt("chapterNumber", "chapterNumber", null, false, null),
                ResponseField.forInt("partNumber", "partNumber", null, false, null),
                ResponseField.forInt("durationMs", "durationMs", null, false, null),
                ResponseField.forInt("offsetFromBookStartMs", "offsetFromBookStartMs", null, false, null)
            )
            
            operator fun invoke(reader: ResponseReader): Track {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                // No !! here, so a missing or null mediaUrl becomes null in Track instead of
                // throwing.
                val mediaUrl = reader.readString(RESPONSE_FIELDS[2])
                val mediaVersionHash = reader.readString(RESPONSE_FIELDS[3])!!
                // readInt returns Int?, so each Int field throws NullPointerException when the
                // server omits it or sends null.
                val chapterNumber = reader.readInt(RESPONSE_FIELDS[4])!!
                val partNumber = reader.readInt(RESPONSE_FIELDS[5])!!
                val durationMs = reader.readInt(RESPONSE_FIELDS[6])!!
                val offsetFromBookStartMs = reader.readInt(RESPONSE_FIELDS[7])!!
                return Track(__typename, id, mediaUrl, mediaVersionHash, chapterNumber, partNumber, durationMs, offsetFromBookStartMs)
            }
            
            fun Mapper(): ResponseFieldMapper<Track> = object : ResponseFieldMapper<Track> {
                override fun map(responseReader: ResponseReader): Track = invoke(responseReader)
            }
        }
    }
    
    companion object {
        /**
         * Returned by operationId and used to identify this operation apart from its text.
         */
        const val OPERATION_ID: String = "181bb8b58a3445cf25714e65782a351ec17ce7651c5fe4420f13b692138f8c48"
        
        /**
         * Minified once when the class is loaded; composeRequestBody sends this text when
         * withQueryDocument is true.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query CurrentUserAudiobooks {\n" +
              "  currentUserAudiobooks {\n" +
              "    __typename\n" +
              "    audiobook {\n" +
              "      __typename\n" +
              "      id\n" +
              "      tracks {\n" +
              "        __typename\n" +
              "        id\n" +
              "        mediaUrl\n" +
              "        mediaVersionHash\n" +
              "        chapterNumber\n" +
              "        partNumber\n" +
              "        durationMs\n" +
              "        offsetFromBookStartMs\n" +
              "      }\n" +
              "    }\n" +
              "  }\n" +
              "}"
        )
        
        /**
         * A single shared anonymous instance, returned by name().
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "CurrentUserAudiobooks"
        }
    }
}
