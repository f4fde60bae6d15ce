/*
 * Keeps a process-wide, in-memory map from audiobook id to KingfisherBookDownloadRequest. Callers
 * create an entry with initializeDownloadRequest and then query the map. The list queries select
 * books by their overall state and flatten the track requests that are in the wanted track states.
 * The id-set queries select books by state alone. An entry stays until it is removed individually,
 * swept by cleanFinishedDownloads or cleared.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.core.persistence.IAudiobookWithTracksAndChapters
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory tracker for download requests.
 */
object DownloadTracker {
    /**
     * ConcurrentHashMap lets several threads read and write without outside locking; the query
     * methods iterate a weakly consistent view of it.
     */
    private val downloadRequests = ConcurrentHashMap<String, KingfisherBookDownloadRequest>()

    fun getDownloadRequest(audiobookId: String): KingfisherBookDownloadRequest? =
        downloadRequests[audiobookId]

    /**
     * Initializes a download request for the given audiobook data. Builds the
     * [KingfisherTrackDownloadRequest] instances for the tracks.
     *
     * @param audiobookData The data about the audiobook to download.
     * @param userInitiated True if the download was initiated by a user action.
     * @param numRetries The number of times this book has been retried for download.
     */
    fun initializeDownloadRequest(
        audiobookData: IAudiobookWithTracksAndChapters,
        userInitiated: Boolean,
        numRetries: Int = 0
    ): KingfisherBookDownloadRequest {
        val audiobookId = audiobookData.audiobook.id

        val bookDownloadRequest =
            KingfisherBookDownloadRequest(
                audiobookId = audiobookId,
                expectedAudiobookSizeBytes = audiobookData.audiobook.actualSizeBytes,
                audiobookTracks = audiobookData.tracks.map { it.toKingfisherModel() },
                userInitiated = userInitiated,
                numRetries = numRetries
            )

        // Replaces any existing request for the same id, so calling this again, for example on a
        // retry with numRetries 1, drops the earlier track states.
        downloadRequests[audiobookId] = bookDownloadRequest

        return bookDownloadRequest
    }

    fun removeDownloadRequest(audiobookId: String) {
        downloadRequests.remove(audiobookId)
    }

    /**
     * Only books that are downloading or staged contribute. For example, a downloading book whose
     * tracks are QUEUED, DOWNLOADING and QUEUED adds its two QUEUED tracks.
     */
    fun getQueuedDownloads(): List<KingfisherTrackDownloadRequest> {
        return downloadRequests.values
            .filter { it.isDownloading() || it.isStaged() }
            .map { bookDownload ->
                bookDownload.trackDownloadsForStates(
                    listOf(
                        KingfisherTrackDownloadRequest.State.QUEUED
                    )
                )
            }
            .flatten()
    }

    /**
     * Uses the same book filter as the queued list, but collects tracks that are in DOWNLOADING or
     * STAGED state.
     */
    fun getInProgressDownloads(): List<KingfisherTrackDownloadRequest> {
        return downloadRequests.values
            .filter { it.isDownloading() || it.isStaged() }
            .map { bookDownload ->
                bookDownload.trackDownloadsForStates(
                    listOf(
                        KingfisherTrackDownloadRequest.State.DOWNLOADING,
                        KingfisherTrackDownloadRequest.State.STAGED
                    )
                )
            }
            .flatten()
    }

    /**
     * Books that are cancelling are included here along with books that are deleting.
     */
    fun getQueuedDeletions(): List<KingfisherTrackDownloadRequest> {
        return downloadRequests.values
            .filter { it.isDeleting() || it.isCancelling() }
            .map { bookDownload ->
                bookDownload.trackDownloadsForStates(
                    listOf(
                        KingfisherTrackDownloadRequest.State.QUEUED_FOR_DELETION
                    )
                )
            }
            .flatten()
    }

    fun getInProgressDeletions(): List<KingfisherTrackDownloadRequest> {
        return downloadRequests.values
            .filter { it.isDeleting() || it.isCancelling() }
            .map { bookDownload ->
                bookDownload.trackDownloadsForStates(
                    listOf(
                        KingfisherTrackDownloadRequest.State.DELETING
                    )
                )
            }
            .flatten()
    }

    /**
     * Staged books count as downloading here, matching the download list queries.
     */
    fun downloadingAudiobookIds(): Set<String> =
        downloadRequests.values
            .filter { it.isDownloading() || it.isStaged() }
            .map { it.audiobookId }
            .toSet()

    /**
     * Unlike the deletion track lists, this includes only deleting books, not cancelling ones.
     */
    fun deletingAudiobookIds(): Set<String> =
        downloadRequests.values
            .filter { it.isDeleting() }
            .map { it.audiobookId }
            .toSet()

    fun completedAudiobookIds(): Set<String> =
        downloadRequests.values
            .filter { it.isDownloaded() }
            .map { it.audiobookId }
            .toSet()

    /**
     * @return The percentage of the book that has been downloaded, or 0 if no download
     *   request exists for the book.
     */
    fun getBookPercentDownloaded(audiobookId: String): Float =
        getDownloadRequest(audiobookId)?.bookPercentDownloaded ?: 0f

    fun clear() {
        downloadRequests.clear()
    }

    /**
     * Drops books that are either not downloaded or fully downloaded and keeps books in any other
     * state. ConcurrentHashMap allows removal during forEach without a
     * ConcurrentModificationException.
     */
    fun cleanFinishedDownloads() {
        downloadRequests.forEach { (key, value) ->
            if (value.isNotDownloaded() || value.isDownloaded()) {
                removeDownloadRequest(key)
            }
        }
    }

    /**
     * Clears the map first so it holds exactly the given entries afterwards.
     */
    fun setForTests(requestTracker: Map<String, KingfisherBookDownloadRequest>) {
        clear()
        requestTracker.forEach { downloadRequests[it.key] = it.value }
    }
}
