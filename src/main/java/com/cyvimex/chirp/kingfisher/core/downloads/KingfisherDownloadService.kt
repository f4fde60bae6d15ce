/*
 * Runs the Media3 download service for Kingfisher tracks, using the shared download manager and
 * cache from KingfisherDownloadUtils and republishing each download state change as a track event
 * on the companion publisher. On create, it registers itself as a download manager listener and
 * binds to KingfisherCoreBroker. Once the binding connects, the broker is passed to the
 * notification manager so foreground notifications can name audiobooks. On destroy, it asks the
 * broker to clean up finished downloads, then unregisters and unbinds. A removed download has its
 * pending encryption work cancelled and its unencrypted cached copy dropped before a deletion
 * event is published.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import androidx.work.WorkManager
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ZazuNotification
import com.cyvimex.chirp.kingfisher.getTrackId
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.KingfisherDownloadedTrackEncryptor
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Download service that publishes Kingfisher track download events.
 */
class KingfisherDownloadService : DownloadService(
    ZazuNotification.KF_DOWNLOAD_SERVICE.id,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    KF_DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0,
), DownloadManager.Listener {

    /**
     * These members live in the companion, so every instance of the service shares one publisher
     * and one broker reference.
     */
    companion object {
        // Publishes download events for external subscribers.
        val publisher = PublishSubject.create<KingfisherTrackDownloadEvent>()
        private var coreBroker: KingfisherCoreBroker? = null;
    }

    private val exoplayerDownloadManager = KingfisherDownloadUtils.downloadManager

    // Binds to the core broker so the notification manager can look up audiobook titles.
    private val coreBrokerConnection = object : ServiceConnection {
        // Only a LocalBinder is accepted; any other binder leaves the broker unset, and the
        // notifications keep their generic title.
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            if (binder is KingfisherCoreBroker.LocalBinder) {
                coreBroker = binder.service;
                notificationManager.setCoreBroker(coreBroker!!);
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            ErrorNotifier.report("CoreBroker service unexpectedly disconnected", NotifierLogLevel.WARNING);
        }
    };

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ErrorNotifier.captureIntent(intent, "KingfisherDownloadService.onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // This runs before the listener is removed and the binding is dropped; if the broker never
        // connected, the safe calls make it do nothing.
        coreBroker?.activeDownloadManager()?.cleanFinishedDownloads();

        exoplayerDownloadManager.removeListener(this);
        unbindService(coreBrokerConnection);
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        exoplayerDownloadManager.addListener(this);
        val intent = Intent(this, KingfisherCoreBroker::class.java);
        // The connection arrives asynchronously, so notifications built before onServiceConnected
        // use the generic title. BIND_AUTO_CREATE creates the broker service if it is not already
        // running.
        bindService(intent, coreBrokerConnection, Context.BIND_AUTO_CREATE);
    }

    private val unencryptedDownloadCache = KingfisherDownloadUtils.unencryptedDownloadCache

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        // Requests with no track id are ignored here, and likewise in onDownloadRemoved.
        val trackId = download.request.getTrackId() ?: return
        when(download.state) {
            Download.STATE_DOWNLOADING -> {
                publisher.onNext(TrackDownloadStartedEvent(trackId))
            }
            Download.STATE_COMPLETED -> {
                publisher.onNext(TrackDownloadCompleteEvent(trackId, download.bytesDownloaded))
            }
            Download.STATE_QUEUED -> {
                publisher.onNext(TrackDownloadQueuedEvent(trackId))
            }
            Download.STATE_FAILED -> {
                Log.d("KFDL", "Download.STATE_FAILED trackId: ${trackId}, id: ${download.request.id}")
                // The event is published before the breadcrumb is recorded. When finalException is
                // null, both exception extras are recorded as the string "null".
                publisher.onNext(TrackDownloadFailedEvent(trackId, error = finalException))
                val extras = LinkedHashMap<String, String>()
                extras["requestTrackId"] = trackId.toString()
                extras["requestId"] = download.request.id
                extras["bytesDownloaded"] = download.bytesDownloaded.toString()
                extras["failureReason"] = download.failureReason.toString()
                extras["exceptionClass"] = finalException?.javaClass.toString()
                extras["exceptionMessage"] = finalException.toString()
                ErrorNotifier.addBreadcrumb("Kingfisher track download failed; broadcasting event", extras)
            }
            Download.STATE_REMOVING -> {
                // Unused
            }
            Download.STATE_STOPPED -> {
                // Unused
            }
            Download.STATE_RESTARTING -> {
                ErrorNotifier.addBreadcrumb("Kingfisher track download restarting");
            }
        }
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        val trackId = download.request.getTrackId() ?: return

        // Pending encryption work for the track is cancelled before its unencrypted copy is dropped,
        // and deletion is published last.
        WorkManager.getInstance(applicationContext).cancelUniqueWork(
            KingfisherDownloadedTrackEncryptor.uniqueIdentifier(trackId)
        )
        // The unencrypted cache is keyed by the request URI's string form, so the same URI must be
        // used when the resource is stored.
        unencryptedDownloadCache.removeResource(download.request.uri.toString());

        publisher.onNext(TrackDeletedEvent(trackId))
    }

    private val notificationManager = KingfisherDownloadNotificationManager();

    override fun getDownloadManager(): DownloadManager {
        return exoplayerDownloadManager
    }

    /**
     * Returning null means no Scheduler is used to restart the service when download requirements
     * become met.
     */
    override fun getScheduler(): Scheduler? {
        return null
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // The downloads list and the unmet requirements are ignored; the content comes only from
        // DownloadTracker through the notification manager.
        return notificationManager.createNotification(this);
    }

    /**
     * Once the foreground service time limit is reached, the timeout is reported and the service
     * stops itself.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        ErrorNotifier.report("KingfisherDownloadService timed out", NotifierLogLevel.WARNING);
        stopSelf();
    }
}
