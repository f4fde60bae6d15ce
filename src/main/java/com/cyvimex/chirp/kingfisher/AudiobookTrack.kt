/*
 * Describes one audio file of a book: its part and chapter position, its local Uri, and the span
 * of book time it covers.
 */
package com.cyvimex.chirp.kingfisher

data class AudiobookTrack(
    val trackId: TrackId,
    val partNumber: Int,
    val chapterNumber: Int,
    val trackUri: AudiobookTrackUri,
    val durationMs: Int,
    val offsetFromBookStartMs: Int,
    val audiobookId: String = trackId.bookId,
    val mediaVersionHash: String = trackId.trackHash,
) {
    val encryptedMediaUrl by lazy { trackUri.encrypted }
    val unencryptedMediaUrl by lazy { trackUri.decrypted }

    /**
     * The range is half-open: with offset 60000 and duration 30000, 60000 is inside and 90000
     * belongs to the next track.
     */
    fun contains(bookOffsetMs: Long) =
        offsetFromBookStartMs <= bookOffsetMs && bookOffsetMs < offsetFromBookStartMs + durationMs
}
