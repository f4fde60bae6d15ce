/*
 * Exposes the manager's completion check for one book download request as an internal suspend
 * function.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

internal suspend fun KingfisherAudiobookDownloadManager.checkCompletionJob(downloadRequest: KingfisherBookDownloadRequest) {
  checkIfAudiobookComplete(downloadRequest)
}
