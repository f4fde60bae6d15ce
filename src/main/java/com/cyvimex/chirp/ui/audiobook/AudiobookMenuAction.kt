/*
 * Maps menu action ids to enum entries, and toString turns an entry back into its id.
 */
package com.cyvimex.chirp.ui.audiobook

enum class AudiobookMenuAction(private val string: String) {
    REDOWNLOAD("redownload"),
    FORCED_REDOWNLOAD("forced_redownload");

    companion object {
        /**
         * Returns null for null or unknown strings; matching is exact and case-sensitive.
         */
        fun fromString(string: String?): AudiobookMenuAction? {
            return AudiobookMenuAction.entries.find { it.string == string }
        }
    }

    override fun toString(): String {
        return string
    }
}
