/*
 * Describes a GraphQL query that fetches app messages for a given OS and app version, optionally
 * limited by a since timestamp. The generated variables adapter writes the constructor values as
 * variables, and the response adapter parses the reply into Data. rootField ties the generated
 * selections to the schema's Query type. Because it is a data class, two queries with equal
 * arguments compare equal.
 */
package com.peldera

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.peldera.adapter.AndroidCheckMessagesQuery_ResponseAdapter
import com.peldera.adapter.AndroidCheckMessagesQuery_VariablesAdapter
import com.peldera.selections.AndroidCheckMessagesQuerySelections
import java.time.Instant

/**
 * since defaults to Optional.Absent, so unless a value is set the variable is left out of the
 * request rather than sent as null.
 */
data class AndroidCheckMessagesQuery(
    val os: String,
    val version: String,
    val since: Optional<Instant> = Optional.Absent
) : Query<AndroidCheckMessagesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // Delegates to the generated adapter and passes withDefaultValues through unchanged.
        AndroidCheckMessagesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
            withDefaultValues)
    }

    override fun adapter(): Adapter<Data> = AndroidCheckMessagesQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
            name = "data",
            type = com.peldera.type.Query.type
        )
            .selections(AndroidCheckMessagesQuerySelections.__root)
            .build()

    data class Data(
        val appMessages: List<AppMessage>
    ) : Query.Data

    data class AppMessage(
        val id: String,
        val message: String
    )

    companion object {
        const val OPERATION_ID: String =
                "bbb5f1a44af6147938726ae8f3889d8c44f6bb5d3ceec978be684fde370a3869"

        const val OPERATION_NAME: String = "AndroidCheckMessages"

        /**
         * The variable version is passed to the field as appVersion. since is the only nullable
         * variable and has the ISO8601DateTime type.
         */
        val OPERATION_DOCUMENT: String
            get() = "query AndroidCheckMessages(\$os: String!, \$version: String!, \$since: ISO8601DateTime) { appMessages(os: \$os, appVersion: \$version, since: \$since) { id message } }" // ktlint-disable max-line-length
    }
}
