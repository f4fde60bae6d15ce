/*
 * Rewrites the stored media URLs of downloaded tracks into their encrypted form in the Room
 * library database. doWork runs on the IO dispatcher. It first sends a diagnostic event when no
 * unencrypted URLs remain, then walks the downloads in EXOPLAYER_DOWNLOADING_STATES in chunks of
 * 100. For each chunk it maps requests to track IDs, loads those tracks, encrypts any URL not yet
 * encrypted and writes those tracks back.
 */
package com.cyvimex.chirp.kingfisher.core.downloads.encryption

import android.content.Context
import com.cyvimex.chirp.kingfisher.AudiobookTrackUri
import com.cyvimex.chirp.kingfisher.core.downloads.EXOPLAYER_DOWNLOADING_STATES
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndex
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.kingfisher.getTrackId
import com.cyvimex.chirp.tracking.Tracker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FrozenMediaUrlEncryptor @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val tracker: Tracker,
    private val kingfisherDownloadIndex: KingfisherDownloadIndex
) {
    suspend fun doWork(): Unit =
        withContext(Dispatchers.IO) {
            val database = KingfisherDatabase.getDatabaseInstance(applicationContext)

            val hasUnencryptedTrackUrls = database.libraryDao().hasUnencryptedTrackUrls()
            // This check only controls the report, and the download walk below runs either way.
            if (!hasUnencryptedTrackUrls) {
                reportAllUrlsEncrypted(trackCount = database.libraryDao().getTrackCount())
            }

            // Process the downloads in chunks of 100.
            kingfisherDownloadIndex.withDownloads(
                EXOPLAYER_DOWNLOADING_STATES
            ) { allDownloads ->
                allDownloads.chunked(100).forEach { downloadChunk ->

                    val trackIdsToFetch = downloadChunk.mapNotNull { download ->
                        download.request.getTrackId()
                    }

                    // Requests with no track ID were dropped above, so at most 100 IDs are queried
                    // per chunk.
                    val downloadedTracks = database.libraryDao().unsafeGetTracks(trackIdsToFetch)

                    val encryptedTracks = downloadedTracks.mapNotNull { track ->
                        if (!AudiobookTrackUri.isEncrypted(track.mediaUrl)) {
                            val encryptedTrack = track.copy(
                                mediaUrl = AudiobookTrackUri(track.mediaUrl).encrypted
                            )

                            // Sets the original track's id on the copy so the write targets the
                            // same track.
                            encryptedTrack.id = track.id

                            encryptedTrack
                        } else {
                            // Tracks that are already encrypted are dropped, so only changed
                            // tracks reach insertTracks.
                            null
                        }
                    }

                    // Runs once per chunk, even when the list is empty.
                    database.libraryDao().insertTracks(encryptedTracks)
                }
            }
        }

    private fun reportAllUrlsEncrypted(trackCount: Int) {
        // When the library has zero tracks, nothing is reported.
        if (trackCount > 0) {
            tracker.trackEvent(
                category = "Diagnostic",
                action = "All audiobook track URLs are encrypted in Room",
                properties = mapOf("totalNumTracks" to trackCount.toString())
            )
        }
    }
}
