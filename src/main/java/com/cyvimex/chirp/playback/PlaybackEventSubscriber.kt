/*
 * Turns the audio engine's playback events into calls on BackgroundAudioService, choosing by each
 * event's numeric code which updates to make to the media session, the notification, the React
 * side and the service's lifecycle. The only state kept between events is the pending delayed
 * buffering report. A new 50006 event restarts that report and a 50007 event cancels it. Codes
 * that match no branch are only recorded as breadcrumbs.
 */
package com.cyvimex.chirp.playback

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.library.Library
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import io.audioengine.mobile.PlaybackEvent
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import rx.Subscriber

class PlaybackEventSubscriber(
    val service: BackgroundAudioService,
    applicationContext: Context
) : Subscriber<PlaybackEvent>() {

    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    private val library: Library = Library(applicationContext)

    /**
     * Null until the first 50006 event; afterwards it holds the most recent delayed buffering
     * report so that it can be cancelled.
     */
    private var bufferScheduleHandler: ScheduledFuture<*>? = null

    /**
     * Stream errors are only reported as warnings; nothing in the service is reset here.
     */
    override fun onError(e: Throwable?) {
        ErrorNotifier.reportThrowable(
            e,
            "PlaybackEventSubscriber onError",
            NotifierLogLevel.WARNING
        )
    }

    override fun onNext(playbackEvent: PlaybackEvent) {
        // Event codes as reported by the audio engine SDK
        when (playbackEvent.code) {
            // The !! operators throw NullPointerException if the event lacks content or chapter.
            // Otherwise the position is dispatched first, then the session, notification and React
            // state are refreshed from the service's current play or pause state.
            50008 -> {
                val contentId = playbackEvent.content!!.id
                val partNum = playbackEvent.chapter!!.part
                val chapterNum = playbackEvent.chapter!!.chapter
                service.dispatchCurrentPositionWithinChapter(contentId, partNum, chapterNum)
                service.updateMediaSessionPlaybackInfoWithCurrentPlayPauseState()
                service.updateNotification()
                service.dispatchCurrentPlaybackState(contentId)
            }
            50009 -> {
                service.dispatchCurrentPositionWithinChapter()
            }
            50001 -> {
                val chapterNum = playbackEvent.chapter!!.chapter
                val partNum = playbackEvent.chapter!!.part
                val contentId = playbackEvent.content!!.id
                service.chapterComplete(contentId, chapterNum, partNum)
            }
            50002 -> {
                // This branch uses safe calls, so an event without content is ignored instead of
                // throwing.
                val contentId = playbackEvent?.content?.id
                if (contentId != null) {
                    val chapter = playbackEvent.chapter
                    // The service winds down only when the library confirms this was the last
                    // chapter; for any earlier chapter the branch does nothing.
                    if (library.confirmIfLastChapter(chapter)) {
                        service.audiobookComplete(contentId)
                        service.updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_NONE)
                        service.dispatchPlaybackState(
                            contentId,
                            ReactPlaybackState.UNLOADED
                        )
                        // Removes the notification (true) and then stops the service, after
                        // UNLOADED has already been dispatched to React.
                        service.stopForeground(true)
                        service.stopSelf()
                    }
                }
            }
            50000 -> {
                val contentId = playbackEvent.content!!.id
                // The pending speed is applied first, before the session, the notification and
                // React learn of the PLAYING state.
                service.usePendingSpeed()
                service.updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_PLAYING)
                service.updateNotification()
                service.dispatchPlaybackState(contentId, PlaybackStateCompat.STATE_PLAYING)
                service.dispatchCurrentPositionWithinChapter()
                service.clearQueuedContent()
            }
            50003 -> {
                val contentId = playbackEvent.content!!.id
                service.updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_PAUSED)
                service.updateNotification()
                service.dispatchPlaybackState(contentId, PlaybackStateCompat.STATE_PAUSED, true)
                service.dispatchCurrentPositionWithinChapter()
                // Keep the notification when leaving the foreground on pause.
                service.stopForeground(false)
                // Ends the started state while the notification stays visible; while
                // PlaybackModule's binding remains, the service is not destroyed.
                service.stopSelf()
            }
            // Unlike 51000, this error branch leaves the foreground without calling stopSelf, and
            // it reports BAD_POSITION to React instead of STATE_ERROR.
            51032 -> {
                val contentId = playbackEvent.content!!.id
                service.updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_ERROR)
                service.updateMediaSessionErrorMessage("Please open the Chirp app to try again.")
                service.dispatchPlaybackState(contentId, ReactPlaybackState.BAD_POSITION)
                service.stopForeground(true)
            }
            51000 -> {
                val contentId = playbackEvent.content!!.id
                service.updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_ERROR)
                service.updateMediaSessionErrorMessage("Please open the Chirp app to try again.")
                service.dispatchPlaybackState(contentId, PlaybackStateCompat.STATE_ERROR)
                service.stopForeground(true)
                service.stopSelf()
            }
            // The notification is refreshed at once, but the session and React see BUFFERING only
            // if 500 ms pass without another 50006 or a 50007. For example, a 300 ms stall
            // followed by 50007 cancels the task, and no buffering state is ever shown.
            50006 -> {
                val contentId = playbackEvent.content!!.id

                // Only enter the buffering state if buffering outlasts the delay.
                bufferScheduleHandler?.cancel(true)
                bufferScheduleHandler = scheduler.schedule(
                    Runnable {
                        service.updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_BUFFERING)
                        service.dispatchPlaybackState(
                            contentId,
                            PlaybackStateCompat.STATE_BUFFERING
                        )
                    },
                    BUFFER_DELAY_MS,
                    TimeUnit.MILLISECONDS
                )

                service.updateNotification()
            }
            50007 -> {
                val contentId = playbackEvent.content!!.id
                // Cancels any pending buffering report; if the report already fired, the current
                // play or pause state set below replaces BUFFERING.
                bufferScheduleHandler?.cancel(true)
                service.updateMediaSessionPlaybackInfoWithCurrentPlayPauseState()
                service.dispatchCurrentPlaybackState(contentId)
            }
            50010 -> {
                // A speed event that lacks content or speed dispatches nothing.
                val contentId = playbackEvent?.content?.id
                val playbackSpeed = playbackEvent?.speed
                if (contentId != null && playbackSpeed != null) {
                    service.dispatchPlaybackSpeed(contentId, playbackSpeed)
                }
            }
            else -> {
                // Record any other event as a breadcrumb
                val properties: WritableMap = Arguments.createMap()
                // Each property is added only when present, so the map may be empty.
                playbackEvent?.content?.id?.also {
                    properties.putString("contentId", it)
                }
                playbackEvent?.code?.also {
                    properties.putInt("code", it)
                }
                ErrorNotifier.addBreadcrumb(
                    "PlaybackEvent",
                    NotifierLogLevel.INFO,
                    "SDK",
                    properties
                )
            }
        }
    }

    override fun onCompleted() {}
}
