/*
 * Holds one chapter's span within a book and tests whether a book offset falls inside that span.
 */
package com.cyvimex.chirp.kingfisher

import com.peldera.fragment.AudiobookFragment

data class AudiobookChapter(
    val audiobookId: String,
    val durationMs: Long,
    val offsetFromBookStartMs: Long,
    val displayName: String,
) {
    /**
     * The span is half-open, so offset 1000 with duration 500 contains 1000 through 1499 but not
     * 1500, and a zero duration contains nothing.
     */
    fun contains(bookOffsetMs: Long): Boolean {
        return offsetFromBookStartMs <= bookOffsetMs && bookOffsetMs < offsetFromBookStartMs + durationMs
    }

    // Builds a chapter from an Apollo track.
    constructor(audiobookId: String, apolloTrack: AudiobookFragment.Track) : this(
        audiobookId = audiobookId,
        durationMs = apolloTrack.durationMs.toLong(),
        offsetFromBookStartMs = apolloTrack.offsetFromBookStartMs.toLong(),
        displayName = apolloTrack.displayName,
    )
}
