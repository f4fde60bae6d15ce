package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * Deletes the downloads associated with the [audiobookIds], one after another.
 * [fromCancel], [notify] and [userInitiated] are passed on to each delete.
 */

suspend fun KingfisherAudiobookDownloadManager.deleteDownloadsJob(
    audiobookIds: List<String>,
    fromCancel: Boolean,
    notify: Boolean,
    userInitiated: Boolean
) {
  for (audiobookId in audiobookIds) {
    // Ids are handled in list order and duplicates are not removed, so an id may be processed
    // twice.
    tryToDeleteDownloadPendingExistingRequests(audiobookId, fromCancel, notify, userInitiated)
  }
}
