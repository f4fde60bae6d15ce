/*
 * Wraps the AppsFlyer SDK singleton. startAppsFlyer initialises the SDK with a conversion listener
 * and then starts it with a start-request listener. Both listeners are built once per service
 * instance. trackEvent logs a named event from a coroutine. It can skip the event when
 * AppsFlyerEventDao already holds a record of that type. Each logged event gets a fresh
 * AppsFlyerEventRequestListener that shares the caller's scope, the DAO and the tracker.
 */
package com.cyvimex.chirp.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.utils.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class AppsFlyerService
    @Inject
    constructor(
        @ApplicationContext val applicationContext: Context,
        val appConfigDao: AppConfigDao,
        @IoDispatcher val dispatcher: CoroutineDispatcher,
        internal val appsFlyerEventDao: AppsFlyerEventDao,
        internal val tracker: Tracker,
    ) {
        private val appsFlyerKey = "APPSFLYER_DEV_KEY_PLACEHOLDER"

        private val requestListener = AppsFlyerStartRequestListener()
        // Receives the config DAO, dispatcher and tracker, and is reused across every call to
        // startAppsFlyer.
        private val conversionListener =
            AFConversionListener(
                appConfigDao = appConfigDao,
                dispatcher = dispatcher,
                tracker = tracker,
            )

        fun startAppsFlyer(context: Context) {
            // init runs before start and uses the application context. start receives whatever
            // context the caller passes.
            AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, applicationContext)
            AppsFlyerLib.getInstance().start(context, appsFlyerKey, requestListener)
        }

        // When shouldRun is false, nothing is launched. When shouldDeduplicate is false, the DAO
        // lookup is skipped and the event is always logged.
        fun trackEvent(
            scope: CoroutineScope,
            eventType: AppsFlyerEventType,
            shouldDeduplicate: Boolean,
            eventValues: Map<String, String> = emptyMap(),
            shouldRun: Boolean = true,
            coroutineDispatcher: CoroutineDispatcher = dispatcher,
        ) {
            if (!shouldRun) return
            scope.launch(coroutineDispatcher) {
                val existingEvent =
                    if (!shouldDeduplicate) {
                        null
                    } else {
                        // This method only reads the DAO and writes no record. The request
                        // listener below is handed the DAO and the event type.
                        appsFlyerEventDao.getEvent(eventType)
                    }
                if (existingEvent != null) {
                    return@launch
                } else {
                    // A new listener per call binds this eventType and the chosen dispatcher, so
                    // its callback works on the right event in the caller's scope.
                    val appsFlyerEventRequestListener =
                        AppsFlyerEventRequestListener(
                            scope = scope,
                            appsFlyerEventDao = appsFlyerEventDao,
                            eventType = eventType,
                            dispatcher = coroutineDispatcher,
                            tracker = tracker,
                        )

                    // The event name sent is the enum constant's name, for example
                    // FIRST_AUDIOBOOK_START.
                    AppsFlyerLib.getInstance().logEvent(
                        applicationContext,
                        eventType.name,
                        eventValues,
                        appsFlyerEventRequestListener,
                    )
                }
            }
        }
    }
