package com.cyvimex.chirp.kingfisher.core.downloads

import android.content.Context
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.Toaster
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject

/**
 * This class is responsible for cleaning up downloaded books that have already been finished.
 */
class FinishedBooksHandler @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val appConfigRepository: AppConfigRepository,
    private val libraryDao: LibraryDao,
    private val downloadActionsRepository: DownloadActionsRepository,
    private val tracker: Tracker,
) {
    /**
     * Perform the cleaning work for finished books
     *
     * @param showConfirmationToast Whether to show a toast telling the user how many downloads
     *   were cleaned up.
     * @param finishedSince Optional variable to only consider books that have been in the finished
     *   state since a particular date. When null, all finished books are considered.
     */
    suspend fun doWork(showConfirmationToast: Boolean, finishedSince: Instant?) {
        // Runs on the shared library job queue; doWork suspends until the job completes, and the
        // outer getOrThrow rethrows its failure.
        KingfisherLibrary.jobQueue.submit {
            // With the remote setting off, nothing is removed and no toast is shown.
            if (appConfigRepository.removeFinishedDownloadsEnabled.not()) return@submit

            // Grab the finished books to act on
            val idsForCleaning = libraryDao
                .getFinishedDownloadedAudiobookIds(finishedSince = finishedSince ?: Instant.MIN)
                .ifEmpty { return@submit }

            // A failed removal throws here, so the toast is skipped.
            val totalDownloadCount = removeFinishedDownloads(idsForCleaning).getOrThrow()

            if (showConfirmationToast) {
                announceResults(totalDownloadCount)
            }
        }.await().getOrThrow()
    }

    /**
     * The count is passed twice, once to pick the plural form and once as the format argument.
     * Zero shows nothing.
     */
    private suspend fun announceResults(
        removedDownloadCount: Int
    ) {
        // No toasts for stuff that's not been cleaned up
        if (removedDownloadCount < 1) return

        // Show the total number of downloads deleted
        val resultMessage = applicationContext.resources.getQuantityString(
            R.plurals.deleted_finished_downloads_toast,
            removedDownloadCount,
            removedDownloadCount,
        )

        Toaster.showToast(resultMessage, applicationContext)
    }

    /**
     * The event is sent before removal, so it is recorded even if removal fails.
     */
    private fun removeFinishedDownloads(idsForCleaning: List<String>): Result<Int> {
        // Record which audiobooks are being removed automatically
        tracker.trackEvent(
            category = "Diagnostic",
            action = "Automatically cleaning downloads",
            properties = mapOf("audiobookIds" to idsForCleaning)
        )

        // Duplicate ids collapse into one.
        return downloadActionsRepository.removeDownloadsOnLaunch(idsForCleaning.toSet())
    }
}
