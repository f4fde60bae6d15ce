package com.cyvimex.chirp

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.cyvimex.chirp.kingfisher.ListenedDaysSyncer
import com.cyvimex.chirp.kingfisher.ListeningAccomplishmentsSyncer
import com.cyvimex.chirp.kingfisher.PelderaKingfisherAdapter
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager
import com.cyvimex.chirp.kingfisher.core.downloads.AudioEngineDataRemover
import com.cyvimex.chirp.kingfisher.core.downloads.FinishedBooksHandler
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.FrozenMediaUrlEncryptor
import com.cyvimex.chirp.kingfisher.core.downloads.encryption.KingfisherDownloadedTrackEncryptorScheduler
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.utils.SerialJobQueue
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking

/**
 * Runs one-time launch work as named jobs on a SerialJobQueue, in the order they are submitted
 * below.
 */
class OnStartupWork @Inject constructor(
    private val onStartDownloadFailureResetter: OnLaunchDownloadFailureResetter,
    private val onStartAppMigrator: OnLaunchAppMigrator,
    private val tracker: Tracker,
    private val bookmarkManager: BookmarkManager,
    private val pelderaKingfisherAdapter: PelderaKingfisherAdapter,
    private val listenedDaysSyncer: ListenedDaysSyncer,
    private val remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository,
    private val db: KingfisherDatabase,
    private val lifecycleActionsRepository: LifecycleActionsRepository,
    private val accessibilityRepository: AccessibilityRepository,
    private val pushService: PushService,
    private val finishedBooksHandler: FinishedBooksHandler,
    private val audioEngineDataRemover: AudioEngineDataRemover,
    private val kingfisherDownloadedTrackEncryptorScheduler: KingfisherDownloadedTrackEncryptorScheduler,
    private val frozenMediaUrlEncryptor: FrozenMediaUrlEncryptor,
    @ApplicationContext private val applicationContext: Context,
    private val listeningAccomplishmentsSyncer: ListeningAccomplishmentsSyncer,
) {

    companion object {
        private const val LISTENED_DAY_RETENTION_DAYS = 365L
    }

    /**
     * Submits the startup jobs to [queue]. The returned channel receives `true` once the
     * ErrorNotifier has been started.
     */
    fun perform(
        queue: SerialJobQueue,
        isRunningTest: Boolean = MainActivity.IS_RUNNING_TEST,
    ): Channel<Boolean> {
        // Capacity 1 lets the single send(true) complete before anyone receives, so the "start
        // ErrorNotifier" job never waits on the caller.
        val errorNotifierLoaded = Channel<Boolean>(1)

        // This job is submitted first, so the database is open and the config row exists before
        // later jobs read it, such as the getRemoveFinishedDownloadsEnabledAt call during
        // finished-book cleanup.
        queue.submit("set up database") {
            // We force the underlying database to be opened up immediately.
            db.openHelper.readableDatabase
            db.appConfigDao().insertEmptyConfigIfMissing()
        }

        queue.submit("start ErrorNotifier") {
            ErrorNotifier.start(applicationContext)
            errorNotifierLoaded.send(true)
        }

        queue.submit("send launch event") {
            val wasForceStopped = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Collect the most recent historical start reason from ActivityManager so we can log any force stop events.
                // On API level 35+, if the app was restarted after a "Force Stop", this value will be true.
                applicationContext.getSystemService(ActivityManager::class.java)!!
                    .getHistoricalProcessStartReasons(1)
                    .firstOrNull()
                    ?.wasForceStopped()
            } else {
                // Null marks the force-stop state as unknown. The event then reports the SDK level
                // instead of true or false.
                null
            }
            val accessibilityData = mapOf(
                "OSVersion" to "android ${Build.VERSION.RELEASE}",
                "deviceType" to Build.MODEL,
                "screenReaderEnabled" to accessibilityRepository.isScreenReaderEnabled(),
                // force-stop check is only possible on Android 35+
                "wasForceStopped" to (wasForceStopped?.toString() ?: "unknown (API ${Build.VERSION.SDK_INT})"),
            )
            tracker.trackEvent(
                category = "App launch",
                action = "Opened app",
                properties = accessibilityData,
            )
        }

        queue.submit("reset download failures") {
            if (mayLaunchForegroundService()) {
                onStartDownloadFailureResetter.run()
            }
        }

        queue.submit("start PushService") {
            pushService.start(applicationContext)
        }

        // We don't want any of the following actions to begin until any app data on disk has been migrated.
        queue.submit("run OnLaunchAppMigrator") {
            val migratorsCompleted = onStartAppMigrator.run()
            // Joining here holds the queue until every migrator has finished, so the jobs
            // submitted after this one start only after migration.
            migratorsCompleted.join()
        }

        queue.submit("start watching foreground status") {
            lifecycleActionsRepository.watchForForegrounding()
        }

        queue.submit("sync listening accomplishments") {
            // runBlocking keeps this job running until the sync completes, so the retry queues
            // submitted next start afterwards.
            runBlocking {
                listeningAccomplishmentsSyncer.sync()
            }
        }

        queue.submit("start RetryQueues") {
            beginRetryQueues(isRunningTest)
        }

        // Cleanup, the download failure reset and encryption scheduling are skipped unless the
        // process has foreground or foreground-service importance.
        queue.submit("clean up finished books") {
            if (mayLaunchForegroundService()) {
                val removeFinishedDownloadsEnabledAt = db.appConfigDao().getRemoveFinishedDownloadsEnabledAt()
                finishedBooksHandler.doWork(
                    true,
                    removeFinishedDownloadsEnabledAt,
                )
            }
        }

        queue.submit("remove AudioEngine data") {
            audioEngineDataRemover.doWork()
        }

        queue.submit("schedule encryption of downloaded tracks") {
            if (mayLaunchForegroundService()) {
                kingfisherDownloadedTrackEncryptorScheduler.doWork()
            }
        }

        queue.submit("encrypt frozen media URLs") {
            frozenMediaUrlEncryptor.doWork()
        }

        return errorNotifierLoaded
    }

    // We don't want to start a foreground service when the app has been relegated to the
    // background, so we only allow it for foreground process importance levels as reported by
    // LifecycleActionsRepository.getProcessImportance().
    fun mayLaunchForegroundService(): Boolean {
        // Any other importance, including every background level, returns false.
        return listOf(
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE,
        ).contains(LifecycleActionsRepository.getProcessImportance())
    }

    private fun beginRetryQueues(isRunningTest: Boolean) {
        // Retry queues are not started while running tests.
        if (!isRunningTest) {
            bookmarkManager.startRetryQueue()
            tracker.startRetryQueue()
            pelderaKingfisherAdapter.startRetryQueue()

            runBlocking {
                // The cutoff is today's date in the device's time zone minus 365 days. Pruning and
                // enqueueing both finish inside runBlocking before the listened-days retry queue
                // starts.
                val cutoffDate = LocalDate.now(ZoneId.systemDefault()).minus(LISTENED_DAY_RETENTION_DAYS, ChronoUnit.DAYS)
                listenedDaysSyncer.pruneBefore(cutoffDate)
                listenedDaysSyncer.enqueueUnsynced()
            }
            listenedDaysSyncer.startRetryQueue()
        }
    }
}
