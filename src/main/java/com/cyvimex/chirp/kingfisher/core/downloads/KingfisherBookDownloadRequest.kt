/*
 * Tracks one audiobook's download as a book-level State plus a map of per-track requests, each
 * seeded from the shared download index when the object is built. Callers report track events
 * through the track* methods and updateDownloadProgress, which forward to the matching track
 * request by id. The book moves to DOWNLOADING on the first progress report and to DOWNLOADED once
 * every track reports downloaded. Cancellation reads the track requests' own states, but deletion
 * asks the companion index. Every lookup by id uses getValue, so an id that is not in the book
 * throws NoSuchElementException.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.util.Log
import androidx.media3.exoplayer.offline.Download

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.AudiobookTrack
import com.cyvimex.chirp.kingfisher.TrackId

/**
 * Per-track retry ceiling: canRetryTrackDownload is true only while retryCount is 0 or 1, so each
 * track gets at most two retries.
 */
private const val MAX_DOWNLOAD_RETRIES = 2

class KingfisherBookDownloadRequest(
    val audiobookId: String,
    private val expectedAudiobookSizeBytes: Long?,
    audiobookTracks: List<AudiobookTrack>,
    val userInitiated: Boolean,
    numRetries: Int
) {
    enum class State {
        NOT_DOWNLOADED,
        DOWNLOADING,
        DOWNLOADED,
        CANCELLING,
        DELETING,
        FAILED,
        STAGED
    }

    /**
     * Built once, in audiobookTracks order, with progress fields at zero and the initial track
     * state read from kfDownloadIndex at construction, so a test index must be installed before
     * the request is created; if a trackId repeats, associate keeps the last track.
     */
    val trackRequests = audiobookTracks.associate {
        it.trackId to KingfisherTrackDownloadRequest(
            audiobookId,
            it.mediaVersionHash,
            it.trackUri.encrypted,
            0,
            0,
            kfDownloadIndex.getDownloadedStatusAsTrackDownloadedState(it.trackId)
        )
    }

    /**
     * Book-level count passed in at construction and changed only through updateBookRetryCount.
     */
    var numRetries = numRetries
        private set

    /**
     * Starts NOT_DOWNLOADED even when every seeded track is already downloaded; it reaches
     * DOWNLOADED only through the check in updateDownloadProgress.
     */
    var state = State.NOT_DOWNLOADED

    /**
     * Nothing in this class clears this flag, so it stays true after the state moves away from
     * FAILED.
     */
    var hasBeenMarkedFailed = false

    companion object {
        /**
         * Shared by every instance, so replacing it here or through setDownloadIndexForTests
         * affects all requests.
         */
        var kfDownloadIndex = KingfisherDownloadIndex()

        fun setKingfisherDownloadIndexForTests(downloadIndex: KingfisherDownloadIndex) {
            kfDownloadIndex = downloadIndex
        }

        fun clearKingfisherDownloadIndexForTests() {
            kfDownloadIndex = KingfisherDownloadIndex()
        }
    }

    init {
        Log.d("kfdl", "initializing KingfisherBookDownloadRequest object for $audiobookId")
    }

    val trackIds: Set<TrackId>
        get() {
            return trackRequests.keys
        }

    /**
     * Sums bytesWritten over all tracks as a percentage of the expected size: with 200 expected
     * bytes and tracks at 50 and 30, the result is 100 * 80 / 200 = 40.0; null when the size is
     * unknown.
     */
    val bookPercentDownloaded: Float? get() {
        return if (expectedAudiobookSizeBytes != null) {
            (100 * (trackRequests.values.sumOf { it.bytesWritten }
                .toDouble() / expectedAudiobookSizeBytes.toDouble())).toFloat()
        } else {
            null
        }
    }

    fun isFailed(): Boolean {
        return state == State.FAILED
    }

    fun isCancelling(): Boolean {
        return state == State.CANCELLING
    }

    fun isDownloading(): Boolean {
        return state == State.DOWNLOADING
    }

    fun isStaged(): Boolean {
        return state == State.STAGED
    }

    fun isNotDownloaded(): Boolean {
        return state == State.NOT_DOWNLOADED
    }

    fun isDeleting(): Boolean {
        return state == State.DELETING
    }

    fun isDownloaded(): Boolean {
        return state == State.DOWNLOADED
    }

    /** AudiobookDownloadRequest state change methods */

    fun markCancelling() {
        state = State.CANCELLING
    }

    fun markStaged() {
        // A running download is never moved back to STAGED, but any other state, including
        // DOWNLOADED and FAILED, is overwritten.
        if (state != State.DOWNLOADING) {
            state = State.STAGED
        }
    }

    fun markFailed() {
        hasBeenMarkedFailed = true
        state = State.FAILED
    }

    fun markDeletionStarted() {
        state = State.DELETING
    }

    fun markDeletionCompleted() {
        state = State.NOT_DOWNLOADED
    }

    /**
     * Result follows the map's insertion order; an empty states list yields an empty list.
     */
    fun trackDownloadsForStates(states: List<KingfisherTrackDownloadRequest.State>): List<KingfisherTrackDownloadRequest> {
        val trackDownloadRequests = mutableListOf<KingfisherTrackDownloadRequest>()

        for (trackRequest in trackRequests.values) {
            if (states.contains(trackRequest.state)) {
                trackDownloadRequests.add(trackRequest)
            }
        }
        return trackDownloadRequests
    }

    /** TrackDownloadRequest state change methods */

    fun trackDownloadRequested(trackId: TrackId) {
        trackRequests.getValue(trackId).markDownloadRequested()
    }

    fun trackDownloadQueued(trackId: TrackId) {
        trackRequests.getValue(trackId).markQueued()
    }

    fun trackDeletionQueued(trackId: TrackId) {
        trackRequests.getValue(trackId).markDeletionQueued()
    }

    fun updateDownloadProgress(
        trackId: TrackId,
        bytesDownloaded: Long,
        trackDownloadComplete: Boolean = false
    ) {
        // Only leaves a breadcrumb; the update still proceeds.
        if (trackDownloadComplete && !isDownloading() && !isStaged()) {
            ErrorNotifier.addBreadcrumb(
                "Track download completed when audiobook DownloadRequest was in an unexpected state",
                mapOf(
                    "trackId" to trackId.toString(),
                    "bytesDownloaded" to bytesDownloaded.toString(),
                    "AudiobookDownloadRequestState" to state.toString()
                )
            )
        }
        // Only NOT_DOWNLOADED and STAGED advance here, so progress arriving while CANCELLING,
        // DELETING or FAILED leaves that state alone.
        if (isNotDownloaded() || isStaged()) {
            state = State.DOWNLOADING
        }
        trackRequests.getValue(trackId).updateProgress(bytesDownloaded, trackDownloadComplete)

        // Runs after every update whatever the current state, so the last track completing turns
        // even a CANCELLING or FAILED book into DOWNLOADED.
        if (checkInProgressBookFullyDownloaded()) {
            state = State.DOWNLOADED
        }
    }

    fun canRetryTrackDownload(trackId: TrackId): Boolean {
        return trackRequests.getValue(trackId).retryCount < MAX_DOWNLOAD_RETRIES
    }

    fun failTrackDownload(trackId: TrackId) {
        trackRequests.getValue(trackId).markFailed()
    }

    fun getTracksToCancel(): List<KingfisherTrackDownloadRequest> {
        val tracksToCancel = mutableListOf<KingfisherTrackDownloadRequest>()
        for (trackRequest in trackRequests.values) {
            // Chosen from the track requests' own states, not from the download index.
            if (trackRequest.isDownloading || trackRequest.isStaged) {
                tracksToCancel.add(trackRequest)
            }
        }
        return tracksToCancel
    }

    fun getTracksToDelete(): Set<TrackId> {
        val tracksToDelete = mutableSetOf<TrackId>()
        for (trackRequest in trackRequests.values) {
            val requestedTrackId = trackRequest.trackId
            // Deletion is decided from the download index, not from this request's track state. Queued
            // and running downloads are removed too, or a cancelled or removed book would finish downloading.
            if (kfDownloadIndex.isDownloaded(requestedTrackId) || kfDownloadIndex.isStopped(
                    requestedTrackId
                ) || kfDownloadIndex.isQueued(requestedTrackId) || kfDownloadIndex.isDownloading(requestedTrackId)
            ) {
                tracksToDelete.add(requestedTrackId)
            } else if (trackRequest.isDownloaded) {
                val state = kfDownloadIndex.getDownloadStateForTrack(requestedTrackId)
                if (state == null || state != Download.STATE_REMOVING) {
                    ErrorNotifier.report(
                        "kfIndex and TrackDownloadRequest disagree on whether the track is been downloaded",
                        NotifierLogLevel.WARNING,
                        mapOf(),
                        mapOf(
                            "indexState" to state.toString(),
                            "trackId" to requestedTrackId.toString(),
                            "requestState" to trackRequest.state.toString()
                        )
                    )
                }
            }
        }
        return tracksToDelete
    }

    fun trackDeleteRequested(trackId: TrackId) {
        trackRequests.getValue(trackId).markDeleteRequested()
    }

    fun markTrackDeleted(trackId: TrackId) {
        trackRequests.getValue(trackId).markDeleted()
    }

    fun areAllTracksDeleted(): Boolean {
        // A book with no tracks counts as fully deleted.
        return if (trackRequests.values.isEmpty()) {
            true
        } else {
            trackRequests.values.all { it.state == KingfisherTrackDownloadRequest.State.NOT_DOWNLOADED }
        }
    }

    fun checkInProgressBookFullyDownloaded(): Boolean {
        // A book with no tracks counts as fully downloaded.
        return if (trackRequests.values.isEmpty()) {
            true
        } else {
            trackRequests.values.all { it.isDownloaded }
        }
    }

    fun getTrackRetryCount(trackId: TrackId): Int {
        return trackRequests.getValue(trackId).retryCount
    }

    fun incrementTrackRetryCount(trackId: TrackId) {
        trackRequests.getValue(trackId).increaseRetryCount()
    }

    fun updateBookRetryCount(numRetries: Int) {
        this.numRetries = numRetries
    }

    /**
     * Though called on an instance, this replaces the shared companion index for every request.
     */
    fun setDownloadIndexForTests(downloadIndex: KingfisherDownloadIndex) {
        kfDownloadIndex = downloadIndex
    }
}
