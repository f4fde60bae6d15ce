/*
 * Turns a stream of KingfisherEvent values into analytics calls on the Tracker, with one
 * trackEvent call for each event type it recognises and none for the rest. Playback errors also go
 * to ErrorNotifier before they are tracked. subscribe keeps the Disposable of the stream
 * subscription so that unsubscribe can end it later.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.IErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.tracking.Tracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class KingfisherClientEventLogger(private val tracker: Tracker) {
    /**
     * Stays null until subscribe runs, so unsubscribe called first does nothing.
     */
    private var clientEventSubscription: Disposable? = null

    fun subscribe(kingfisherEvents: Observable<KingfisherEvent>) {
        // Only an onNext consumer is given, so an error signalled by the stream goes to RxJava's
        // global error handler rather than to this class.
        clientEventSubscription = kingfisherEvents.subscribe {
            // The stopped event is tracked under the action name "Playback Paused", and any event
            // type not listed falls to else and is ignored.
            when (it) {
                is KingfisherPlaybackStartedEvent ->
                    tracker.trackEvent(
                        category = "Kingfisher",
                        action = "Playback Started",
                        properties = mapOf(
                            "audiobookId" to it.audiobookId,
                        ),
                    )
                is KingfisherPlaybackStoppedEvent ->
                    tracker.trackEvent(
                        category = "Kingfisher",
                        action = "Playback Paused",
                    )

                is KingfisherPlaybackErrorEvent -> {
                    // Reported at WARNING level with the event's context map attached as extra
                    // data, before the tracker call below.
                    ErrorNotifier.report(
                        "KingfisherPlaybackError: ${it.debugDescription}",
                        NotifierLogLevel.WARNING,
                        extra = it.context
                    )
                    // The description entry is put in first and the context is copied over it, so
                    // a context key named description wins: context {description: x} gives
                    // description x.
                    tracker.trackEvent(
                            category = "Kingfisher",
                            action = "Playback Error",
                            label = it.debugDescription,
                            properties = mutableMapOf("description" to it.debugDescription).also { properties ->
                                properties.putAll(it.context)
                            }
                        )
                }

                is KingfisherAudiobookCompleteEvent ->
                    tracker.trackEvent(
                        category = "Kingfisher",
                        action = "Audiobook Complete",
                        properties = mapOf(
                            "audiobookId" to it.audiobookId,
                        ),
                    )

                is KingfisherActiveAudiobookChangedEvent ->
                    tracker.trackEvent(
                        category = "Kingfisher",
                        action = "Audiobook Changed",
                        properties = mapOf(
                            "audiobookId" to it.audiobookId,
                            "playbackStatus" to it.playbackStatus.bridgeString,
                        ),
                    )

                is KingfisherReauthenticateUserEvent ->
                    tracker.trackEvent(
                        category = "Kingfisher",
                        action = "Reauthenticating User",
                        properties = mapOf(
                            "errorCode" to it.errorCode,
                        ),
                    )

                is KingfisherAuthenticatedUserEvent ->
                    tracker.trackEvent(
                        category = "Kingfisher",
                        action = "Authenticated User",
                    )

                else -> null
            }
        }
    }

    /**
     * Disposes the stored subscription but leaves the field set; disposing an already disposed
     * Disposable again has no effect.
     */
    fun unsubscribe() {
        clientEventSubscription?.dispose()
    }
}
