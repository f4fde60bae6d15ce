/*
 * Loads the audiobook with its tracks and chapters and passes it to
 * tryToStartDownloadPendingExistingRequests; an id unknown to libraryDao returns without starting
 * anything.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

internal suspend fun KingfisherAudiobookDownloadManager.tryToStartDownload(
    audiobookId: String,
    userInitiated: Boolean,
    numRetries: Int,
) {
    val audiobookWithTracksAndChapters =
        libraryDao.findAudiobookWithTracksAndChapters(audiobookId)
            ?: return

    tryToStartDownloadPendingExistingRequests(
        audiobookWithTracksAndChapters,
        userInitiated,
        numRetries,
    )
}
