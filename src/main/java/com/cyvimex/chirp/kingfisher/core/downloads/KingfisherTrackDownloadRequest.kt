/*
 * Holds one track download's state, bytes written and retry count, which change only through the
 * mark methods, increaseRetryCount and updateProgress. Progress moves a request to DOWNLOADING and
 * then DOWNLOADED, and toExoplayerDownloadRequest turns it into a media3 request.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.net.Uri
import androidx.media3.exoplayer.offline.DownloadRequest
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.TrackId

class KingfisherTrackDownloadRequest (
    val audiobookId: AudiobookId,
    val mediaHash: String,
    downloadUrlString: String,
    initialBytesWritten: Long = 0,
    initialRetryCount: Int = 0,
    initialState: State = State.NOT_DOWNLOADED
) {
    /**
     * STAGED comes from markDownloadRequested, DELETING from markDeleteRequested and
     * QUEUED_FOR_DELETION from markDeletionQueued; DOWNLOADING and DOWNLOADED are set only by
     * updateProgress.
     */
    enum class State {
        NOT_DOWNLOADED,
        DOWNLOADED,
        DOWNLOADING,
        DELETING,
        FAILED,
        STAGED,
        QUEUED,
        QUEUED_FOR_DELETION,
    }

    var state: State = initialState
        private set

    val isDownloading: Boolean get() {
        return this.state == State.DOWNLOADING
    }

    val isDownloaded: Boolean get() {
        return this.state == State.DOWNLOADED
    }

    val isStaged: Boolean get() {
        return this.state == State.STAGED
    }

    val isQueued: Boolean get() {
        return this.state == State.QUEUED
    }

    fun markDownloadRequested() {
        this.state = State.STAGED
    }

    fun markQueued() {
        state = State.QUEUED
    }

    fun markDeletionQueued() {
        state = State.QUEUED_FOR_DELETION
    }

    fun markDeleteRequested() {
        this.state = State.DELETING
    }

    /**
     * Clears the byte count but keeps retryCount, so retries add up across failures.
     */
    fun markFailed() {
        this.state = State.FAILED
        this.bytesWritten = 0;
    }

    /**
     * Unlike markFailed, this also zeroes retryCount, putting the request back to its constructor
     * defaults.
     */
    fun markDeleted() {
        this.state = State.NOT_DOWNLOADED
        this.bytesWritten = 0;
        this.retryCount = 0;
    }

    // Fields
    val mediaUrl = Uri.parse(downloadUrlString)

    var bytesWritten: Long = initialBytesWritten
        private set

    var retryCount: Int = initialRetryCount
        private set

    fun increaseRetryCount() {
        this.retryCount += 1
    }

    fun updateProgress(bytesDownloaded: Long, trackDownloadComplete: Boolean = false) {
        if (trackDownloadComplete) {
            this.bytesWritten = bytesDownloaded
            // A request in FAILED, DELETING, NOT_DOWNLOADED or QUEUED_FOR_DELETION still
            // completes, but a warning is reported first.
            if (!isDownloading && !isDownloaded && !isStaged && !isQueued) {
                ErrorNotifier.report(
                    "TrackDownload Completed from an unexpected state",
                    NotifierLogLevel.WARNING,
                    mapOf("previousTrackState" to state.toString()),
                    mapOf("mediaHash" to mediaHash, "bytesDownloaded" to bytesDownloaded.toString())
                )
            }
            this.state = State.DOWNLOADED
        } else if (bytesDownloaded > 0 && !isDownloaded) {
            this.bytesWritten = bytesDownloaded
            this.state = State.DOWNLOADING
        }
    }

    val trackId: TrackId get() {
        return TrackId(audiobookId = audiobookId, trackMediaHash = mediaHash)
    }

    /**
     * The request id is the track id string, which KingfisherDownloadUtils.getTrackId parses back.
     */
    fun toExoplayerDownloadRequest(): DownloadRequest {
        return DownloadRequest.Builder(trackId.toString(),  mediaUrl).build()
    }
}
