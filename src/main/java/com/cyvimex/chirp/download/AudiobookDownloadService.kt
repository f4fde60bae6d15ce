/*
 * Runs a bound Android service that wraps the AudioEngine download engine and takes React Native
 * arrays and maps as input and output. Callers bind and get the instance through LocalBinder, and
 * should call initDownloadEngine with a session token before other calls. Otherwise the
 * downloadEngine getter tries the existing AudioEngine instance, then re-inits from a stored
 * token, and throws NoSessionTokenException when no token is stored. Public methods submit START,
 * CANCEL or DELETE requests, hand engine event streams to DownloadEventSubscriptionManager, and
 * drive DownloadNotificationManager and DownloadUpdateNotifier. Token failures are caught in each
 * method and reported with that method's name.
 */
package com.cyvimex.chirp.download

import android.app.IntentService
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NoSessionTokenException
import com.cyvimex.chirp.NotifierLogLevel
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import io.audioengine.mobile.AudioEngine
import io.audioengine.mobile.AudioEngineException
import io.audioengine.mobile.DownloadEngine
import io.audioengine.mobile.DownloadRequest
import io.audioengine.mobile.DownloadStatus
import io.audioengine.mobile.LogLevel

class AudiobookDownloadService : IntentService("AudiobookDownloadService") {

    private lateinit var notificationManager: DownloadNotificationManager
    private val binder = LocalBinder()
    /**
     * Set only by initDownloadEngine, so the downloadEngine getter can re-init AudioEngine with
     * the same token if the singleton lookup throws.
     */
    private var audioEngineSessionToken: String? = null
    private lateinit var _downloadEngine: DownloadEngine

    /**
     * Resolves the engine at most once per service instance: first from the AudioEngine singleton,
     * then by init with the stored token. With no token it throws NoSessionTokenException, which
     * the public methods catch.
     */
    private val downloadEngine: DownloadEngine
        get() {
            if (!this::_downloadEngine.isInitialized) {
                try {
                    _downloadEngine = AudioEngine.getInstance().downloadEngine
                } catch (e: AudioEngineException) {
                    // Init audio engine
                    if (audioEngineSessionToken != null) {
                        AudioEngine.init(applicationContext, audioEngineSessionToken!!, aeLogLevel)
                        _downloadEngine = AudioEngine.getInstance().downloadEngine
                    } else {
                        throw NoSessionTokenException("Cannot Init AudioEngine without a session token")
                    }
                }
            }
            return _downloadEngine
        }

    /**
     * Used by both the explicit init in initDownloadEngine and the fallback init in the
     * downloadEngine getter.
     */
    private val aeLogLevel: LogLevel
        get() {
            return if ("production" == "dev") {
                LogLevel.VERBOSE
            } else {
                LogLevel.NONE
            }
        }

    override fun onCreate() {
        super.onCreate()
        // Attaches this instance to the subscription manager at creation, before any bound caller
        // can start a download.
        DownloadEventSubscriptionManager.attachDownloadService(this)
        notificationManager = DownloadNotificationManager(this)
    }

    /**
     * Sets the backing field directly, so the getter's fallback is skipped, and stores the token
     * for any later re-init.
     */
    fun initDownloadEngine(audioEngineSessionToken: String) {
        AudioEngine.init(applicationContext, audioEngineSessionToken, aeLogLevel)
        _downloadEngine = AudioEngine.getInstance().downloadEngine
        this.audioEngineSessionToken = audioEngineSessionToken
    }

    /**
     * Does no work here; all work arrives through bound calls made via LocalBinder.
     */
    override fun onHandleIntent(intent: Intent?) {
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    inner class LocalBinder : Binder() {
        fun getService() : AudiobookDownloadService = this@AudiobookDownloadService
    }

    /**
     * Returns the engine's stored request whose contentId matches, or null when none matches or
     * the engine cannot be obtained (after reporting it).
     */
    private fun getDownloadRequest(contentId: String) : DownloadRequest? {
        try {
            return this.downloadEngine.downloadRequests().firstOrNull { request -> request.contentId == contentId }
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("getDownloadRequest")
        }
        return null
    }

    fun startDownload(contentId: String, licenseId: String) {
        try {
            val request = DownloadRequest(
                contentId,
                licenseId,
                DownloadRequest.Action.START,
                DownloadRequest.Type.TO_END_WRAP,
                false)

            // Subscribes before submit so that events emitted by the submission reach the
            // subscription manager.
            DownloadEventSubscriptionManager.subscribe(contentId, this.downloadEngine.events(contentId))
            this.downloadEngine.submit(request)
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("startDownload")
        }
    }

    /**
     * CANCEL needs the licenseId of the stored request, so it is submitted only when one exists.
     * The notification and subscription are cleared either way.
     */
    fun cancelDownload(contentId: String) {
        try {
            val downloadRequestDbRecord = getDownloadRequest(contentId)
            if (downloadRequestDbRecord != null) {
                val request = DownloadRequest(
                    contentId,
                    downloadRequestDbRecord.licenseId,
                    DownloadRequest.Action.CANCEL
                )
                this.downloadEngine.submit(request)
            }

            notificationManager.cancelDownloadNotification(contentId)
            DownloadEventSubscriptionManager.clearDownloadSubscription(contentId)
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("cancelDownload")
        }
    }

    fun deleteDownload(contentId: String) {
        try {
            val request = DownloadRequest(
                contentId,
                "",
                DownloadRequest.Action.DELETE,
                DownloadRequest.Type.TO_END_WRAP,
                false)

            this.downloadEngine.submit(request)
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("deleteDownload")
        }
    }

    /**
     * Does the same cancel and cleanup as cancelDownload, then passes the failure type on to
     * DownloadUpdateNotifier.
     */
    fun downloadFailed(contentId: String, type: DownloadFailureType) {
        try {
            val downloadRequestDbRecord = getDownloadRequest(contentId)
            if (downloadRequestDbRecord != null) {
                val request = DownloadRequest(
                    contentId,
                    downloadRequestDbRecord.licenseId,
                    DownloadRequest.Action.CANCEL
                )
                this.downloadEngine.submit(request)
            }

            notificationManager.cancelDownloadNotification(contentId)
            DownloadEventSubscriptionManager.clearDownloadSubscription(contentId)
            DownloadUpdateNotifier.downloadFailed(contentId, type)
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("downloadFailed")
        }
    }

    fun deleteAll() {
        try {
            this.downloadEngine.deleteAll()
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("deleteAll")
        }
    }

    /**
     * For each id, DOWNLOADED re-sends completion without a notification and PAUSED resubscribes
     * and resubmits the stored request. Other statuses are left alone. Each status read blocks
     * until the first value is emitted.
     */
    fun broadcastCompletionEventIfDownloaded(contentIds: ReadableArray) {
        try {
            for (i in 0 until contentIds.size()) {
                val contentId = contentIds.getString(i)!!
                val status = this.downloadEngine.getStatus(contentId).toBlocking().first()

                when (status) {
                    DownloadStatus.DOWNLOADED -> downloadComplete(contentId, false)
                    DownloadStatus.PAUSED -> {
                        DownloadEventSubscriptionManager.subscribe(contentId, this.downloadEngine.events(contentId))
                        val downloadRequest = getDownloadRequest(contentId)
                        // Falls back to a full cancel when there is no stored request or submit
                        // returns null.
                        if (downloadRequest == null || downloadEngine.submit(downloadRequest) == null) {
                            cancelDownload(contentId)
                        }
                    }
                    else -> {}
                }
            }
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("broadcastCompletionEventIfDownloaded")
        }
    }

    /**
     * Each returned string is the enum constant's own name; the when covers all five statuses.
     */
    fun downloadStatusToString(status: DownloadStatus) : String {
        return when (status) {
            DownloadStatus.DOWNLOADED -> "DOWNLOADED"
            DownloadStatus.NOT_DOWNLOADED -> "NOT_DOWNLOADED"
            DownloadStatus.QUEUED -> "QUEUED"
            DownloadStatus.DOWNLOADING -> "DOWNLOADING"
            DownloadStatus.PAUSED -> "PAUSED"
        }
    }

    /**
     * Maps each id to its status string, blocking once per id; a repeated id writes the same key
     * again. NoSessionTokenException from the getter is not caught here, so it reaches the caller.
     */
    fun getDownloadStatus(contentIds: ReadableArray) : WritableMap {
        val map = Arguments.createMap()
        for (i in 0 until contentIds.size()) {
            val contentId = contentIds.getString(i)!!
            val status = this.downloadEngine.getStatus(contentId).toBlocking().first()
            map.putString(contentId, downloadStatusToString(status))
        }
        return map
    }

    // During Download

    fun setNotificationTitle(contentId: String, title: String) {
        notificationManager.setNotificationTitle(contentId, title)
    }

    fun updateNotification(contentId: String, percentComplete: Int) {
        notificationManager.progressNotification(contentId, percentComplete)
    }

    /**
     * broadcastCompletionEventIfDownloaded passes false, so content that was already downloaded
     * raises the completion event without a notification.
     */
    fun downloadComplete(contentId: String, showNotification: Boolean = true) {
        DownloadEventSubscriptionManager.clearDownloadSubscription(contentId)
        if (showNotification) {
            notificationManager.handleDownloadComplete(contentId)
        }
        DownloadUpdateNotifier.downloadComplete(contentId)
    }

    override fun onDestroy() {
        try {
            // Reading downloadEngine here may itself init AudioEngine; if that fails, the failure
            // is reported and cleanup below still runs.
            this.downloadEngine.pauseAll()
        } catch(e: NoSessionTokenException) {
            reportUnableToInitDownloadEngine("onDestroy")
        }
        @Suppress("DEPRECATION")
        stopForeground(true)
        notificationManager.cancelNotifications()
        super.onDestroy()
    }

    /**
     * The source extra holds the calling method's name, e.g. "cancelDownload", and the report is
     * sent at INFO level.
     */
    fun reportUnableToInitDownloadEngine(source: String) {
        val infoExtras = Arguments.createMap()
        infoExtras.putString("source", source)
        ErrorNotifier.report("not able to init downloadEngine", NotifierLogLevel.INFO, infoExtras)
    }
}
