/*
 * Identifies a track by book id and track hash, and converts to and from a string joined by the
 * "::" separator.
 */
package com.cyvimex.chirp.kingfisher

class TrackId(audiobookId: String, trackMediaHash: String) {
    val bookId: String = audiobookId
    val trackHash: String = trackMediaHash

    override fun toString() = listOf(bookId, trackHash).joinToString(separator)

    // A TrackId also equals its string form.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false

        if (other is TrackId) {
            return bookId == other.bookId && trackHash == other.trackHash
        }

        if (other is String) {
            // This holds one way only, because String.equals never returns true for a TrackId.
            return this.toString() == other
        }

        return super.equals(other)
    }

    override fun hashCode(): Int {
        return bookId.hashCode() * 31 + trackHash.hashCode()
    }

    companion object {
        const val separator = "::"

        fun fromString(value: String): TrackId? {
            // Only exactly two parts give a TrackId: "a::b" yields ("a", "b"), while "ab" or
            // "a::b::c" yields null.
            val parts = value.split(separator)
            if (parts.size == 2) {
                return TrackId(parts.first(), parts.last())
            }
            return null
        }
    }
}
