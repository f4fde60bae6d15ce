package com.cyvimex.chirp

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.cyvimex.chirp.appsflyer.AppsFlyerService
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import com.cyvimex.chirp.tracking.Actions
import com.cyvimex.chirp.tracking.Categories
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.utils.SleepTimer
import com.cyvimex.chirp.utils.SerialJobQueue
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The Hilt application. Its fields are set by MainApplication_MembersInjector before onCreate's
 * body runs; the startup jobs run on a serial queue off the main thread.
 */
open class MainApplication : Hilt_MainApplication(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var onStartupWork: OnStartupWork
    @Inject lateinit var appsFlyerService: AppsFlyerService
    @Inject lateinit var pushService: PushService

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        KingfisherDownloadUtils.initialize(this, tracker)
        SleepTimer.createNotificationChannel(this)
        onStartupWork.perform(SerialJobQueue(Dispatchers.IO) { label, result ->
            tracker.trackEvent(Categories.DIAGNOSTIC, Actions.RUNS_JOB, label, if (result.isSuccess) "success" else "failure")
        })
        // Like the broker's initialisation, attribution stays off under tests: only localhost may be called.
        if (!MainActivity.IS_RUNNING_TEST) {
            startAttribution()
        }
    }

    /** Starts AppsFlyer's attribution; the tests that start the app leave it off. */
    protected open fun startAttribution() = appsFlyerService.startAppsFlyer(this)
}
