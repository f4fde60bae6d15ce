/*
 * Callback for one AppsFlyer event send of a fixed eventType. On success it launches a coroutine
 * that logs a diagnostic tracking event and then saves the type with the current time through
 * AppsFlyerEventDao. On error it only leaves an ErrorNotifier breadcrumb and writes nothing.
 */
package com.cyvimex.chirp.appsflyer

import com.appsflyer.attribution.AppsFlyerRequestListener
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.tracking.Tracker
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class AppsFlyerEventRequestListener(
    val scope: CoroutineScope,
    private val appsFlyerEventDao: AppsFlyerEventDao,
    private val eventType: AppsFlyerEventType,
    val dispatcher: CoroutineDispatcher,
    val tracker: Tracker,
) : AppsFlyerRequestListener {
    override fun onSuccess() {
        scope.launch(dispatcher, CoroutineStart.DEFAULT) {
            val event =
                AppsFlyerEvent(
                    eventType = eventType,
                    dateRecorded = Instant.now(),
                )

            tracker.trackEvent(
                category = "Diagnostic",
                action = "sent AppsFlyer event",
                properties = mapOf("eventType" to eventType.name),
            )
            // Runs after trackEvent returns; the DAO replaces any earlier row of this type.
            appsFlyerEventDao.insertEvent(event)
        }
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        ErrorNotifier.addBreadcrumb(
            message = "Failed to record AppsFlyer event, will try again next time event is fired",
            data =
                mapOf(
                    "errorCode" to errorCode,
                    "errorMessage" to errorMessage,
                    "eventType" to eventType.name,
                ),
        )
    }
}
