/*
 * Builds the foreground notification for the download service, choosing its title, text and
 * progress bar from the audiobook id sets that DownloadTracker reports as downloading, deleting
 * and completed. Until setCoreBroker supplies a broker and its LibraryDao, createNotification
 * shows only a generic title. After that, it may look up one audiobook's display title through the
 * DAO, blocking the calling thread while it waits. The last title found is cached by id, so
 * rebuilding the notification for the same book skips the lookup.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import kotlinx.coroutines.runBlocking

/**
 * Builds the notification shown during Kingfisher downloads.
 */
class KingfisherDownloadNotificationManager {

    private lateinit var libraryDao: LibraryDao;

    /**
     * Both fields are set together because createNotification checks only coreBroker before
     * loadAudiobookTitle reads libraryDao.
     */
    fun setCoreBroker(broker: KingfisherCoreBroker) {
        coreBroker = broker;
        libraryDao = broker.libraryDao;
    }

    fun getNotificationBuilder(context: Context) = NotificationCompat.Builder(
        context,
        KF_DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_ID
    )
        .setSmallIcon(R.drawable.exo_notification_small_icon)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)

    private var coreBroker: KingfisherCoreBroker? = null;

    fun createNotification(notificationContext: Context): Notification {
        val builder = getNotificationBuilder(notificationContext);
        if (coreBroker == null) {
            // The core broker hasn't been connected yet, so show a generic message.
            builder.setContentTitle("Processing audiobooks...")
            return builder.build()
        }

        val activeDownloads = DownloadTracker.downloadingAudiobookIds();
        val deletingDownloads = DownloadTracker.deletingAudiobookIds();

        val completeDownloads = DownloadTracker.completedAudiobookIds();

        // Deleting books are left out of the total, so 2 downloading and 1 completed give 3.
        val downloadingAudiobooksTotal = activeDownloads.size + completeDownloads.size;

        if (activeDownloads.isEmpty() && deletingDownloads.isEmpty()) {
            // Nothing is downloading or being removed.
            builder.setContentTitle("Processing audiobooks...")
        } else if (activeDownloads.isEmpty()) {
            if (deletingDownloads.size == 1) {
                runBlocking {
                    val title = loadAudiobookTitle(deletingDownloads.first())
                    builder.setContentTitle("Removing $title")
                }
            } else {
                builder.setContentTitle("Removing ${deletingDownloads.size} audiobooks...")
            }
        } else
         {
             if (downloadingAudiobooksTotal == 1 && activeDownloads.size == 1) {
                 runBlocking {
                     val title = loadAudiobookTitle(activeDownloads.first())
                     builder.setContentTitle("Downloading $title")
                 }
             } else {
                 builder.setContentTitle("Downloading audiobooks...")
                 // The count covers completed books plus the first active one: with 1 completed
                 // and 2 active out of 3, it reads "2 of 3".
                 builder.setContentText(
                     "${downloadingAudiobooksTotal - activeDownloads.size + 1} of $downloadingAudiobooksTotal"
                 )
            }

            // Each active book's percentage is truncated to an int before summing, so books at
            // 40.9% and 70% add up to 110.
            var currentProgress = 0;
            for (id in activeDownloads) {
                currentProgress += DownloadTracker.getBookPercentDownloaded(id).toInt();
            }

            // A total of 1 can only be the single active book here, so its percentage replaces any
            // other text.
            if (downloadingAudiobooksTotal == 1) {
                builder.setContentText(
                    "$currentProgress%"
                )
            }

            // Each book is worth 100 and completed books count as full: 3 books with 1 completed
            // and an active sum of 110 show 210 of 300.
            builder.setProgress(
                downloadingAudiobooksTotal * 100,
                currentProgress + (completeDownloads.size * 100),
                false
            );
        }


        return builder.build();
    }

    private var loadedAudiobookId: String? = null
    private var loadedAudiobookTitle: String? = null;

    /**
     * A cache hit returns the cached title, or the placeholder if that title is null. Otherwise
     * the DAO is queried, and the cache changes only when an audiobook is found. An unknown id
     * returns the placeholder and leaves the earlier cache entry in place.
     */
    private suspend fun loadAudiobookTitle(audiobookId: String): String {
        if (loadedAudiobookId == audiobookId) {
            return loadedAudiobookTitle ?: "audiobook..."
        }

        libraryDao.getAudiobook(audiobookId)?.let {
            loadedAudiobookId = audiobookId;
            loadedAudiobookTitle = it.displayTitle;

            return it.displayTitle
        }

        return "audiobook..."
    }
}
