/*
 * Finds completed downloads whose URI is still a key in the unencrypted download cache and queues
 * one WorkManager encryption job per track. It reports how many tracks there are and how many
 * still need encrypting. It then polls every tagged job and calls the encryptor's closeThread once
 * they have all finished.
 */
package com.cyvimex.chirp.kingfisher.core.downloads.encryption

import android.content.Context
import androidx.concurrent.futures.await
import androidx.media3.exoplayer.offline.Download
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndex
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import com.cyvimex.chirp.kingfisher.getTrackId
import com.cyvimex.chirp.tracking.Tracker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KingfisherDownloadedTrackEncryptorScheduler @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val tracker: Tracker,
    private val downloadIndex: KingfisherDownloadIndex,
) {
    suspend fun doWork() {
        var totalNumTracks = 0
        var numUnencryptedTracks = 0
        downloadIndex.withDownloads(intArrayOf(Download.STATE_COMPLETED)) { downloads: Sequence<Download> ->
            for (download in downloads) {
                totalNumTracks++
                val uriString = download.request.uri.toString()
                val trackId = download.request.getTrackId()
                // Downloads with no track id, or already gone from the unencrypted cache, count
                // only toward the total. For example, 5 completed downloads with 2 still cached
                // report 5 and 2.
                if (trackId != null && KingfisherDownloadUtils.unencryptedDownloadCache.keys.contains(uriString)) {
                    enqueueTrackEncryptorJob(
                        KingfisherDownloadedTrackEncryptor.buildInputData(trackId),
                        KingfisherDownloadedTrackEncryptor.uniqueIdentifier(trackId),
                    )
                    numUnencryptedTracks++
                }
            }
        }
        // With no completed downloads, no diagnostic event is sent, but monitoring still starts.
        if (totalNumTracks > 0) {
            tracker.trackEvent(
                "Diagnostic",
                "Reporting encryption status of downloaded tracks",
                properties = mapOf(
                    "totalNumTracks" to totalNumTracks.toString(),
                    "numUnencryptedTracks" to numUnencryptedTracks.toString()
                )
            )
        }

        monitorJobsForCompletion()
    }

    /**
     * The unique name stops duplicate jobs for a track, because REPLACE cancels any existing work
     * with that name before queuing the new one.
     */
    internal fun enqueueTrackEncryptorJob(inputData: Data, identifier: String) {
        // WorkManager holds the job until the battery and storage are both not low.
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiresStorageNotLow(true)
            .build()
        val request = OneTimeWorkRequestBuilder<KingfisherDownloadedTrackEncryptor>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .addTag(ENCRYPTOR_JOB_TAG)
            .build()
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            identifier,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    private suspend fun monitorJobsForCompletion() = coroutineScope {
        // Runs under its own Job, so the caller does not wait for the monitoring loop.
        launch(Job()) {
            var allComplete = false
            delay(10 * 1000L)
            while (!allComplete) {
                val workInfoList = WorkManager.getInstance(applicationContext)
                    .getWorkInfosByTag(ENCRYPTOR_JOB_TAG)
                    .await()
                // all() is true on an empty list, so with no tagged work the loop stops at the
                // first check. Failed or cancelled jobs count as finished.
                allComplete = workInfoList.all { it.state.isFinished }
                if (allComplete) {
                    KingfisherDownloadedTrackEncryptor.closeThread()
                } else {
                    // Polls every 10 seconds until every tagged job has finished.
                    delay(10 * 1000L)
                }
            }
        }
    }
}
