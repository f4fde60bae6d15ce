package com.cyvimex.chirp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.cyvimex.chirp.ui.ChirpApp
import com.cyvimex.chirp.ui.MigratoryAppLauncher
import javax.inject.Inject

/**
 * The app's one activity: Hilt entry point that hosts the Compose UI.
 */
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var lifecycleEventsRepository: LifecycleEventsRepository
    @Inject lateinit var lifecycleActionsRepository: LifecycleActionsRepository

    companion object {
        /**
         * Set by instrumentation tests, where only localhost may be called and the start leaves the
         * retry queues and the core broker off. Robolectric, the app's host here, runs it as a phone does.
         */
        @JvmField
        var IS_RUNNING_TEST: Boolean = false

        /** Extra set by the notifications' intents: the app is already loaded, skip the launcher. */
        const val SKIP_SPLASH_SCREEN = "SkipSplashScreen"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleEventsRepository.subscribeToLifecycleEvents(this)
        lifecycleActionsRepository.mainActivity = this
        enableEdgeToEdge()
        val skipSplashScreen = intent.getBooleanExtra(SKIP_SPLASH_SCREEN, false)
        setContent {
            if (skipSplashScreen) {
                ChirpApp()
            } else {
                MigratoryAppLauncher { ChirpApp() }
            }
        }
    }

    override fun onDestroy() {
        lifecycleEventsRepository.unsubscribeFromLifecycleEvents(this)
        lifecycleActionsRepository.mainActivity = null
        super.onDestroy()
    }
}
