/*
 * Answers download questions about audiobook tracks by reading ExoPlayer's download index through
 * an injected factory. Every per-track lookup goes through getExoplayerDownload, which tries the
 * track id string first and then the track hash. A hash hit is accepted only when the library
 * database confirms the requested book's decrypted media URL. Per-track state checks feed
 * getStatus, which folds them into one book-level status. Public lookups block the caller with
 * runBlocking, and withDownloads hands out a cursor-backed sequence that is valid only inside its
 * block.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.Download
import com.cyvimex.chirp.kingfisher.AudiobookTrack
import com.cyvimex.chirp.kingfisher.AudiobookTrackUri
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.core.persistence.IAudiobookWithTracksAndChapters
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.tracking.Tracker
import kotlinx.coroutines.runBlocking

/**
 * COMPLETED is included, so isDownloading is also true for a finished track.
 */
val EXOPLAYER_DOWNLOADING_STATES = intArrayOf(
    Download.STATE_DOWNLOADING,
    Download.STATE_COMPLETED,
    Download.STATE_RESTARTING,
)

/**
 * A wrapper around ExoPlayer's DownloadIndex which inspects it in the context of KF models
 */
class KingfisherDownloadIndex(
    private val exoplayerDownloadInstanceFactory: ExoplayerDownloadInstanceFactory = KingfisherDownloadUtils,
) {

    // Resolved on first use; the fallback path is its only user here.
    private val tracker by lazy {
        KingfisherDownloadUtils.tracker
    }
    // Opened only when a hash fallback needs to resolve tracks.
    private val libraryDao by lazy {
        KingfisherDatabase.getDatabaseInstance(KingfisherDownloadUtils.applicationContext).libraryDao()
    }

    // Blocks the calling thread and returns null when neither the id key nor a verified hash key
    // matches.
    fun getDownloadStateForTrack(trackId: TrackId): Int? {
        return runBlocking {
            getExoplayerDownload(trackId)?.state
        }
    }

    // Rebuilds a playable item from the stored request, using the track id string as the media id
    // rather than the request id.
    fun getDownloadedMediaItem(trackId: TrackId): MediaItem? {
        return runBlocking {
            getExoplayerDownload(trackId)?.request
        }?.let { downloadRequest ->
            MediaItem.Builder()
                .setMediaId(trackId.toString())
                .setUri(downloadRequest.uri)
                .setCustomCacheKey(downloadRequest.customCacheKey)
                .setMimeType(downloadRequest.mimeType)
                .setStreamKeys(downloadRequest.streamKeys)
                .build()
        }
    }

    private suspend fun getExoplayerDownload(trackId: TrackId): Download? {
        val downloadIndex = exoplayerDownloadInstanceFactory.downloadIndex

        // A hit on the id key is returned without any database check.
        downloadIndex.getDownload(trackId.toString())?.let { return it }

        // Fall back to hash match only if we find an unmigrated track.
        var download: Download? = downloadIndex.getDownload(trackId.trackHash) ?: return null

        // Ensure the given book id is safe by resolving it.
        val tracks: List<AudiobookTrack> = unsafeGetTracksFromMediaHash(trackId.trackHash)
        // Of all tracks sharing the hash, only the one from the requested book supplies the URL to
        // compare.
        val decryptedUrl: String? = tracks.find { it.audiobookId == trackId.bookId }?.unencryptedMediaUrl
        // The download cannot be null here because a miss on the hash key returned above.
        val downloadedTrackDecryptedUrl = AudiobookTrackUri(download!!.request.uri.toString()).decrypted
        // The hash record is kept only if its decrypted request URI equals the URL stored for this
        // book's track.
        if (decryptedUrl == downloadedTrackDecryptedUrl) {
            tracker.trackEvent("Diagnostic", "Found unmigrated exoplayer track and successfully matched via fallback")
        } else {
            tracker.trackEvent("Diagnostic", "Found unmigrated exoplayer track and could not find match via fallback")
            // Do not match the track because safety.
            download = null
        }
        return download
    }

    fun isQueued(trackId: TrackId) =
        getDownloadStateForTrack(trackId) == Download.STATE_QUEUED

    fun isDownloading(trackId: TrackId) =
        getDownloadStateForTrack(trackId)
            ?.let { it in EXOPLAYER_DOWNLOADING_STATES } ?: false
    fun isRemoving(trackId: TrackId) =
        getDownloadStateForTrack(trackId) == Download.STATE_REMOVING
    fun isStopped(trackId: TrackId) =
        getDownloadStateForTrack(trackId) == Download.STATE_STOPPED

    fun isDownloaded(trackId: TrackId) =
        getDownloadStateForTrack(trackId) == Download.STATE_COMPLETED

    fun getStatus(
        audiobookData: IAudiobookWithTracksAndChapters?
    ): KfDownloadStatus {
        audiobookData ?: return KfDownloadStatus.NOT_DOWNLOADED
        val tracks = audiobookData.tracks
        return when {
            // Checked first, so a single removing track overrides everything else. An empty track
            // list passes the all checks below and yields DOWNLOADED. Each check repeats the index
            // lookup per track. Example: states COMPLETED and QUEUED are neither all completed nor
            // all queued, but COMPLETED counts as downloading, so the result is DOWNLOADING.
            tracks.any { isRemoving(it.trackId) } -> return KfDownloadStatus.NOT_DOWNLOADED
            tracks.all { isDownloaded(it.trackId) } -> KfDownloadStatus.DOWNLOADED
            tracks.all { isQueued(it.trackId) } -> KfDownloadStatus.STAGED
            tracks.any { isDownloading(it.trackId) } -> KfDownloadStatus.DOWNLOADING
            tracks.any { isDownloaded(it.trackId) } -> KfDownloadStatus.DOWNLOADING
            else -> KfDownloadStatus.NOT_DOWNLOADED
        }
    }

    fun getCurrentDownloads(): List<Download> {
        return exoplayerDownloadInstanceFactory.downloadManager.currentDownloads
    }

    // STOPPED, RESTARTING and a missing record all fall to NOT_DOWNLOADED.
    fun getDownloadedStatusAsTrackDownloadedState(trackId: TrackId) = when (getDownloadStateForTrack(trackId)) {
        Download.STATE_DOWNLOADING -> KingfisherTrackDownloadRequest.State.DOWNLOADING
        Download.STATE_COMPLETED ->  KingfisherTrackDownloadRequest.State.DOWNLOADED
        Download.STATE_FAILED ->  KingfisherTrackDownloadRequest.State.FAILED
        Download.STATE_QUEUED ->  KingfisherTrackDownloadRequest.State.STAGED
        Download.STATE_REMOVING ->  KingfisherTrackDownloadRequest.State.DELETING
        else -> KingfisherTrackDownloadRequest.State.NOT_DOWNLOADED
    }

    /**
     * Helper to provide a sequence of all matching downloads as a parameter to the calling block, closing the
     * cursor afterwards.
     */
    suspend fun <T> withDownloads(states: IntArray, block: suspend (Sequence<Download>) -> T): T {
        // use closes the cursor when the block returns, so the sequence must not be kept or read
        // afterwards.
        return exoplayerDownloadInstanceFactory.downloadIndex.getDownloads(*states).use { cursor ->
            val downloads = generateSequence {
                // The cursor starts before the first row. With two rows, the first call moves to
                // row 0, the second to row 1, and the third sees isLast and ends the sequence.
                if (cursor.count == 0 || cursor.isLast) {
                    null
                } else {
                    cursor.moveToNext()
                    cursor.download
                }
            }
            block(downloads)
        }
    }

    /**
     * Looks up all tracks sharing the given media hash, regardless of which book they belong to.
     */
    private suspend fun unsafeGetTracksFromMediaHash(mediaHash: String)
            : List<AudiobookTrack> {
        // Converts each database row into the audiobook track model used for the URL comparison.
        return libraryDao.unsafeGetTracksFromMediaHash(mediaHash).map { result -> result.toKingfisherModel() }
    }
}
