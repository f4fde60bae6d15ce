/*
 * Maps the app's supported countries to and from the two-letter ISO strings that Session stores.
 */
package com.cyvimex.chirp.session

enum class ChirpCountryCode {
    US, CANADA, UNSUPPORTED, UNKNOWN;

    /**
     * UNKNOWN maps to null so that Session removes the stored key instead of writing a value.
     */
    fun toISO(): String? {
        return when (this) {
            US -> "US"
            CANADA -> "CA"
            UNSUPPORTED -> "unsupported"
            UNKNOWN -> null
        }
    }

    companion object {
        /**
         * Matching is exact and case sensitive: "CA" gives CANADA, but "ca", "GB" or "unsupported"
         * give UNSUPPORTED, and only null gives UNKNOWN.
         */
        fun fromISO(iso: String?): ChirpCountryCode {
            return when (iso) {
                "US" -> US
                "CA" -> CANADA
                null -> UNKNOWN
                else -> UNSUPPORTED
            }
        }
    }
}
