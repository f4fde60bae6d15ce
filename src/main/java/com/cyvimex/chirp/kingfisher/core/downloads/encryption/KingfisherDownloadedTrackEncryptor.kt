/*
 * Copies a completed download from the plain cache into the encrypted cache through an AES cipher
 * sink, then removes the plain copy. doWork reads the track id stored by buildInputData, looks up
 * the download and skips the copy when the encrypted cache already holds contentLength bytes. All
 * work runs on one shared single-thread dispatcher that is created on first use and kept until
 * closeThread. Both caches are keyed by the request URI string.
 */
package com.cyvimex.chirp.kingfisher.core.downloads.encryption

import android.content.Context
import android.util.Log
import androidx.media3.common.C
import androidx.media3.datasource.AesCipherDataSink
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.ContentMetadataMutations
import androidx.media3.exoplayer.offline.Download
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import java.io.IOException
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class KingfisherDownloadedTrackEncryptor(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * A missing id, an unknown download or a state other than completed fails for good; only a
     * failed copy returns retry, so WorkManager runs the job again.
     */
    override suspend fun doWork(): Result = withContext(getThread()) {
        val trackId = inputData.getString(TRACK_ID_KEY) ?: return@withContext Result.failure()
        val download = KingfisherDownloadUtils.downloadIndex.getDownload(trackId)
            ?: return@withContext Result.failure()

        if (download.state != Download.STATE_COMPLETED) return@withContext Result.failure()

        // Handles a rerun where encryption finished but the plain copy was never removed, so only
        // the cleanup is left.
        if (isFullyEncrypted(download)) {
            removeUnencryptedDownload(download)
            return@withContext Result.success()
        }

        Log.d("KFDL-CRYPTO", "Beginning encryption of track $trackId")
        // The plain copy is removed only after encryptDownload returns true, so a failed copy
        // keeps the source for the retry.
        return@withContext if (encryptDownload(download)) {
            Log.d("KFDL-CRYPTO", "Removing unencrypted version of track $trackId")
            removeUnencryptedDownload(download)
            Log.d("KFDL-CRYPTO", "Successfully encrypted track $trackId")
            Result.success()
        } else {
            Result.retry()
        }
    }

    /**
     * Streams the plain cache entry into the encrypted cache using the user's secret key; returns
     * true only when end of input was reached.
     */
    private suspend fun encryptDownload(download: Download): Boolean = coroutineScope {
        val dataSource = CacheDataSource(KingfisherDownloadUtils.unencryptedDownloadCache, null)
        // A fragment size of LENGTH_UNSET makes CacheDataSink write the whole copy without
        // splitting it into fixed-size files.
        val dataSink = AesCipherDataSink(
            KingfisherDownloadUtils.userSecretKey,
            CacheDataSink(KingfisherDownloadUtils.encryptedDownloadCache, C.LENGTH_UNSET.toLong()),
        )

        val dataSpec = DataSpec.Builder()
            .setUri(download.request.uri)
            .setKey(cacheKeyFor(download))
            .build()

        // Delete anything that already exists
        removeEncryptedDownload(download)

        val key = requireNotNull(dataSpec.key)
        // Locks the key's whole range so no one else writes it during the copy; the finally block
        // releases the lock whatever happens.
        val cacheSpan = KingfisherDownloadUtils.encryptedDownloadCache.startReadWrite(key, 0, C.LENGTH_UNSET.toLong())

        // Only set once the whole source was copied; a cancelled copy counts as a failure
        var success = false
        try {
            dataSource.open(dataSpec)
            dataSink.open(dataSpec)

            // One buffer of BUFFER_BYTES is reused for every read, and each read fills at most
            // that many bytes.
            val data = ByteArray(BUFFER_BYTES)
            // isActive is checked after each write, so a cancelled job stops after at most one
            // more chunk, with success still false.
            do {
                val bytesRead = dataSource.read(data, 0, data.size)
                if (bytesRead == C.RESULT_END_OF_INPUT) {
                    success = true
                    break // EOF
                }

                dataSink.write(data, 0, bytesRead)
            } while (isActive)
            if (success) {
                // The copy keeps the download's length, so reads from the encrypted cache end with
                // the track instead of going to the network for more.
                KingfisherDownloadUtils.encryptedDownloadCache.applyContentMetadataMutations(
                    key,
                    ContentMetadataMutations.setContentLength(ContentMetadataMutations(), download.contentLength)
                )
            }
        } catch (e: IOException) {
            // clean up any mess we made
            removeEncryptedDownload(download)
            // A read or write error partway through drops the partial output and returns false,
            // which makes doWork retry.
            success = false
        } finally {
            // Both streams are closed before the lock is released, so the sink's last bytes reach
            // the cache while the range is still held.
            dataSource.close()
            dataSink.close()
            KingfisherDownloadUtils.encryptedDownloadCache.releaseHoleSpan(cacheSpan)
            if (!success) {
                removeEncryptedDownload(download)
            }
        }

        return@coroutineScope success
    }

    /**
     * Adds up the bytes cached for the key from offset 0. The download counts as encrypted only
     * when that total equals contentLength.
     */
    private fun isFullyEncrypted(download: Download): Boolean {
        return KingfisherDownloadUtils.encryptedDownloadCache.getCachedBytes(
            cacheKeyFor(download),
            0,
            C.LENGTH_UNSET.toLong()
        ) == download.contentLength
    }

    private fun removeEncryptedDownload(download: Download) {
        KingfisherDownloadUtils.encryptedDownloadCache.removeResource(cacheKeyFor(download))
    }

    private fun removeUnencryptedDownload(download: Download) {
        KingfisherDownloadUtils.unencryptedDownloadCache.removeResource(cacheKeyFor(download))
    }

    /**
     * Both caches use the same key, so the plain entry and the encrypted entry of a download
     * always match.
     */
    private fun cacheKeyFor(download: Download): String {
        return download.request.uri.toString()
    }

    companion object {
        /**
         * Both deprecated forms build the name from the track hash, while uniqueIdentifier uses
         * the whole TrackId string.
         */
        fun deprecatedIdentifier(trackId: TrackId): String {
            return deprecatedIdentifier(trackId.trackHash)
        }

        fun deprecatedIdentifier(trackMediaHash: String): String {
            return "encrypt-$trackMediaHash"
        }

        fun uniqueIdentifier(trackId: TrackId): String {
            return "encrypt-${trackId}"
        }

        /**
         * One dispatcher is shared by every worker instance, and the synchronized getThread and
         * closeThread guard it.
         */
        private var singleThreadContext: ExecutorCoroutineDispatcher? = null

        @Synchronized
        private fun getThread(): CoroutineContext {
            return singleThreadContext ?: run {
                Log.d("KFDL-CRYPTO", "Launching thread for encryption jobs")
                return@run newSingleThreadContext("KingfisherDownloadTrackEncryptor").also {
                    singleThreadContext = it
                }
            }
        }

        /**
         * After this call, the next getThread call starts a new thread.
         */
        @Synchronized
        fun closeThread() {
            Log.d("KFDL-CRYPTO", "Closing thread")
            singleThreadContext?.close()
            singleThreadContext = null
        }

        /**
         * Stores the id under TRACK_ID_KEY, where doWork reads it back.
         */
        fun buildInputData(trackId: TrackId): Data {
            return workDataOf(
                TRACK_ID_KEY to trackId.toString(),
            )
        }
    }
}
