package com.cyvimex.chirp.kingfisher.core.mediasession

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaSession
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndex
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookTrackRecord
import com.cyvimex.chirp.utils.toAndroidUri

/**
 * Matches the controller by package name alone.
 */
val MediaSession.ControllerInfo.isAndroidAuto: Boolean
    get() = packageName == "com.google.android.projection.gearhead"

val MediaSession.ControllerInfo.isChirpApp: Boolean
    get() = packageName == "com.cyvimex.chirp"

/** Convert a `AudiobookTrackRecord` to a `MediaItem` and its matching `MediaMetadata` */
fun AudiobookTrackRecord.toMediaItem(
    chapterRecord: AudiobookChapterRecord?,
    audiobook: AudiobookRecord,
    downloadIndex: KingfisherDownloadIndex = KingfisherDownloadIndex()
): MediaItem {
    // Build track `MediaMetadata` containing some basic info about the track
    // to use when displaying UI. Title, artwork, etc.
    val trackMediaMetadata = MediaMetadata.Builder()
        .setTitle(audiobook.displayTitle)
        .also {
            // The subtitle is set only when a chapter is known; with a null chapter the metadata
            // has no subtitle.
            chapterRecord?.let { chapter -> it.setSubtitle(chapter.displayName) }
        }
        .setArtworkUri(audiobook.coverURL.toAndroidUri())
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(
            Bundle()
                .apply {
                    // A missing book duration is stored as 0, so readers cannot tell an unknown
                    // length from zero.
                    putLong("audiobookDurationMs", audiobook.durationMs?.toLong() ?: 0L)
                    putLong("trackDurationMs", this@toMediaItem.durationMs)
                    // Maps track positions to book positions, e.g. offset 600000 plus 30000 into
                    // the track gives 630000 ms into the book.
                    putLong(
                        "offsetFromBookStartMs",
                        this@toMediaItem.offsetFromBookStartMs,
                    )
                },
        )
        .build()

    // Check if we have a downloaded copy
    val downloadedMediaItem = downloadIndex.getDownloadedMediaItem(trackId)
    // Only the metadata is replaced, so both branches show the same title and artwork.
    if (downloadedMediaItem != null) {
        // We have a copy, reuse it with the track metadata
        return downloadedMediaItem
            .buildUpon()
            .setMediaMetadata(trackMediaMetadata)
            .build()
    } else {
        // The media ID is the track ID as text, the same key used for the download lookup.
        return MediaItem.Builder()
            .setUri(trackUri.encrypted)
            .setMediaId(trackId.toString())
            .setMediaMetadata(trackMediaMetadata)
            .build()
    }
}
