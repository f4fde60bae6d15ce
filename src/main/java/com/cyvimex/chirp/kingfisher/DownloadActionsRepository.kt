/*
 * Starts, redownloads, cancels and deletes audiobook downloads by handing each action to the
 * active download manager, which comes from the core broker or from a manager injected for tests.
 * Most actions launch on the IO dispatcher in the caller's scope and do nothing when no manager is
 * available. The removal done at launch instead blocks for up to two seconds on the broker and
 * returns a Result. On construction the class subscribes to download events and queues retryable
 * failures again. It also exposes a flow saying why downloads are currently prohibited, and it can
 * split library books into fresh downloads and stale redownloads.
 */
package com.cyvimex.chirp.kingfisher

import androidx.annotation.VisibleForTesting
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.LifecycleEventsRepository
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.blockingFirst
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherAudiobookDownloadManager
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadFailedEvent
import com.cyvimex.chirp.kingfisher.core.downloads.canRetry
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.utils.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Checked against the failed event's numRetries: failures at 0 and 1 are retried as 1 and 2, so a
 * book is tried at most three times in all.
 */
const val MAX_NUMBER_AUTO_RETRIES = 2

@Singleton
class DownloadActionsRepository
    @Inject
    constructor(
        private val brokerRepository: KingfisherCoreBrokerRepository,
        private val networkRepository: NetworkRepository,
        private val appConfigRepository: AppConfigRepository,
        private val playerActionsRepository: PlayerActionsRepository,
        private val libraryDao: LibraryDao,
        private val tracker: Tracker,
        private val lifecycleEventsRepository: LifecycleEventsRepository,
        private val remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository,
        @IoDispatcher private var ioDispatcher: CoroutineDispatcher,
    ) {
        // When this is set, it takes precedence over the broker in both getDownloadManager and
        // removeDownloadsOnLaunch.
        private var downloadManagerForTests: KingfisherAudiobookDownloadManager? = null

        init {
            // The scope captures ioDispatcher at construction, so a later setIoDispatcherForTests
            // call does not change the dispatcher used for automatic retries.
            val autoRetryCoroutineScope = CoroutineScope(ioDispatcher)

            // Retryable failures are retried automatically, at most twice.
            brokerRepository.getDownloadEventObservable().subscribe { event: KingfisherDownloadEvent ->
                if (event is KingfisherDownloadFailedEvent &&
                    event.canRetry() &&
                    event.numRetries < MAX_NUMBER_AUTO_RETRIES
                ) {
                    // The retry keeps the failed event's userInitiated flag and passes the
                    // incremented count on, so the next failure is judged against the limit.
                    startDownload(event.audiobookId, autoRetryCoroutineScope, event.userInitiated, event.numRetries + 1)
                }
            }
        }

        // Emits only after all three source flows have emitted. A missing connection wins over the
        // settings check, so the result is OFFLINE even on a metered network with Wi-Fi-only on. A
        // null result means downloads are allowed.
        val downloadProhibitedReason: Flow<DownloadProhibitedReason?> =
            combine(
                appConfigRepository.watchWifiOnlyDownloadSettings(),
                networkRepository.networkType.map { it == NetworkRepository.NetworkType.METERED },
                networkRepository.networkConnected,
            ) { wifiOnlyDownloadsSetting: Boolean, networkIsMetered: Boolean, networkIsConnected: Boolean ->
                when {
                    !networkIsConnected -> DownloadProhibitedReason.OFFLINE
                    wifiOnlyDownloadsSetting && networkIsMetered ->
                        DownloadProhibitedReason.SETTINGS_VIOLATION
                    else -> null
                }
            }

        fun startDownload(
            audiobookId: String,
            scope: CoroutineScope,
            userInitiated: Boolean,
            numRetries: Int = 0,
        ) {
            startDownloads(setOf(audiobookId), scope, userInitiated, numRetries)
        }

        fun startDownloads(
            audiobookIds: Set<String>,
            scope: CoroutineScope,
            userInitiated: Boolean,
            numRetries: Int = 0,
        ) {
            // Launched on ioDispatcher in the caller's scope; a null manager turns the call into a
            // no-op.
            withDownloadManager(scope) {
                it?.startDownloads(audiobookIds.toList(), userInitiated, numRetries)
            }
        }

        fun startRedownloads(
            audiobookIds: Set<String>,
            scope: CoroutineScope,
            userInitiated: Boolean,
        ) {
            withDownloadManager(scope) {
                it?.startRedownloads(audiobookIds.toList(), userInitiated)
            }
        }

        // Deletes a single book with notify set to true, launched the same way as the start
        // methods.
        fun removeDownload(
            audiobookId: String,
            scope: CoroutineScope,
            userInitiated: Boolean,
        ) {
            withDownloadManager(scope) {
                it?.deleteDownloads(listOf(audiobookId), notify = true, userInitiated = userInitiated)
            }
        }

        // Deletes synchronously on the calling thread.
        fun removeDownloadsBlocking(
            audiobookIds: Set<String>,
            userInitiated: Boolean,
        ) {
            // Unlike removeDownload, no coroutine is launched here, and a missing manager makes
            // the call do nothing.
            getDownloadManager()?.deleteDownloads(audiobookIds.toList(), notify = true, userInitiated = userInitiated)
        }

        /**
         * When removing downloads that can't be associated with a user action (for example, immediately
         * on app launch), block up to 2 seconds on getting the core broker, then delete the downloads.
         * On failure, report the error and return it.
         */
        fun removeDownloadsOnLaunch(audiobookIds: Set<String>): Result<Int> =
            try {
                // Waits at most two seconds for the broker's first emission; a timeout or any
                // exception from the broker or the manager goes to the catch below.
                val downloadManager = downloadManagerForTests ?: brokerRepository.brokerObservable.blockingFirst(2.toDuration(DurationUnit.SECONDS)).activeDownloadManager()

                downloadManager.deleteDownloads(audiobookIds.toList(), notify = true, userInitiated = false)

                // The success value is the number of ids requested, not a count confirmed by the
                // manager.
                Result.success(audiobookIds.size)
            } catch (e: Exception) {
                ErrorNotifier.reportThrowable(
                    error = e,
                    additionalMessage = "Failed to get DownloadManager when removing downloads on launch",
                    extra = mapOf("audiobookIds" to audiobookIds.joinToString(", ")),
                )
                Result.failure(e)
            }

        fun cancelDownload(
            audiobookId: String,
            scope: CoroutineScope,
        ) {
            withDownloadManager(scope) {
                it?.cancelDownloads(listOf(audiobookId))
            }
        }

        fun downloadEligibleBooksIfApplicable(scope: CoroutineScope) {
            // The whole check runs on ioDispatcher. Nothing starts unless automatic downloads are
            // explicitly true, the app is in the foreground and the network allows downloads.
            scope.launch(ioDispatcher) {
                val automaticDownloadsEnabled = appConfigRepository.areAutomaticDownloadsEnabled()
                val inForeground = lifecycleEventsRepository.inForeground.value
                // Downloads are refused only when Wi-Fi-only is explicitly true and the device is
                // not on Wi-Fi; a null setting counts as off.
                val networkAllowsDownloads =
                    !appConfigRepository.areWifiOnlyDownloadsEnabled().let { wifiOnlyDownloadsOn ->
                        wifiOnlyDownloadsOn == true && !networkRepository.isOnWifi()
                    }
                if (networkAllowsDownloads &&
                    automaticDownloadsEnabled == true &&
                    inForeground
                ) {
                    // The book currently playing is never auto-downloaded.
                    var booksToAutoDownload =
                        libraryDao.getBooksForAutoDownload()
                            .filter { chirpBook: AudiobookRecord ->
                                chirpBook.id != playerActionsRepository.getCurrentPlayingAudiobookId()
                            }
                    // Stale books are split off for redownload, and the filter below removes them
                    // so they are not also started as fresh downloads.
                    val booksThatAreOutdated =
                        booksToAutoDownload.filter {
                            it.isStale
                        }

                    booksToAutoDownload = booksToAutoDownload.filter { !it.isStale }

                    val idsWithBookMediaHash = booksToAutoDownload.associate { it.id to it.mediaVersionHash }

                    // Empty maps are skipped, so no manager coroutine is launched when there is
                    // nothing to do.
                    if (idsWithBookMediaHash.isNotEmpty()) {
                        startDownloadsWithClientEvents(idsWithBookMediaHash, scope)
                    }

                    val redownloadsBookMediaHash = booksThatAreOutdated.associate { it.id to it.mediaVersionHash }

                    if (redownloadsBookMediaHash.isNotEmpty()) {
                        startRedownloadsWithClientEvents(redownloadsBookMediaHash, scope)
                    }
                }
            }
        }

        // Only calls made after this one use the new dispatcher; the retry scope built in init
        // keeps the old one.
        fun setIoDispatcherForTests(ioDispatcher: CoroutineDispatcher) {
            this.ioDispatcher = ioDispatcher
        }

        // Once set, this manager is used and the broker is never asked again.
        fun setDownloadManagerForTests(downloadManager: KingfisherAudiobookDownloadManager) {
            downloadManagerForTests = downloadManager
        }

        private fun startDownloadsWithClientEvents(
            idsWithBookMediaHash: Map<String, String>,
            scope: CoroutineScope,
        ) {
            // Tracks one diagnostic event per book, then starts all the books in a single batched
            // call.
            idsWithBookMediaHash.keys.forEach {
                tracker.trackEvent(
                    "Diagnostic",
                    "Automatically downloading",
                    null,
                    null,
                    properties =
                        mapOf(
                            "Audiobook id" to it,
                            "mediaVersionHash" to idsWithBookMediaHash.getValue(it),
                            "mediaProvider" to "chirp",
                        ),
                )
            }
            startDownloads(idsWithBookMediaHash.keys.toSet(), scope, userInitiated = false)
        }

        private fun startRedownloadsWithClientEvents(
            idsWithBookMediaHash: Map<String, String>,
            scope: CoroutineScope,
        ) {
            idsWithBookMediaHash.keys.forEach {
                tracker.trackEvent(
                    "Diagnostic",
                    "Automatically redownloading",
                    null,
                    null,
                    properties =
                        mapOf(
                            "Audiobook id" to it,
                            "mediaVersionHash" to idsWithBookMediaHash.getValue(it),
                            "mediaProvider" to "chirp",
                            "comparisonType" to "MediaVersionHash",
                        ),
                )
            }

            // Tracks the same properties as the download path, plus a comparisonType that names
            // the media hash as the staleness test.
            startRedownloads(idsWithBookMediaHash.keys, scope, userInitiated = false)
        }

        private fun withDownloadManager(
            coroutineScope: CoroutineScope,
            action: (KingfisherAudiobookDownloadManager?) -> Unit,
        ) {
            // Each action runs as its own coroutine, so calls made one after another have no
            // guaranteed completion order.
            coroutineScope.launch(ioDispatcher) {
                action(getDownloadManager())
            }
        }

        // Prefers the test manager, otherwise asks the core broker, which may be absent. The
        // warning is reported only when no manager is found and the remote switch turns logging
        // on.
        @VisibleForTesting
        internal fun getDownloadManager(): KingfisherAudiobookDownloadManager? =
            downloadManagerForTests ?: brokerRepository.coreBroker?.activeDownloadManager().also { manager ->
                if (manager == null && remoteFeatureSwitchRepository.getLogMissingDownloadManager()) {
                    ErrorNotifier.report(
                        "No active DownloadManager; DownloadActionsRepository call may silently no-op",
                        NotifierLogLevel.WARNING,
                    )
                }
            }

        // OFFLINE means there is no connection; SETTINGS_VIOLATION means Wi-Fi-only is on while
        // the network is metered.
        enum class DownloadProhibitedReason {
            OFFLINE,
            SETTINGS_VIOLATION,
        }
    }
