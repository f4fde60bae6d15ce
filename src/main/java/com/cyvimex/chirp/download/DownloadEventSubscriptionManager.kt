/*
 * Turns each content item's stream of AudioEngine download events into calls on the attached
 * AudiobookDownloadService, throttled progress updates and error-notifier reports. One subscriber
 * per contentId is kept in a map, and subscribing again for the same id unsubscribes the earlier
 * one first, so only the newest stream drives that id. Events are produced on the io scheduler and
 * handled on the Android main thread. attachDownloadService must have run before any event
 * arrives, because onNext reads the lateinit service.
 */
package com.cyvimex.chirp.download

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.IErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.facebook.react.bridge.Arguments

import io.audioengine.mobile.DownloadEvent

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object DownloadEventSubscriptionManager {

    /**
     * Handles the events of one content item; its progress fields belong to the instance, so a new
     * subscription restarts throttling from scratch.
     */
    class DownloadEventSubscriber(private val contentId: String) : Subscriber<DownloadEvent>() {

        /**
         * Replaceable notifier, defaulting to the shared ErrorNotifier object.
         */
        var errorNotifier: IErrorNotifier = ErrorNotifier

        /**
         * Starts at -1 so the first event at 4% or more passes the percentage gate (-1 + 5 = 4).
         */
        private var lastUpdateProgressPercentage: Int = -1
        /**
         * Zero lets the time gate pass on the first event, since the current time minus zero is
         * far above the throttle.
         */
        private var lastProgressUpdateSentAt: Long = 0

        override fun onNext(downloadEvent: DownloadEvent) {
            // branch on the AudioEngine download event code
            when (downloadEvent.code) {
                42000 -> {
                    val contentPercentage = downloadEvent.contentPercentage
                    val expectedPercentage =
                        lastUpdateProgressPercentage + PROGRESS_UPDATE_DELTA
                    val now = System.currentTimeMillis()
                    val elapsedSinceLastProgress = now - lastProgressUpdateSentAt

                    // Both gates must hold. With 20% last sent at t=1000 ms, an event at 24% fails
                    // because 25 is needed, and 30% at t=1500 fails the 1000 ms gap, but 30% at
                    // t=2000 is sent. Skipped values are not stored, so each event is compared
                    // against the last value that was sent.
                    if (contentPercentage >= expectedPercentage && elapsedSinceLastProgress >= DOWNLOAD_PROGRESS_UPDATE_THROTTLE_MS) {
                        DownloadUpdateNotifier.progressUpdate(contentId, contentPercentage)
                        downloadService.updateNotification(contentId, contentPercentage)

                        // Recorded only after sending, so both gates measure from the last update
                        // that went out.
                        lastUpdateProgressPercentage = contentPercentage
                        lastProgressUpdateSentAt = now
                    }
                }

                40001 -> {
                    downloadService.downloadComplete(contentId)
                }

                41000 -> {
                    // Most failure branches tell the service and report to the notifier; some also
                    // add a breadcrumb.
                    val failure = DownloadFailureType.UNKNOWN
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)
                }

                41005 -> {
                    // The failure is passed to the service but not reported as an error; only an
                    // INFO breadcrumb with the contentId is left.
                    downloadService.downloadFailed(contentId, DownloadFailureType.NO_FREE_SPACE)

                    val extraData = Arguments.createMap()
                        .apply { putString("contentId", contentId) }
                    errorNotifier.addBreadcrumb(
                        "Not enough disk space for download; cancelling",
                        NotifierLogLevel.INFO,
                        "download event",
                        extraData
                    )
                }

                41021 -> {
                    val failure = DownloadFailureType.NETWORK
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)
                }

                40004 -> {
                    val failure = DownloadFailureType.CANCELLED
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)

                    errorNotifier.addBreadcrumb(contentId, downloadEvent)
                }

                31013, 31000, 31030 -> {
                    val failure = DownloadFailureType.INTERNAL_SHOULD_RETRY
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)

                    errorNotifier.addBreadcrumb(contentId, downloadEvent)
                }

                41004, 41003 -> {
                    val failure = DownloadFailureType.DUPLICATE_REQUEST
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)

                    errorNotifier.addBreadcrumb(contentId, downloadEvent)
                }

                41002, 31011, 31010, 31001, 31012 -> {
                    val failure = DownloadFailureType.INTERNAL_CHECK_ARGS
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)
                }

                // Maps to NETWORK like the earlier branch, but leaves only a breadcrumb and no
                // failure report.
                31050, 31051 -> {
                    downloadService.downloadFailed(contentId, DownloadFailureType.NETWORK)
                    errorNotifier.addBreadcrumb(contentId, downloadEvent)
                }

                31055 -> {
                    val failure = DownloadFailureType.WIFI_ONLY_ENABLED
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)
                }

                31052, 31053, 31054 ->  {
                    val failure = DownloadFailureType.AUTH_FAILURE
                    downloadService.downloadFailed(contentId, failure)
                    errorNotifier.reportDownloadFailure(contentId, downloadEvent, failure)
                }

                // A null code is reported as an error carrying the isError flag; the message is
                // added only when present, so messageExtra can stay empty.
                null -> {
                    val extraData = Arguments.createMap()
                        .apply {
                            putString("contentId", contentId)
                            putBoolean("isError", downloadEvent.isError)
                        }

                    val messageExtra = Arguments.createMap()
                    downloadEvent.message?.let { message ->
                        messageExtra.putString("message", message)
                    }
                    errorNotifier.report("Android DownloadEngine event without code", NotifierLogLevel.ERROR, extraData, messageExtra)
                }

                else -> {
                    // simple debug breadcrumb for every other event
                    errorNotifier.addBreadcrumb(contentId, downloadEvent)
                }
            }
        }

        override fun onCompleted() {
            // noop
        }

        /**
         * Stream errors are only reported at WARNING level; the service is not told, so the
         * download is not marked failed here.
         */
        override fun onError(e: Throwable) {
            errorNotifier.reportThrowable(e, "DownloadEventSubscriber onError", NotifierLogLevel.WARNING)
        }
    }

    /**
     * Minimum gain in percentage points between progress updates that are sent.
     */
    private const val PROGRESS_UPDATE_DELTA = 5
    /**
     * Minimum gap in milliseconds between progress updates that are sent.
     */
    private const val DOWNLOAD_PROGRESS_UPDATE_THROTTLE_MS: Long = 1000L

    /**
     * Set by attachDownloadService; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloadService: AudiobookDownloadService
    /**
     * Keyed by contentId and a plain mutable map with no locking of its own.
     */
    private val subscribers: MutableMap<String, DownloadEventSubscriber> = mutableMapOf()

    fun attachDownloadService(service: AudiobookDownloadService) {
        downloadService = service
    }

    fun subscribe(contentId: String, observable: Observable<DownloadEvent>) {
        // The old subscriber is unsubscribed before the new one is stored, so the map holds at
        // most one subscriber per contentId.
        val subscriber = DownloadEventSubscriber(contentId)
        subscribers[contentId]?.unsubscribe()
        subscribers[contentId] = subscriber

        // subscribeOn runs the source on the io pool, and observeOn delivers onNext on the main
        // thread, where the service and notifier calls happen.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun clearDownloadSubscription(contentId: String) {
        // Unsubscribes and then removes the entry; an unknown id does nothing.
        subscribers[contentId]?.unsubscribe()
        subscribers.remove(contentId)
    }
}
