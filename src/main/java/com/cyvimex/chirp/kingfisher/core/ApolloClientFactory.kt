/*
 * Builds Apollo GraphQL clients for a server's "/graphql" endpoint and registers three custom
 * scalar adapters on each one. Each scalar type pairs a schema scalar name with a Kotlin class
 * name. Its adapter reads that scalar only from a JSON string token and writes it back with
 * toString. newClient creates a new OkHttp client around the given session and registers each
 * scalar and adapter pair. The factory keeps no per-client state, so every newClient call returns
 * an independent client.
 */
package com.cyvimex.chirp.kingfisher.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.CustomScalarType
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.network.okHttpClient
import com.cyvimex.chirp.session.Session
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import javax.inject.Inject
import okhttp3.OkHttpClient

class ApolloClientFactory @Inject constructor() {

    /**
     * The name must match the scalar name in the GraphQL schema, or Apollo will not route values
     * of that scalar through the paired adapter.
     */
    private val dateTimeCustomTypeScalar: CustomScalarType =
        CustomScalarType(
            name = "ISO8601DateTime",
            className = "java.time.Instant"
        )

    val dateTimeCustomTypeAdapter: Adapter<Instant> = object : Adapter<Instant> {

        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Instant {
            // peek looks at the token without consuming it, so any token other than a string, such
            // as a number or an object, throws IOException before anything is read.
            return when (val token = reader.peek()) {
                // Instant.parse requires an ISO-8601 instant with a zone designator such as Z; any
                // other text throws DateTimeParseException, which is not an IOException.
                JsonReader.Token.STRING -> Instant.parse(reader.nextString() ?: "")
                else -> throw IOException("DateTime type conversion failed when converting: $token")
            }
        }

        @Throws(IOException::class)
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Instant
        ) {
            // Instant.toString always prints ISO-8601 in UTC, so passing that output back through
            // fromJson yields the same instant.
            writer.value(value.toString())
        }
    }

    private val dateCustomTypeScalar: CustomScalarType =
        CustomScalarType(
            name = "ISO8601Date",
            className = "java.time.LocalDate"
        )

    val dateCustomTypeAdapter: Adapter<LocalDate> = object : Adapter<LocalDate> {

        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalDate {
            return when (val token = reader.peek()) {
                // LocalDate.parse accepts only the plain year-month-day form; a string that
                // carries a time part throws DateTimeParseException.
                JsonReader.Token.STRING -> LocalDate.parse(reader.nextString() ?: "")
                else -> throw IOException("Date type conversion failed when converting: $token")
            }
        }

        @Throws(IOException::class)
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: LocalDate
        ) {
            writer.value(value.toString())
        }
    }

    /**
     * The BigInt scalar is held as a Long, so only values within Long's signed 64-bit range
     * survive reading.
     */
    private val bigIntCustomTypeScalar: CustomScalarType =
        CustomScalarType(
            name = "BigInt",
            className = "kotlin.Long"
        )

    val bigIntCustomTypeAdapter: Adapter<Long> = object : Adapter<Long> {

        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Long {
            // Only string tokens are accepted, so a BigInt sent as a JSON number throws; a string
            // outside Long's range, such as "9223372036854775808", becomes 0 through toLongOrNull.
            return when (val token = reader.peek()) {
                // Unparseable strings fall back to zero
                JsonReader.Token.STRING -> reader.nextString()?.toLongOrNull() ?: 0L
                else -> throw IOException("BigInt type conversion failed when converting: $token")
            }
        }

        @Throws(IOException::class)
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Long
        ) {
            // The Long is written as a JSON string, which is the form fromJson expects to read
            // back.
            writer.value(value.toString())
        }
    }

    /**
     * serverUrl is used as a base with "/graphql" appended, so a base ending in "/" gives a path
     * with "//graphql".
     */
    fun newClient(session: Session, serverUrl: String): ApolloClient {
        // The session goes to HeaderSetupInterceptor, which OkHttp runs on every HTTP request this
        // client sends; using a different session needs another newClient call.
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderSetupInterceptor(session))
            .build()

        // ValidAuthResponseInterceptor is registered on the Apollo layer, not the OkHttp layer,
        // and the same instance is referenced by every client this factory builds.
        return ApolloClient.Builder()
            .serverUrl("$serverUrl/graphql")
            .addInterceptor(ValidAuthResponseInterceptor)
            .okHttpClient(client)
            .addCustomScalarAdapter(dateTimeCustomTypeScalar, dateTimeCustomTypeAdapter)
            .addCustomScalarAdapter(dateCustomTypeScalar, dateCustomTypeAdapter)
            .addCustomScalarAdapter(bigIntCustomTypeScalar, bigIntCustomTypeAdapter)
            .build()
    }
}
