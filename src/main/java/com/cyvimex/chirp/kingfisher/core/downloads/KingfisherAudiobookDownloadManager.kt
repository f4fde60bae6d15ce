/*
 * Coordinates whole-audiobook downloads: each book becomes a book-level request that holds
 * per-track requests, kept in the shared DownloadTracker, and each track is handed to the media3
 * DownloadService. Start, cancel and delete work, track events that arrive through onNext, and
 * completion checks are all submitted to one SerialJobQueue on the IO dispatcher. A single-thread
 * scheduler polls the download index. It feeds bytes downloaded into each book request, broadcasts
 * progress and queues completion checks. Polling starts when downloads begin and stops once the
 * index reports no current downloads. Results reach the rest of the app as
 * KingfisherDownloadEvents on a PublishSubject.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.util.Log
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.download.DownloadFailureType
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.getTrackId
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithTracksAndChapters
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.utils.SerialJobQueue
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

/**
 * Overall responsibility of this class is to handle the business logic related to
 * managing downloads of audiobooks asynchronously.
 *
 * book downloads include all tracks and chapters of the book, vs Downloads which
 * is a single file to download
 */
class KingfisherAudiobookDownloadManager(
    private val kingfisherLibrary: KingfisherLibrary,
    private val context: Context,
    internal val libraryDao: LibraryDao,
    private val pollingFrequencyMs: Long = KF_DOWNLOAD_PROGRESS_UPDATE_INTERVAL_MS
) : Observer<KingfisherTrackDownloadEvent> {

    // Map of audiobookId to a boolean that indicates if a deletion
    // notification should be sent for the book or not. This is helpful
    // for batch deletes which shouldn't notify, currently.
    internal val deletionNotifyTracker = mutableMapOf<String, Boolean>()

    /**
     * One thread runs the progress pollster, so two poll runs never overlap; with fixed-delay
     * scheduling each run starts only after the previous one returns.
     */
    private val scheduler: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1)

    /**
     * Every start, cancel, delete, track-event and completion-check job in this class goes through
     * this single queue.
     */
    private val serialJobQueue = SerialJobQueue(Dispatchers.IO)
    /**
     * Non-null while a poll is scheduled; startPollingDownloadProgress checks it so repeated
     * starts do not schedule a second pollster.
     */
    private var currentlyScheduledDownloadProgressPollster: ScheduledFuture<*>? =
        null
    /**
     * Handle for the job queued by the most recent onNext call; each new track event overwrites
     * it.
     */
    var lastOnNextJobResult: SerialJobQueue.JobResult? = null
    /**
     * Filled by onSubscribe, which RxJava calls when the subscribe in init runs; shutdown and
     * isSubscriptionDisposed read it.
     */
    private lateinit var subscription: Disposable

    /**
     * Stops receiving track events, cancels polling and kills the scheduler thread; the scheduler
     * cannot take new work after shutdownNow.
     */
    fun shutdown() {
        subscription.dispose()
        stopPollingDownloadProgress()
        scheduler.shutdownNow()
        // DownloadTracker is a shared store, so this drops every book request it holds, not only
        // ones this instance created.
        DownloadTracker.clear()
    }

    fun isSubscriptionDisposed(): Boolean {
        return subscription.isDisposed
    }
    /**
     * index of downloaded content files
     */
    var kfDownloadIndex = KingfisherDownloadIndex()

    /**
     * Observable used to publish download status events like failures
     */
    val observable = PublishSubject.create<KingfisherDownloadEvent>()

    /**
     * Subscribes this manager to every track download event published by
     * KingfisherDownloadService; RxJava calls onSubscribe before any onNext.
     */
    init {
        KingfisherDownloadService.publisher.subscribe(this)
    }

    /**
     * Each book is refreshed from the library first. A failed refresh emits a failed event
     * carrying userInitiated and numRetries and skips that book. A successful refresh queues
     * tryToStartDownload on the serial queue.
     */
    fun startDownloads(
        audiobookIds: List<String>,
        userInitiated: Boolean,
        numRetries: Int = 0
    ) {
        // Polling is started up front so progress is picked up once tracks are registered; it is a
        // no-op if already scheduled.
        startPollingDownloadProgress()
        audiobookIds.forEach {
            kingfisherLibrary.refreshAudiobook(it) { result ->
                result.exceptionOrNull()?.let { refreshError ->
                    ErrorNotifier.addBreadcrumb(
                        "Kingfisher start download book refresh failed",
                        mapOf(
                            "refreshError" to refreshError.toString()
                        )
                    )
                    // A frozen, already-downloaded book is reported as INTERNAL_SHOULD_RETRY; any
                    // other refresh error is treated as NETWORK.
                    if (refreshError is KingfisherLibrary.FrozenExistingAudiobookError) {
                        observable.onNext(
                            KingfisherDownloadFailedEvent(
                                it,
                                DownloadFailureType.INTERNAL_SHOULD_RETRY,
                                "Book is already downloaded and 'frozen'",
                                userInitiated,
                                numRetries
                            )
                        )
                    } else {
                        observable.onNext(
                            KingfisherDownloadFailedEvent(
                                it,
                                DownloadFailureType.NETWORK,
                                "Failed to refresh book model; not starting book download",
                                userInitiated,
                                numRetries
                            )
                        )
                    }
                    // Leaves only this book's refresh callback; the other ids in the list are
                    // handled independently.
                    return@refreshAudiobook
                }

                // Queued rather than run inside the callback so the start is ordered against
                // pending deletes and track events for the same book.
                serialJobQueue.submit("download $it") {
                    tryToStartDownload(it, userInitiated, numRetries)
                }
            }
        }
    }

    /**
     * Deletes the books and restarts each download as its KingfisherDownloadDeletedEvent arrives.
     * The listener is registered before the delete is queued because a PublishSubject does not
     * replay earlier events. Example: ids [a, b]; deletion of a starts a; deletion of b starts b,
     * the set now covers both, and the listener disposes itself.
     */
    fun startRedownloads(
        audiobookIds: List<String>,
        userInitiated: Boolean,
    ) {
        // Restart each book's download once its deletion has been reported,
        // and stop listening after all requested books have been restarted.
        var completionSubscription: Disposable? = null
        // A set, so a repeated deleted event for the same book cannot make the containsAll check
        // pass early.
        val startedDownloadAudiobookIds = mutableSetOf<String>()
        val audiobookIdsWeExpectToReceiveCompletedEventsFor: Set<String> = audiobookIds.toSet()

        completionSubscription = observable.subscribe { nextEvent ->
            if (
                nextEvent is KingfisherDownloadDeletedEvent &&
                audiobookIds.contains(nextEvent.audiobookId)
            ) {
                startedDownloadAudiobookIds.add(nextEvent.audiobookId)
                startDownloads(
                    listOf(nextEvent.audiobookId),
                    userInitiated
                )
                if (startedDownloadAudiobookIds.containsAll(
                        audiobookIdsWeExpectToReceiveCompletedEventsFor
                    )
                ) {
                    completionSubscription?.dispose()
                }
            }
        }
        // Notification is requested here, while userInitiated is false for the deletion step
        // itself.
        deleteDownloads(audiobookIds, fromCancel = false, notify = true, userInitiated = false)
    }

    /**
     * With no tracked request, a new one is built and started. A request that is downloading or
     * staged is left alone, so repeated starts do not send tracks twice. A request in any other
     * state is reused with the new retry count.
     */
    internal fun tryToStartDownloadPendingExistingRequests(
        audiobookData: AudiobookWithTracksAndChapters,
        userInitiated: Boolean,
        numRetries: Int = 0
    ) {
        val audiobook = audiobookData.audiobook
        val existingDownloadRequest = getDownloadRequest(audiobook.id)

        // Fast case for book with no current download request
        if (existingDownloadRequest == null) {
            val newRequest = initializeDownloadRequest(audiobookData, userInitiated, numRetries)
            beginAudiobookDownload(audiobookData, newRequest)
            return
        }

        ErrorNotifier.addBreadcrumb(
            "DownloadRequest already present when starting a book download",
            mapOf(
                "downloadRequestState" to existingDownloadRequest.state.toString(),
                "audiobookId" to audiobook.id
            )
        )

        if (existingDownloadRequest.isDownloading() || existingDownloadRequest.isStaged()) {
            // Already in progress; nothing to start
        } else {
            // Updated before beginning so the staged and any failed events report this attempt's
            // retry number.
            existingDownloadRequest.updateBookRetryCount(numRetries)
            beginAudiobookDownload(audiobookData, existingDownloadRequest)
        }
    }

    /**
     * A request with no track requests emits an error event and is not staged. Otherwise the book
     * is marked staged, a staged event is emitted, and each track is sent to the download service.
     */
    private fun beginAudiobookDownload(
        audiobookData: AudiobookWithTracksAndChapters,
        bookDownloadRequest: KingfisherBookDownloadRequest
    ) {
        val audiobookId = audiobookData.audiobook.id
        val trackRequests = bookDownloadRequest.trackRequests.values

        if (trackRequests.isEmpty()) {
            ErrorNotifier.report(
                "No trackDownloadRequestData provided for audiobook when starting download",
                NotifierLogLevel.WARNING,
                mapOf("audiobookId" to audiobookId)
            )
            observable.onNext(
                KingfisherDownloadErrorEvent(
                    audiobookId,
                    "No AudiobookTracks found in KingfisherLibrary for audiobook when starting download"
                )
            )
            return
        }

        // Marked staged before tracks are sent, so a later start for this book sees isStaged and
        // does nothing.
        bookDownloadRequest.markStaged()
        observable.onNext(
            KingfisherDownloadStagedEvent(
                audiobookId,
                audiobookData.audiobook.mediaVersionHash,
                bookDownloadRequest.userInitiated,
                bookDownloadRequest.numRetries
            )
        )
        trackRequests.forEach { trackDownloadRequestData ->
            startTrackDownload(trackDownloadRequestData, bookDownloadRequest)
            // Each track is recorded as queued after its add request has been handed to
            // startTrackDownload.
            bookDownloadRequest.trackDownloadQueued(trackDownloadRequestData.trackId)

        }
        startPollingDownloadProgress()
    }

    private fun startTrackDownload(
        trackDownloadRequest: KingfisherTrackDownloadRequest,
        bookDownloadRequest: KingfisherBookDownloadRequest
    ) {
        // The book's userInitiated flag is passed as the foreground argument of sendAddDownload.
        val request = trackDownloadRequest.toExoplayerDownloadRequest()

        try {
            DownloadService.sendAddDownload(
                context,
                KingfisherDownloadService::class.java,
                request,
                bookDownloadRequest.userInitiated
            )
            // Marks the track requested only when the service accepted the add call.
            bookDownloadRequest.trackDownloadRequested(trackDownloadRequest.trackId)
        } catch (ex: ForegroundServiceStartNotAllowedException) {
            // Thrown on Android 12 and later when a foreground service may not be started from the
            // background; the whole book is failed as retryable.
            failDownload(
                downloadRequest = bookDownloadRequest,
                failureType = DownloadFailureType.INTERNAL_SHOULD_RETRY,
                context = "Cannot launch download service (Android 12+); not starting book download",
            )
        } catch (ex: IllegalStateException) {
            // Other refusals to start or reach the service fail the book the same way, with a
            // different context message.
            failDownload(
                downloadRequest = bookDownloadRequest,
                failureType = DownloadFailureType.INTERNAL_SHOULD_RETRY,
                context = "Cannot launch download service; not starting book download",
            )
        }
    }

    /**
     * The cancel runs later on the serial queue; the returned JobResult is the queue's handle for
     * that job.
     */
    fun cancelDownloads(
        audiobookIds: List<String>
    ): SerialJobQueue.JobResult {
        return serialJobQueue.submit("cancel $audiobookIds") {
            cancelDownloadsJob(audiobookIds)
        }
    }

    /**
     * Sets stop reason IMMINENT_CANCEL on the track's download, using the track id's string form
     * as the download id, as deleteTrackDownload does. The track is marked deleted only when the
     * service call did not throw; failures are reported as warnings.
     */
    internal fun cancelTrackDownload(
        track: KingfisherTrackDownloadRequest,
        downloadRequest: KingfisherBookDownloadRequest
    ) {
        try {
            DownloadService.sendSetStopReason(
                context,
                KingfisherDownloadService::class.java,
                track.trackId.toString(),
                DownloadStopReason.IMMINENT_CANCEL,
                false

            )
            track.markDeleted()
        } catch (e: ForegroundServiceStartNotAllowedException) {
            ErrorNotifier.report(
                "Unable to start download service when cancelling download",
                NotifierLogLevel.WARNING,
                mapOf("audiobookId" to downloadRequest.audiobookId)
            )
        } catch (e: IllegalStateException) {
            ErrorNotifier.report(
                "Unable to connect to download service when cancelling download",
                NotifierLogLevel.WARNING,
                mapOf("audiobookId" to downloadRequest.audiobookId),
                mapOf("exception" to (e.message ?: "no message"))
            )
        }
    }

    /**
     * Queued on the serial queue so deletes keep their order relative to starts and track events.
     */
    fun deleteDownloads(
        audiobookIds: List<String>,
        fromCancel: Boolean = false,
        notify: Boolean,
        userInitiated: Boolean
    ): SerialJobQueue.JobResult {
        return serialJobQueue.submit("delete $audiobookIds") {
            deleteDownloadsJob(audiobookIds, fromCancel, notify, userInitiated)
        }
    }

    /**
     * An existing request is deleted only if it is not already not-downloaded, cancelling or
     * deleting, so duplicate delete calls are ignored. With no request, one is built from the
     * library; if the book is missing, initializeDownloadRequest reports a warning and nothing is
     * deleted.
     */
    internal suspend fun tryToDeleteDownloadPendingExistingRequests(
        audiobookId: String,
        fromCancel: Boolean,
        notify: Boolean,
        userInitiated: Boolean
    ) {
        val existingDownloadRequest = getDownloadRequest(audiobookId)
        if (existingDownloadRequest != null) {
            ErrorNotifier.addBreadcrumb(
                "DownloadRequest already present when deleting a book download",
                mapOf(
                    "downloadRequestState" to existingDownloadRequest.state.toString(),
                    "audiobookId" to audiobookId,
                    "fromCancel" to fromCancel,
                )
            )

            if (
                !existingDownloadRequest.isNotDownloaded() &&
                !existingDownloadRequest.isCancelling() &&
                !existingDownloadRequest.isDeleting()
            ) {
                deleteAudiobookDownload(audiobookId, notify, existingDownloadRequest)
            }
        } else {
            // No tracked request for this book yet, so build one from the library first.
            val downloadRequest = initializeDownloadRequest(audiobookId, userInitiated) ?: return
            deleteAudiobookDownload(audiobookId, notify, downloadRequest)
        }
    }

    /**
     * Unless the request is already cancelling, deletion starts by marking queued tracks deleted
     * directly and sending stop reasons for in-flight ones. The tracks still needing removal
     * decide the outcome: if there are none, the request is dropped and the deleted event is sent
     * at once. Otherwise the notify flag is recorded and each removal is sent to the service.
     */
    internal fun deleteAudiobookDownload(
        audiobookId: String,
        notify: Boolean,
        bookDownloadRequest: KingfisherBookDownloadRequest
    ) {
        if (!bookDownloadRequest.isCancelling()) {
            bookDownloadRequest.markDeletionStarted()

            bookDownloadRequest.trackDownloadsForStates(
                listOf(KingfisherTrackDownloadRequest.State.QUEUED)
            ).forEach { trackRequest ->
                bookDownloadRequest.markTrackDeleted(trackRequest.trackId)
            }

            bookDownloadRequest.getTracksToCancel().forEach { trackRequest ->
                cancelTrackDownload(trackRequest, bookDownloadRequest)
            }
        }

        // Read after the cancel step so it reflects tracks just marked deleted above.
        val tracksToDelete = bookDownloadRequest.getTracksToDelete()

        if (tracksToDelete.isEmpty()) {
            // This path emits the deleted event directly without consulting notify;
            // startRedownloads relies on that event to restart the book.
            removeDownloadRequest(audiobookId)
            observable.onNext(KingfisherDownloadDeletedEvent(audiobookId))
        } else {
            // Stored per book before the removals are sent, so it is available when those removals
            // are reported back.
            deletionNotifyTracker[audiobookId] = notify
            tracksToDelete.forEach { deleteTrackDownload(it, bookDownloadRequest) }
        }
    }

    /**
     * Asks the service to remove the track's download under the track id string. When the service
     * cannot be reached (IllegalStateException) the track is not marked delete-requested.
     */
    private fun deleteTrackDownload(trackId: TrackId, downloadRequest: KingfisherBookDownloadRequest) {
        try {
            DownloadService.sendRemoveDownload(
                context,
                KingfisherDownloadService::class.java,
                trackId.toString(),
                false
            )
        } catch (e: ForegroundServiceStartNotAllowedException) {
            ErrorNotifier.report(
                "Unable to start download service when deleting download",
                NotifierLogLevel.WARNING,
                mapOf("audiobookId" to downloadRequest.audiobookId)
            )
        } catch (e: IllegalStateException) {
            ErrorNotifier.report(
                "Unable to connect to download service when deleting download",
                NotifierLogLevel.WARNING,
                mapOf("audiobookId" to downloadRequest.audiobookId),
                mapOf("exception" to (e.message ?: "no message"))
            )
            return
        }

        downloadRequest.trackDeleteRequested(trackId)
    }

    /**
     * Removes every download in the service directly, without the job queue and without touching
     * DownloadTracker; failures are only reported.
     */
    fun deleteAll() {
        try {
            DownloadService.sendRemoveAllDownloads(
                context,
                KingfisherDownloadService::class.java, false
            )
        } catch (e: ForegroundServiceStartNotAllowedException) {
            ErrorNotifier.report(
                "Unable to start download service when deleting all downloads",
                NotifierLogLevel.WARNING
            )
        } catch (e: IllegalStateException) {
            ErrorNotifier.report(
                "Unable to connect to download service when deleting all downloads",
                NotifierLogLevel.WARNING,
                extra = mapOf("exception" to (e.message ?: "no message"))
            )
        }
    }

    /**
     * Resumes books whose index status is STAGED or DOWNLOADING and that are still in the
     * database. tryToStartDownloadPendingExistingRequests skips requests already staged or
     * downloading, so only missing or stalled requests are restarted. This runs in the caller's
     * coroutine, not on the serial queue.
     */
    suspend fun updateDownloadsAfterRefresh(audiobookIds: List<String>) {
        audiobookIds.forEach { audiobookId ->
            val status = getStatus(audiobookId)
            if (status == KfDownloadStatus.STAGED || status == KfDownloadStatus.DOWNLOADING) {
                getAudiobookWithTracksAndChapters(audiobookId)?.let {
                    ErrorNotifier.addBreadcrumb(
                        "Resuming existing download",
                        mapOf(
                            "audiobookId" to audiobookId,
                            "downloadStatus" to status.toString()
                        )
                    )
                    tryToStartDownloadPendingExistingRequests(it, false)
                }
            }
        }
    }

    /**
     * The status comes from the download index, given the book's database record, which may be
     * null.
     */
    suspend fun getStatus(audiobookId: String): KfDownloadStatus =
        kfDownloadIndex.getStatus(getAudiobookWithTracksAndChapters(audiobookId))

    override fun onSubscribe(d: Disposable) {
        subscription = d
    }

    /**
     * Every track event is queued so it is handled in order with the other jobs, never on the
     * publisher's thread.
     */
    override fun onNext(trackEvent: KingfisherTrackDownloadEvent) {
        lastOnNextJobResult =
            serialJobQueue.submit("onNext($trackEvent)") { handleTrackDownloadEvent(trackEvent) }
    }

    /**
     * The request is marked failed first, which makes the pollster skip progress and completion
     * work for it. A cancel is then queued, and a failed event carries the request's retry count.
     */
    internal fun failDownload(
        downloadRequest: KingfisherBookDownloadRequest,
        failureType: DownloadFailureType,
        context: String
    ) {
        downloadRequest.markFailed()
        this.cancelDownloads(listOf(downloadRequest.audiobookId))
        observable.onNext(
            KingfisherDownloadFailedEvent(
                downloadRequest.audiobookId,
                failureType,
                context,
                downloadRequest.userInitiated,
                downloadRequest.numRetries
            )
        )
    }

    /**
     * Re-sends one track. An unknown track id is only logged. The breadcrumb shows the retry count
     * before incrementing: a count of 1 is logged, then becomes 2.
     */
    internal fun retryDownload(
        downloadRequest: KingfisherBookDownloadRequest,
        trackId: TrackId,
    ) {
        val requestData = downloadRequest.trackRequests[trackId]
        if (requestData === null) {
            Log.d(
                "KFDL",
                "track request not found for audiobookId: ${downloadRequest.audiobookId}, trackId: $trackId"
            )
            return
        }
        ErrorNotifier.addBreadcrumb(
            "Native side retry of Track download",
            mapOf(
                "retryCount" to downloadRequest.getTrackRetryCount(trackId),
                "trackId" to trackId.toString(),
                "audiobookId" to downloadRequest.audiobookId
            )
        )
        downloadRequest.incrementTrackRetryCount(trackId)
        startTrackDownload(requestData, downloadRequest)
        downloadRequest.trackDownloadQueued(trackId)
    }

    /**
     * HTTP data source errors and unresolved hosts count as NETWORK; any other exception, or null,
     * is UNKNOWN.
     */
    internal fun categorizeDownloadFailure(error: Exception?): DownloadFailureType {
        return if (error is HttpDataSource.HttpDataSourceException || error is UnknownHostException) {
            DownloadFailureType.NETWORK
        } else {
            DownloadFailureType.UNKNOWN
        }
    }

    /**
     * DownloadTracker holds at most one book request per audiobook id; null means none is tracked.
     */
    internal fun getDownloadRequest(audiobookId: String): KingfisherBookDownloadRequest? {
        return DownloadTracker.getDownloadRequest(audiobookId)
    }

    private fun initializeDownloadRequest(
        bookData: AudiobookWithTracksAndChapters,
        userInitiated: Boolean,
        numRetries: Int = 0
    ): KingfisherBookDownloadRequest {
        return DownloadTracker.initializeDownloadRequest(bookData, userInitiated, numRetries)
    }

    // suspend fun because the book is loaded from the library database
    internal suspend fun initializeDownloadRequest(
        audiobookId: String, userInitiated: Boolean
    ): KingfisherBookDownloadRequest? {
        val book = getAudiobookWithTracksAndChapters(audiobookId)
        // A book missing from the database yields null after a warning, and callers then skip the
        // operation.
        if (book == null) {
            ErrorNotifier.report(
                "Unable to initialize KingfisherBookDownloadRequest because " +
                        "audiobook not found in library",
                NotifierLogLevel.WARNING
            )
            return null
        } else {
            return DownloadTracker.initializeDownloadRequest(book, userInitiated)
        }
    }

    internal fun removeDownloadRequest(audiobookId: String) {
        // The breadcrumb reads the request state before removal, or a placeholder if no request is
        // tracked.
        ErrorNotifier.addBreadcrumb(
            "Removing Download request",
            mapOf(
                "audiobookId" to audiobookId,
                "downloadRequestState" to (
                        this.getDownloadRequest(audiobookId)
                            ?.state
                            ?.toString()
                            ?: "<no request found>"
                        )
            )
        )
        DownloadTracker.removeDownloadRequest(audiobookId)
    }

    /**
     * Emits a progress event only for a non-null, non-negative percentage; null or -1 are dropped.
     */
    internal fun broadcastDownloadProgress(
        downloadRequest: KingfisherBookDownloadRequest,
    ) {
        downloadRequest.bookPercentDownloaded.let {
            if (it != null && it >= 0) {
                Log.d(
                    "KFDL",
                    "Broadcasting download percentage ${downloadRequest.audiobookId} : $it"
                )
                observable.onNext(
                    KingfisherDownloadProgressEvent(
                        downloadRequest.audiobookId,
                        it
                    )
                )
            }
        }
    }

    /**
     * Emits a completed event only when the request reports the book fully downloaded and the book
     * still exists in the database, taking the media version hash from that fresh record.
     */
    internal suspend fun checkIfAudiobookComplete(downloadRequest: KingfisherBookDownloadRequest) {
        if (!downloadRequest.checkInProgressBookFullyDownloaded()) {
            return
        }

        val audiobook = getAudiobookWithTracksAndChapters(downloadRequest.audiobookId)
        if (audiobook != null) {
            observable.onNext(
                KingfisherDownloadCompletedEvent(
                    downloadRequest.audiobookId,
                    audiobook.audiobook.mediaVersionHash,
                    downloadRequest.userInitiated,
                    downloadRequest.numRetries
                )
            )
        }
    }

    internal fun reportDownloadRequestNotFound(
        trackId: TrackId,
        status: KfDownloadStatus,
        source: String
    ) {
        // The audiobook id reported is the track id's bookId, and the track hash goes in as
        // mediaHash.
        Log.d("KFDL", "[$source] download request not found for audiobook id: $trackId")
        ErrorNotifier.report(
            "DownloadRequest not found for audiobook id",
            NotifierLogLevel.WARNING,
            mapOf(
                "audiobookId" to trackId.bookId,
                "mediaHash" to trackId.trackHash,
                "source" to source,
                "indexStatus" to status.toString()
            )
        )
    }

    /**
     * Completion of the track event stream needs no action here.
     */
    override fun onComplete() {
    }

    /**
     * Stream errors are only recorded as breadcrumbs; the manager does not resubscribe.
     */
    override fun onError(error: Throwable) {
        ErrorNotifier.addBreadcrumb(
            "KingfisherAudiobookDownloadManager EventObserver onError",
            mapOf(
                "throwable" to error.toString()
            )
        )
    }

    fun cleanFinishedDownloads() {
        DownloadTracker.cleanFinishedDownloads()
    }

    /**
     * Replaces the index that getStatus and the pollster read.
     */
    fun setDownloadIndexForTests(dlIndex: KingfisherDownloadIndex) {
        kfDownloadIndex = dlIndex
    }

    /**
     * Each run first reads the current downloads from the index and, for each one with a track id,
     * updates the book request's bytes and finished flag. It then broadcasts each affected book's
     * percentage and queues a completion check for it. Failed requests are skipped.
     */
    private val downloadProgressPollster = Runnable {
        val downloads = kfDownloadIndex.getCurrentDownloads()
        val bookIds = mutableSetOf<String>()

        // Don't poll when we don't have to.
        if (downloads.isEmpty()) {
            // Polling is cancelled but this run still finishes; with an empty list the loops below
            // do nothing.
            stopPollingDownloadProgress()
        }

        // Update progress per-Download.
        downloads.forEach { download ->
            val trackId = download.request.getTrackId() ?: return@forEach
            // Only STATE_COMPLETED counts as finished; queued, downloading or failed downloads
            // pass false.
            val finished = download.state == Download.STATE_COMPLETED
            // The book id is collected before the request lookup; books without a request are
            // skipped again in the second loop.
            bookIds.add(trackId.bookId)

            val request = getDownloadRequest(trackId.bookId) ?: return@forEach
            request.updateDownloadProgress(trackId, download.bytesDownloaded, finished)
        }

        // Broadcast the amount downloaded and check whether each book is complete.
        bookIds.forEach {
            val request = getDownloadRequest(it) ?: return@forEach
            // Failed books get no progress or completion work even if their tracks keep reporting.
            if (!request.isFailed()) {
                broadcastDownloadProgress(request)
                // Queued so completion checks run in order with track events; every poll queues
                // one check per active book.
                serialJobQueue.submit("check completion of ${request.audiobookId}") {
                    checkCompletionJob(request)
                }
            }
        }
    }

    /**
     * The first run comes after DELAY_BEFORE_START_POLLING_MS, then each run starts
     * pollingFrequencyMs after the last finished; with a 1000 ms frequency and a 200 ms run, runs
     * begin about 1200 ms apart.
     */
    private fun startPollingDownloadProgress() {
        if (currentlyScheduledDownloadProgressPollster == null) {
            currentlyScheduledDownloadProgressPollster = scheduler.scheduleWithFixedDelay(
                downloadProgressPollster,
                DELAY_BEFORE_START_POLLING_MS,
                pollingFrequencyMs,
                TimeUnit.MILLISECONDS
            )
        }
    }

    private fun stopPollingDownloadProgress() {
        // cancel(true) may interrupt a poll already running on the scheduler thread.
        currentlyScheduledDownloadProgressPollster?.cancel(true)
        // Clearing the handle lets the next startPollingDownloadProgress schedule polling again.
        currentlyScheduledDownloadProgressPollster = null
    }

    /**
     * Swaps the shared DownloadTracker's map, so it affects every user of the tracker.
     */
    fun setRequestTrackerForTests(newTracker: MutableMap<String, KingfisherBookDownloadRequest>) {
        DownloadTracker.setForTests(newTracker)
    }

    /**
     * Loads the book with its tracks and chapters from the database; callers treat a null result
     * as a book not in the library.
     */
    internal suspend fun getAudiobookWithTracksAndChapters(audiobookId: String) =
        libraryDao.findAudiobookWithTracksAndChapters(audiobookId)
}
