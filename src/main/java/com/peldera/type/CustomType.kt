package com.peldera.type

import com.apollographql.apollo.api.ScalarType

/**
 * Constants for the scalar mappings provided in the schema.
 */
enum class CustomType : ScalarType {
    /**
     * The `BigInt` scalar, mapped to a Kotlin Long.
     */
    BIGINT {
        // The name must match the scalar as spelled in the schema.
        override fun typeName(): String = "BigInt"

        // Values of this scalar are held as a Long.
        override fun className(): String = "kotlin.Long"
    },


    /**
     * The `ID` scalar type represents a unique identifier, often used to
     * refetch an object or as key for a cache. The ID type appears in a JSON
     * response as a String; however, it is not intended to be human-readable.
     * When expected as an input type, any string (such as `"4"`) or integer
     * (such as `4`) input value will be accepted as an ID.
     */

    ID {
        override fun typeName(): String = "ID"

        override fun className(): String = "kotlin.String"
    },


    /**
     * An ISO 8601-encoded datetime.
     */

    ISO8601DATETIME {
        override fun typeName(): String = "ISO8601DateTime"

        // Values of this scalar are held as java.time.Instant rather than as raw strings.
        override fun className(): String = "java.time.Instant"
    },

}
