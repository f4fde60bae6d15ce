package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel

/**
 * Cancels the downloads of the audiobooks with the given [audiobookIds] and deletes what was downloaded.
 */

suspend fun KingfisherAudiobookDownloadManager.cancelDownloadsJob(audiobookIds: List<String>) {
  for (audiobookId in audiobookIds) {
    // With no existing request, one is initialized as a delete operation; if that also returns
    // null, this audiobook is skipped.
    val downloadRequest = getDownloadRequest(audiobookId) ?: initializeDownloadRequest(audiobookId, userInitiated = false) ?: continue

    // The request is marked cancelling before the empty-trackIds check, so even a request that is
    // then dropped has been marked.
    downloadRequest.markCancelling()
    if (downloadRequest.trackIds.isEmpty()) {
      // Without trackIds there is nothing to cancel: report it, post an error event and drop the request.
      ErrorNotifier.report("No trackIds provided when cancelling download",
        NotifierLogLevel.WARNING,
        mapOf("audiobookId" to audiobookId))
      observable.onNext(KingfisherDownloadErrorEvent(audiobookId, "No AudiobookTracks found in KingfisherLibrary for audiobook when starting download"))
      removeDownloadRequest(audiobookId)
      continue
    }
    // Mark all QUEUED trackRequests as DELETED
    downloadRequest.trackDownloadsForStates(listOf(KingfisherTrackDownloadRequest.State.QUEUED))
      .forEach { downloadRequest.markTrackDeleted(it.trackId) }

    // Cancel the remaining track downloads
    downloadRequest.getTracksToCancel().forEach { cancelTrackDownload(it, downloadRequest) }

    // Delete the audiobook's download
    deleteAudiobookDownload(audiobookId, notify = true, bookDownloadRequest = downloadRequest)
  }
}
