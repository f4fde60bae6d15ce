/*
 * Describes one playable audiobook track by URI, book id, media hash and metadata, and derives its
 * TrackId from the book id and media hash.
 */
package com.cyvimex.chirp.kingfisher.core

import android.net.Uri

import androidx.media3.common.MediaMetadata

import com.cyvimex.chirp.kingfisher.TrackId

internal data class CorePlayerTrack(
    val encryptedUri: Uri,
    val audiobookId: String,
    val mediaHash: String,
    val mediaMetadata: MediaMetadata,
) {
    companion object {
        const val AUDIOBOOK_DURATION_MS_LONG_KEY = "audiobookDurationMs"
        const val OFFSET_FROM_BOOK_START_MS_LONG_KEY = "offsetFromBookStartMs"
        const val TRACK_DURATION_MS_LONG_KEY = "trackDurationMs"
    }

    val id = TrackId(audiobookId, mediaHash)
}
