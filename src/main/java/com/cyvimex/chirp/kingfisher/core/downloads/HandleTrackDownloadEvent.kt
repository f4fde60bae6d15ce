/*
 * Turns per-track download events into updates on the owning audiobook's download request and into
 * book-level events on the manager's observable. Each branch that acts loads the book from the
 * track's bookId and looks up its request. When no request is registered, the index status decides
 * whether to report the mismatch, drop the event, create a request or emit a Deleted event. With a
 * request, a completed track adds progress and a deleted track finishes the book only once all its
 * tracks are deleted. A failed track is retried or can fail the whole book.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.util.Log
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel

/**
 * Every early return leaves the request registry and the observable untouched, except the
 * no-request deletion path, which emits a Deleted event first.
 */
internal suspend fun KingfisherAudiobookDownloadManager.handleTrackDownloadEvent(
    event: KingfisherTrackDownloadEvent) {
    // Started and queued tracks need no action; in this handler a request's progress only changes
    // when a track completes.
    when (event) {
        is TrackDownloadStartedEvent,
        is TrackDownloadQueuedEvent -> { /* no-op */
        }
        is TrackDownloadCompleteEvent -> {
            // The book id comes from the track id; an unknown book is only logged and the event
            // dropped.
            val audiobookWithTracksAndChapters = getAudiobookWithTracksAndChapters(
                event.trackId.bookId)
            if (audiobookWithTracksAndChapters == null) {
                Log.d("KFDL", "audiobook not found for id: ${event.trackId.bookId}")
                return
            }

            val audiobook = audiobookWithTracksAndChapters.audiobook
            // With no registered request, a book the index reports as STAGED, DOWNLOADING or
            // DOWNLOADED gets one from initializeDownloadRequest; any other status, such as
            // NOT_DOWNLOADED, is reported and the completed track dropped.
            val downloadRequest = getDownloadRequest(audiobook.id) ?: let {
                val status = kfDownloadIndex.getStatus(audiobookWithTracksAndChapters)
                if (status != KfDownloadStatus.STAGED && status != KfDownloadStatus.DOWNLOADING && status != KfDownloadStatus.DOWNLOADED) {
                    reportDownloadRequestNotFound(
                        event.trackId,
                        status,
                        "onNext:TrackDownloadCompleteEvent")
                    return
                }
                // The book is staged or downloaded but has no request; create one
                initializeDownloadRequest(audiobook.id, false)
            }

            // If downloadRequest is still null here, the completed track is neither recorded nor
            // broadcast.
            if (downloadRequest != null) {
                // The track's bytes are recorded before broadcasting and before
                // checkIfAudiobookComplete, so both see the finished track.
                downloadRequest.updateDownloadProgress(
                    event.trackId, event.bytesDownloaded, true)

                broadcastDownloadProgress(downloadRequest)
                checkIfAudiobookComplete(downloadRequest)
            }
        }
        is TrackDeletedEvent -> {
            val audiobookWithTracksAndChapters = getAudiobookWithTracksAndChapters(
                event.trackId.bookId)
            if (audiobookWithTracksAndChapters == null) {
                Log.d("KFDL", "audiobook not found: ${event.trackId.bookId}")
                return
            }
            val audiobook = audiobookWithTracksAndChapters.audiobook
            val downloadRequest = getDownloadRequest(audiobook.id) ?: let {
                // Without a download request, only emit the Deleted event if the
                // index shows nothing downloaded; otherwise report the missing request.
                val status = kfDownloadIndex.getStatus(audiobookWithTracksAndChapters)
                if (status != KfDownloadStatus.NOT_DOWNLOADED) {
                    reportDownloadRequestNotFound(
                        event.trackId,
                        status,
                        "onNext:TrackDeletedEvent")
                    return
                }
                // treated as a plain KingfisherDownloadDeletedEvent
                observable.onNext(KingfisherDownloadDeletedEvent(audiobook.id))
                return
            }
            // Marking must come before the areAllTracksDeleted check so the track being deleted
            // now counts toward the total.
            downloadRequest.markTrackDeleted(event.trackId)
            if (!downloadRequest.areAllTracksDeleted()) {
                // nothing more to do until all tracks are deleted
                return
            }

            // A request being cancelled finishes with a Cancelled event; otherwise a
            // Deleted event is emitted, public or internal depending on the
            // deletionNotifyTracker entry for this book.
            if (downloadRequest.isCancelling()) {
                // A cancelling request is marked deletion-completed and removed before the
                // Cancelled event goes out; the event's last argument is true only when the
                // request was never marked failed.
                downloadRequest.markDeletionCompleted()
                removeDownloadRequest(audiobook.id)
                observable.onNext(KingfisherDownloadCancelledEvent(
                    audiobook.id,
                    downloadRequest.userInitiated,
                    downloadRequest.numRetries,
                    !downloadRequest.hasBeenMarkedFailed))
            } else {
                // A missing tracker entry counts as false, so a book with no entry gets the
                // internal Deleted event, not the public one.
                val notifyDeletion =
                    deletionNotifyTracker[audiobook.id] == true
                if (notifyDeletion) {
                    removeDownloadRequest(audiobook.id)
                    observable.onNext(KingfisherDownloadDeletedEvent(audiobook.id))
                } else {
                    removeDownloadRequest(audiobook.id)
                    observable.onNext(KingfisherInternalDownloadDeletedEvent(audiobook.id))
                }
            }

            // this may be a no-op, depending on the path taken above
            deletionNotifyTracker.remove(audiobook.id)
        }
        is TrackDownloadFailedEvent -> {
            val trackId = event.trackId
            val error = event.error
            Log.d("KFDL", "download failed trackId: $trackId, reason: {$error}")
            // A null error, or one with no message, is reported as None Provided.
            val errorMessage: String = event.error?.message ?: "None Provided"

            val audiobookWithTracksAndChapters = getAudiobookWithTracksAndChapters(
                event.trackId.bookId)
            // Unlike the other branches, an unknown book here goes to ErrorNotifier as a warning
            // rather than only to the debug log.
            if (audiobookWithTracksAndChapters == null) {
                ErrorNotifier.report(
                    "TrackDownloadFailedEvent for an unrecognized book",
                    NotifierLogLevel.WARNING,
                    mapOf(
                        "error" to errorMessage,
                        "trackId" to event.trackId.toString())
                )
                return
            }
            val audiobook = audiobookWithTracksAndChapters.audiobook
            // Without a request the failure is always dropped; it is reported only when the index
            // shows any status other than NOT_DOWNLOADED.
            val downloadRequest = getDownloadRequest(audiobook.id) ?: let {
                val status = kfDownloadIndex.getStatus(audiobookWithTracksAndChapters)
                if (status != KfDownloadStatus.NOT_DOWNLOADED) {
                    reportDownloadRequestNotFound(
                        event.trackId,
                        status,
                        "onNext:TrackDownloadFailedEvent")
                }
                return
            }
            // The failure is recorded before canRetryTrackDownload is asked, so the retry decision
            // can take this failure into account.
            downloadRequest.failTrackDownload(trackId)
            if (downloadRequest.canRetryTrackDownload(trackId)) {
                retryDownload(downloadRequest, trackId)
            } else {
                // With retries exhausted, the exception class and stack trace go along as extra
                // data; for a null error both become the text null.
                ErrorNotifier.report(
                    "Exceeded max retries for an track, cancelling entire download",
                    NotifierLogLevel.WARNING,
                    mapOf(
                        "trackId" to trackId.toString(),
                        "error" to errorMessage,
                        "source" to "TrackDownloadFailedEvent"),
                    mapOf(
                        "exceptionClass" to error?.javaClass.toString(),
                        "exceptionTrace" to (error?.stackTraceToString() ?: "null"))
                )
                // Only a downloading or staged request is failed, using the category from
                // categorizeDownloadFailure; failed, cancelling or deleting requests are left
                // alone, and any other state is only reported.
                if (downloadRequest.isDownloading() || downloadRequest.isStaged()) {
                    failDownload(
                        downloadRequest,
                        categorizeDownloadFailure(error),
                        "Exceeded max retries for one track; failing book download"
                    )
                } else if (!downloadRequest.isFailed()
                    && !downloadRequest.isCancelling()
                    && !downloadRequest.isDeleting()) {
                    // nothing to do here beyond reporting the unexpected state
                    ErrorNotifier.report(
                        "TrackDownload failed while downloadRequest was in an unexpected state",
                        NotifierLogLevel.WARNING,
                        mapOf("state" to downloadRequest.state.toString())
                    )
                }
            }
        }
    }
}
