/*
 * Runs audiobook playback as a media browser service. React binds through LocalBinder and calls
 * methods here. play, pause, seekTo and stop go through the media session's transport controls, so
 * they reach MediaSessionCallback the same way commands from external media controllers do, and
 * the callback drives the AudioEngine PlaybackEngine. Loaded content is not handed to the engine
 * straight away: it waits in queuedContent until playFromQueued runs on the next play or seek.
 * Updates going back to React are filtered through reactExpectedContent. The engine is reached
 * lazily through the aePlayback property, which can throw NoSessionTokenException; many callers
 * catch it and report it through reportUnableToInitAEPlayback.
 */
package com.cyvimex.chirp.playback

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.media.utils.MediaConstants

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NoSessionTokenException
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.OneTimeInvocationGuard
import com.cyvimex.chirp.R
import com.cyvimex.chirp.Tracker
import com.cyvimex.chirp.api.PelderaApi
import com.cyvimex.chirp.library.Library
import com.cyvimex.chirp.library.NoAudiobookStoredException
import com.cyvimex.chirp.session.Session
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap

import io.audioengine.mobile.AudioEngine
import io.audioengine.mobile.AudioEngineException
import io.audioengine.mobile.LogLevel
import io.audioengine.mobile.PlaybackEngine

import java.util.concurrent.TimeUnit

/**
 * Media browser service that plays audiobooks through the AudioEngine SDK, exposes them to media
 * controllers such as Android Auto, and reports playback updates to React.
 */
class BackgroundAudioService : MediaBrowserServiceCompat() {

    // Constants
    val logTag = BackgroundAudioService::class.java.simpleName
    /**
     * Wraps the car launch tracking event; onLoadChildren calls run() on every browse request, so
     * any limit on how often the event fires rests with the guard.
     */
    private val trackLaunchGuard = OneTimeInvocationGuard { Tracker.trackEvent("Android Auto", "Launch", "Android Auto", null, null) }
    /**
     * Skip step in the engine's position units, added to or taken from aePlayback.position: at
     * 60000 a forward skip seeks to 75000 and a backward skip to 45000.
     */
    private val fifteenSeconds = 15000

    // Sends playback updates to React
    private val playbackUpdateNotifier = PlaybackUpdateNotifier()

    // Manages AudioEngine position updates
    private lateinit var serverPositionSyncGate: ServerPositionSyncGate
    /**
     * Created in onCreate; dispatchCurrentPositionWithinChapter stores each position it accepts
     * through this.
     */
    private lateinit var positionPersistor: PlaybackPositionPersistor
    /**
     * Content, part and chapter React last loaded. The dispatch methods forward events only when
     * they satisfy it, and chapterComplete, nextChapter and previousChapter call clearTrack on it
     * before the chapter changes.
     */
    private val reactExpectedContent = ReactExpectedContent()

    // State
    private val binder = LocalBinder()
    /**
     * Content waiting to be handed to the engine. loadAudiobookContent fills it; playFromQueued
     * empties it after a play request returns, and clearQueuedContent and unload empty it too.
     * While it is present, setPlaybackSpeed stores speeds on it.
     */
    private val queuedContent = QueuedContent()
    /**
     * Speed requested while the engine existed but was not playing. usePendingSpeed reapplies it,
     * and playFromQueued uses it when the queue carries no speed. It is set back to null whenever
     * a speed reaches the engine.
     */
    private var pendingSpeed: Float? = null

    // AudioEngine
    private lateinit var _AEPlayback: PlaybackEngine
    /**
     * Gives the log level for both AudioEngine.init calls. With stage fixed to production this
     * yields NONE; VERBOSE applies only when stage equals dev.
     */
    private fun getAELogLevel(): LogLevel {
        val stage = "production"
        return if (stage == "dev") LogLevel.VERBOSE else LogLevel.NONE
    }

    // MediaSession
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Wraps mediaSession, so initMediaSession creates it after the session.
     */
    private lateinit var metadataManager: MetadataManager
    /**
     * Kept as a field so skipIncrementForward and skipIncrementBackward can call its onSeekTo
     * directly, which plays queued content before seeking.
     */
    private lateinit var mediaCallback: MediaSessionCallback
    private lateinit var notificationManager: MediaNotificationManager

    // Peldera API
    private lateinit var pelderaApi: PelderaApi

    // Session tokens and audio engine
    private lateinit var session: Session

    // Audiobooks on the user's device
    private lateinit var library: Library

    // Builds the media items for Android Auto browsing
    private lateinit var mediaItemBrowser: MediaItemBrowser

    // Packages that are allowed to browse media through onGetRoot.
    private val VALID_MEDIA_CONTROLLER_PACKAGES: List<String> = listOf(
            "com.cyvimex.chirp",
            "com.cyvimex.zazu",
            "com.google.android.projection.gearhead", //Android Auto
            "com.google.android.googlequicksearchbox", //Google App
            "com.google.android.carassistant",
            "com.example.android.mediacontroller"
    )

    /**
     * Stores the content as React's expectation and queues it rather than playing it; playback
     * starts later through playFromQueued. The notification is removed first. Reading aePlayback
     * may throw NoSessionTokenException, and by then the expectation and the queue are already
     * set.
     */
    fun loadAudiobookContent(contentId: String, licenseId: String, partNumber: Int, chapterNumber: Int, position: Long) {

        try {
            removeNotification()
            reactExpectedContent.contentId = contentId
            reactExpectedContent.partNum = partNumber
            reactExpectedContent.chapterNum = chapterNumber

            queuedContent.set(licenseId, contentId, partNumber, chapterNumber, position)

            // If the player is already playing, switch it over to the newly queued content.
            if (aePlayback.isPlaying) {
                // A play command reaches MediaSessionCallback.onPlay, which finds the queue filled
                // and plays the new content in place of the current one.
                mediaSession.controller.transportControls.play()
            }
        } catch (ex: NoSessionTokenException) {
            reportUnableToInitAEPlayback("loadAudiobookContent")
        }
    }

    /**
     * Starts playback through the media session's transport controls.
     */
    fun play() {
        mediaSession.controller.transportControls.play()
    }

    fun pause() {
        mediaSession.controller.transportControls.pause()
    }

    /**
     * onSeekTo plays any queued content first, so a seek right after loadAudiobookContent starts
     * the queued chapter and then seeks within it.
     */
    fun seekTo(chapterOffset: Int) {
        mediaSession.controller.transportControls.seekTo(chapterOffset.toLong())
    }

    @Throws(InterruptedException::class)
    fun stop() {
        mediaSession.controller.transportControls.stop()

        // Blocks the calling thread for one second, as stopAndUnload does, so the callback's stop
        // can run before the notification is cancelled.
        TimeUnit.SECONDS.sleep(1)
        removeNotification()
    }

    // do stop, then unload media
    @Throws(InterruptedException::class)
    fun stopAndUnload() {
        mediaSession.controller.transportControls.stop()

        // Wait long enough for onStop to be called
        TimeUnit.SECONDS.sleep(1)

        // Also stops the engine directly, clears the queue and removes the notification.
        unload()
    }

    /**
     * Touches the engine only when _AEPlayback is already set, so it never creates an engine just
     * to stop it. stopAndUnload, audiobookComplete and onDestroy use it.
     */
    private fun unload() {
        try {
            if (this::_AEPlayback.isInitialized) {
                aePlayback.stop()
            }
            queuedContent.clear()
            removeNotification()
        } catch (ex: NoSessionTokenException) {
            reportUnableToInitAEPlayback("unload")
        }
    }

    /**
     * Updates the media session metadata, which is also shown in the notification.
     */
    fun setMediaSessionMetadata(metadata: ReadableMap) {
        metadataManager.setMediaSessionMetadata(metadata)
    }

    /**
     * If content is queued or the player doesn't exist yet, the speed is stored on the queued content.
     * Otherwise the speed is applied immediately if the player is playing, or kept as pending speed if not.
     */
    fun setPlaybackSpeed(speed: Float) {
        // When nothing is queued but no engine exists yet, the speed still goes onto
        // queuedContent, which is the first source playFromQueued reads when it picks a speed.
        if (queuedContent.present() || !this::_AEPlayback.isInitialized) {
            queuedContent.setPlaybackSpeed(speed)
        } else {
            // While playing, the speed goes to the engine and to the session state at once.
            // Otherwise it waits: setting 1.5 while paused leaves the engine speed as it was until
            // usePendingSpeed or a queued play applies it.
            if (aePlayback.isPlaying) {
                aePlayback.setSpeed(speed)
                updateMediaSessionSpeed(speed)
                pendingSpeed = null
            } else {
                pendingSpeed = speed
            }
        }
    }

    /**
     * pendingSpeed is set to null before re-entering setPlaybackSpeed. If the engine is still not
     * playing, the speed is simply stored as pending again; if something is queued, the queue
     * takes it.
     */
    fun usePendingSpeed() {
        if (pendingSpeed != null) {
            val speed = pendingSpeed ?: return
            pendingSpeed = null
            setPlaybackSpeed(speed)
        }
    }

    /**
     * Drops speeds for content other than React's expected content; a matching speed updates both
     * the session state and React.
     */
    fun dispatchPlaybackSpeed(contentId: String, speed: Float) {
        if (reactExpectedContent.satisfies(contentId)) {
            updateMediaSessionSpeed(speed)
            playbackUpdateNotifier.playbackSpeed(contentId, speed)
        }
    }

    /**
     * Reads the media session's current state code and converts it to a ReactPlaybackState.
     */
    fun dispatchCurrentPlaybackState(contentId: String, shouldPushToServer: Boolean = false) {
        val state = ReactPlaybackState.fromAndroidPlaybackState(mediaSession.controller.playbackState.state)
        dispatchPlaybackState(contentId, state, shouldPushToServer)
    }

    /**
     * Empties the queue whether or not anything was queued.
     */
    fun clearQueuedContent() {
        if (queuedContent.present()) {
            Arguments.createMap().apply {
                putString("contentId", queuedContent.getContentId())
                putString("partNumber", queuedContent.getPartNumber().toString())
                putString("chapterNumber", queuedContent.getChapterNumber().toString())
                putString("offset", queuedContent.getPosition().toString())
            }
        }
        queuedContent.clear()
    }

    /**
     * Only dispatches the playback state event to React if it's playing the current expected track.
     * This is set via loadAudiobookContent.
     */
    fun dispatchPlaybackState(
            contentId: String,
            playbackStateEnum: Int,
            shouldPushToServer: Boolean = false) {
        // Converts a PlaybackStateCompat state constant and forwards to the ReactPlaybackState
        // overload, which applies the filter.
        dispatchPlaybackState(contentId, ReactPlaybackState.fromAndroidPlaybackState(playbackStateEnum), shouldPushToServer)
    }

    fun dispatchPlaybackState(contentId: String, playbackState: ReactPlaybackState, shouldPushToServer: Boolean = false) {
        if (reactExpectedContent.satisfies(contentId)) {
            playbackUpdateNotifier.playbackState(contentId, playbackState, shouldPushToServer)
        }
    }

    /**
     * Notifies React of the current position within the chapter and persists it locally.
     */
    fun dispatchCurrentPositionWithinChapter(contentId: String, partNum: Int, chapterNum: Int) {
        // The position comes from the media session state, not the engine, so it is only as fresh
        // as the last updateMediaSessionPlaybackInfo or updateMediaSessionSpeed call.
        val currentPosition = mediaSession.controller.playbackState.position
        // The gate is asked once per call, and the same answer drives both the car-mode server
        // push and the flag passed to React.
        val shouldPushToServer = serverPositionSyncGate.shouldPushToServer()

        // In car mode the position is pushed to the server directly from here
        if (shouldPushToServer && CarModeDetector.isCarMode && currentPosition >= 0) {
            recordCurrentPositionOnServer()
        }

        // The car-mode push does not depend on React's expectation. The React update and local
        // persistence do, and they need content, part and chapter to match.
        if (reactExpectedContent.satisfies(contentId, partNum, chapterNum) && currentPosition >= 0) {
            playbackUpdateNotifier.position(contentId, partNum, chapterNum, currentPosition, shouldPushToServer)
            positionPersistor.persistPosition(contentId, partNum, chapterNum, currentPosition)
        }
    }

    /**
     * Dispatches the current position for the content and chapter loaded in the player, if any.
     */
    fun dispatchCurrentPositionWithinChapter() {
        // Returns without dispatching when the engine has no content or chapter. A
        // NoSessionTokenException from aePlayback is not caught here.
        val contentId = aePlayback.content?.id ?: return
        val chapter = aePlayback.chapter ?: return

        dispatchCurrentPositionWithinChapter(contentId, chapter.part, chapter.chapter)
    }


    /**
     * Records the current playback position to the server as an overall offset in the audiobook.
     */
    fun recordCurrentPositionOnServer() {
        // Turns the part, chapter and in-chapter position into one offset across the whole book,
        // using the stored metadata, and sends it under the book's pelderaId. It returns quietly
        // when nothing is loaded. A missing stored book is only logged.
        try {
            val contentId = aePlayback.content?.id ?: return
            val chapter = aePlayback.chapter ?: return
            val partNumber = chapter.part
            val chapterNumber = chapter.chapter
            val currentPosition = mediaSession.controller.playbackState.position
            val metadata = library.getAudiobookMetadata(contentId)
            val overallOffset = AudiobookProgressCalculator.calculateOverallOffsetFromChapterPosition(metadata, partNumber, chapterNumber, currentPosition)
            pelderaApi.updateAudiobookPosition(metadata.pelderaId, overallOffset)
        } catch (e: NoAudiobookStoredException) {
            Log.d(logTag, "Server position update error: $e")
        }
    }

    /**
     * Shows the current book notification and puts the service in the foreground.
     */
    fun updateNotification() {
        val notification = notificationManager.getNotification(mediaSession, metadataManager)
        // Called on every notification update; 412 is the notification id passed to
        // startForeground.
        startForeground(412, notification)
    }

    /**
     * Updates the media session state with the player's current position and speed,
     * using the given state or keeping the previous one.
     **/
    fun updateMediaSessionPlaybackInfo(playbackStateEnum: Int? = null) {
        // Copies the previous state so that actions, custom actions and error fields carry over,
        // then replaces the state code, position and speed. The position and speed come from the
        // engine. A null argument keeps the old state code, so calling this with no argument while
        // paused refreshes only position and speed.
        try {
            val oldState = mediaSession.controller.playbackState
            val newState = playbackStateEnum ?: oldState.state
            val stateBuilder = PlaybackStateCompat.Builder(oldState)
                    .setState(newState, aePlayback.position, aePlayback.speed)

            mediaSession.setPlaybackState(stateBuilder.build())
        } catch (ex: NoSessionTokenException) {
            reportUnableToInitAEPlayback("updatePlaybackState")
        }
    }

    /**
     * Example: updateMediaSessionErrorMessage("sorry, you have no books loaded!", PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED)
     */
    fun updateMediaSessionErrorMessage(message: String, errorCode: Int = PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR) {
        // Keeps the old state code and actions. Callers that want STATE_ERROR call
        // updateMediaSessionPlaybackInfo with it first, as chapterComplete and playFromContentId
        // do.
        val oldState = mediaSession.controller.playbackState
        val errorState = PlaybackStateCompat.Builder(oldState)
                .setErrorMessage(errorCode, message)
                .build()

        mediaSession.setPlaybackState(errorState)
    }

    /**
     * Updates only the speed of the media session state, keeping its current state.
     */
    fun updateMediaSessionSpeed(speed: Float) {
        try {
            // setState sets the state code, position and speed together, so the position is
            // refreshed from the engine along with the new speed.
            val oldState = mediaSession.controller.playbackState
            val stateBuilder = PlaybackStateCompat.Builder(oldState)
                    .setState(oldState.state, aePlayback.position, speed)

            mediaSession.setPlaybackState(stateBuilder.build())
        } catch (ex: NoSessionTokenException) {
            reportUnableToInitAEPlayback("updatePlaybackState")
        }
    }

    /**
     * Clears the track expectation and tells React the chapter is done; outside car mode nothing
     * else happens. In car mode it works out the next chapter from stored progress, updates the
     * metadata and queues that chapter. The new chapter starts right away only if the engine is
     * still playing; otherwise it waits for the next play.
     */
    fun chapterComplete(contentId: String, chapterNumber: Int, partNumber: Int) {
        reactExpectedContent.clearTrack()

        playbackUpdateNotifier.chapterComplete(contentId, partNumber, chapterNumber)

        // Only worry about starting the next chapter in CarMode
        if (CarModeDetector.isCarMode) {
            try {
                val metadata = library.getAudiobookMetadata(contentId)
                val prog = library.getAudiobookProgress(contentId)
                val chapterPosition = AudiobookProgressCalculator.calculateNextChapterFromOverallOffset(metadata, prog)
                metadataManager.setMediaSessionMetadata(metadata, chapterPosition.chapter)

                val license = library.getAudiobookLicense(contentId)

                loadAudiobookContent(contentId, license, chapterPosition.chapter.partNumber, chapterPosition.chapter.chapterNumber, chapterPosition.offsetWithinChapter)
            } catch (e: NoAudiobookStoredException) {
                updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_ERROR)
                updateMediaSessionErrorMessage("Please open the Brightleaf app to try again.")
            }
        }
    }

    /**
     * React is told first; unload then stops the engine and clears the queue and the notification.
     */
    fun audiobookComplete(contentId: String) {
        playbackUpdateNotifier.audiobookComplete(contentId)

        unload()
    }

    fun removeNotification() {
        notificationManager.cancelNotifications()
    }

    /**
     * Resets the AudioEngine SDK and clears the session's AudioEngine token.
     */
    @Throws(AudioEngineException::class)
    fun resetAudioEngine() {
        // Resets the SDK only if this service already holds an engine, but clears the session's
        // AudioEngine token in every case.
        if (this::_AEPlayback.isInitialized) {
            AudioEngine.getInstance().reset()
        }
        session.clearAudioEngineToken()
    }

    /**
     * React's expectation is cleared before the engine changes chapter; the same order is used in
     * previousChapter.
     */
    fun nextChapter() {
        reactExpectedContent.clearTrack()
        aePlayback.nextChapter()
    }

    fun previousChapter() {
        reactExpectedContent.clearTrack()
        aePlayback.previousChapter()
    }

    /**
     * Seeks through the callback so that queued content is played first. The target is computed
     * from the engine's position before that happens.
     */
    fun skipIncrementForward() {
        try {
            val currentPosition = aePlayback.position
            mediaCallback.onSeekTo(currentPosition + fifteenSeconds)
        } catch (ex: NoSessionTokenException) {
            reportUnableToInitAEPlayback("skipIncrementForward")
        }
    }

    fun skipIncrementBackward() {
        try {
            val currentPosition = aePlayback.position
            // Below fifteen seconds the target goes negative, for example 5000 - 15000 = -10000,
            // and onSeekTo passes it to the engine unchanged.
            mediaCallback.onSeekTo(currentPosition - fifteenSeconds)
        } catch (ex: NoSessionTokenException) {
            reportUnableToInitAEPlayback("skipIncrementBackward")
        }
    }

    /**
     * Reusable function for starting up the player with the queued content, and returns whether
     * it was able to do anything or not.
     *
     * @return true if anything was queued up to be played, false if there was nothing to do.
     */
    fun playFromQueued(): Boolean {
        val hasQueuedContentToPlay = queuedContent.present()
        // With nothing queued it returns false at once, with no side effects.
        if (!hasQueuedContentToPlay) {
            return hasQueuedContentToPlay
        }

        // Breadcrumb data for the error notifier; all values are stored as strings.
        val queuedContentMap = Arguments.createMap().apply {
            putString("contentId", queuedContent.getContentId())
            putString("partNumber", queuedContent.getPartNumber().toString())
            putString("chapterNumber", queuedContent.getChapterNumber().toString())
            putString("offset", queuedContent.getPosition().toString())
        }

        // The preference order for speed is:
        // 1. The speed set on the queued content.
        // 2. The pending speed.
        // 3. Use whatever speed was already set on the media session.

        val playbackSpeedToSet = queuedContent.playbackSpeed
                ?: pendingSpeed
                ?: mediaSession.controller.playbackState.playbackSpeed

        // Uses the speed picked above; for example, with no queued speed and pendingSpeed 1.25 the
        // request uses 1.25 even if the session shows 1.0.
        val playRequest = queuedContent.toPlayRequest(playbackSpeedToSet)
        try {
            ErrorNotifier.addBreadcrumb("loading into sdk from queued content", NotifierLogLevel.DEBUG, "playback", queuedContentMap)
            aePlayback.play(playRequest)
            // The queue and pending speed are cleared only after play returns. If no engine can be
            // created the queue stays for the next attempt, and the method still returns true, so
            // onPlay does not fall back to resume.
            queuedContent.clear()
            pendingSpeed = null
        } catch (ex: NoSessionTokenException) {
            reportUnableToInitAEPlayback("queuedContent.play")
        }
        return hasQueuedContentToPlay
    }

    /**
     * Called only by onPlayFromMediaId and onPlayFromSearch
     */
    fun playFromContentId(contentId: String) {
        try {
            // Metadata, license and progress all come from the local library; if any is missing,
            // NoAudiobookStoredException puts the session into an error state.
            val audiobook = library.getAudiobookMetadata(contentId)
            val license = library.getAudiobookLicense(contentId)
            val chapterProgress = library.getAudiobookProgress(contentId)
            // Maps the stored whole-book progress to a chapter and an offset within that chapter.
            val chapterPosition = AudiobookProgressCalculator.calculateChapterPositionFromOverallOffset(audiobook, chapterProgress)

            mediaSession.isActive = true
            metadataManager.setMediaSessionMetadata(audiobook, chapterPosition.chapter)

            loadAudiobookContent(contentId, license, chapterPosition.chapter.partNumber, chapterPosition.chapter.chapterNumber, chapterPosition.offsetWithinChapter)
            // loadAudiobookContent only queues the chapter, so this call starts it now rather than
            // waiting for a play command.
            playFromQueued()

            if (CarModeDetector.isCarMode) {
                Tracker.trackEvent("Android Auto", "Started playing", "Android Auto", null, contentId)
            }
        } catch (e: NoAudiobookStoredException) {
            updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_ERROR)
            updateMediaSessionErrorMessage("Please open the Brightleaf app to try again.", PlaybackStateCompat.ERROR_CODE_ACTION_ABORTED)
        }
    }



    /**
     * Chooses PLAYING or PAUSED from the engine's isPlaying; any other session state, such as an
     * error, is overwritten.
     */
    fun updateMediaSessionPlaybackInfoWithCurrentPlayPauseState() {
        if (aePlayback.isPlaying) {
            updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_PLAYING)
        } else {
            updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_PAUSED)
        }
    }

    /**
     * Reports at INFO level, with the calling method's label as the source.
     */
    fun reportUnableToInitAEPlayback(source: String) {
        val params = Arguments.createMap().apply {
            putString("source", source)
        }

        ErrorNotifier.report("not able to init AEPlayback", NotifierLogLevel.INFO, params)
    }

    /**
     * Session and library are created before initPlaybackEngine reads the token, and
     * initMediaSession runs before it, so the session exists before engine events are subscribed.
     */
    override fun onCreate() {
        super.onCreate()
        pelderaApi = PelderaApi.getInstance(applicationContext)
        notificationManager = MediaNotificationManager(this)
        serverPositionSyncGate = ServerPositionSyncGate()

        CarModeDetector.attachApplicationContext(applicationContext)
        Tracker.attachApplicationContext(applicationContext)
        positionPersistor = PlaybackPositionPersistor(applicationContext)
        mediaItemBrowser = MediaItemBrowser(applicationContext)

        session = Session(applicationContext)
        library = Library(applicationContext)

        initMediaSession()
        initPlaybackEngine()
    }

    private fun initMediaSession() {
        mediaSession = MediaSessionCompat(this, "zazu_debug_tag")
        mediaCallback = MediaSessionCallback()
        mediaSession.setCallback(mediaCallback)
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSession.setRatingType(RatingCompat.RATING_NONE)
        metadataManager = MetadataManager(mediaSession)

        // Initial state is no playback, an unknown position and speed 1.0, with the actions
        // controllers may send. The two custom actions are matched by their strings in
        // onCustomAction.
        val state = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                .setActions(PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)
                .addCustomAction("com.cyvimex.chirp.SKIP_BACKWARD", "Skip backward", R.drawable.ic_back_15)
                .addCustomAction("com.cyvimex.chirp.SKIP_FORWARD", "Skip forward", R.drawable.ic_fwd_15)
                .build()

        mediaSession.setPlaybackState(state)
        mediaSession.isActive = true
        // Publishing the token lets media browser clients connect to this session.
        sessionToken = mediaSession.sessionToken
        Log.d(logTag, "onCreate: BackgroundAudioService creating MediaSession")
    }

    /**
     * unload stops the engine and clears the queue first; then the SDK is reset, event
     * subscriptions are dropped, and the media session is released last.
     */
    override fun onDestroy() {
        unload()

        if (this::_AEPlayback.isInitialized) {
            AudioEngine.getInstance().reset()
        }

        PlaybackEventSubscriptionManager.unsubscribeAll()
        mediaSession.release()
    }

    /**
     * Background services in Android 8 must call a
     * startForeground(), within 5 seconds of receiving a startCommand()
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Foreground is entered first in each start command, before any work that could fail.
        updateNotification()
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        // Runs on every start command and bind, not only in onCreate, so the engine can come up
        // once a token exists. Each run calls AudioEngine.init and subscribes to events again.
        initPlaybackEngine()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        initPlaybackEngine()
        // Media browser clients bind with SERVICE_INTERFACE and get the browser binder; any other
        // bind gets LocalBinder for direct calls into this service.
        if (SERVICE_INTERFACE == intent.action) {
            return super.onBind(intent)
        }
        return binder
    }

    private fun initPlaybackEngine() {
        try {
            // A missing token surfaces as NoSessionTokenException and is reported as a warning.
            // Other exceptions are reported with their throwable, and the service keeps running
            // without an engine.
            AudioEngine.init(applicationContext, session.audioEngineToken, getAELogLevel())
            _AEPlayback = AudioEngine.getInstance().playbackEngine

            // The SDK is asked to handle audio focus and the becoming-noisy event itself.
            aePlayback.manageAudioFocus(true)
            aePlayback.manageBecomingNoisy(true)

            val playbackEvents = aePlayback.events()

            PlaybackEventSubscriptionManager.attachAudioServiceAndSubscribe(this, applicationContext, playbackEvents)
        } catch (ex: Exception) {
            if (ex is NoSessionTokenException) {
                ErrorNotifier.report("No AudioEngine Session Token, cannot init SDK", NotifierLogLevel.WARNING)
            } else {
                ErrorNotifier.reportThrowable(ex, "initPlaybackEngine Failed", NotifierLogLevel.WARNING)
            }
        }
    }

    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        trackLaunchGuard.run()

        // A missing token does not stop browsing: the session is put into an authentication error,
        // and the items are still listed.
        if (!session.hasAudioEngineToken()) {
            val errorState = PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                    .build()
            mediaSession.setPlaybackState(errorState)

            updateMediaSessionErrorMessage("Please open the Brightleaf app to log in.", PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED)
        }

        try {
            // The root lists books from browseRoot; any other parent id is taken as an audiobook
            // id.
            val mediaItems = if (parentId == BROWSABLE_ROOT) {
                mediaItemBrowser.browseRoot()
            } else {
                mediaItemBrowser.browseAudiobook(parentId)
            }

            result.sendResult(mediaItems)
        } catch (e: NoAudiobookStoredException) {
            // Sending null tells the browser client that the load failed.
            result.sendResult(null)
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Exact match of the package name against the list; any other package gets null and cannot
        // browse.
        val valid = VALID_MEDIA_CONTROLLER_PACKAGES.contains(clientPackageName)
        return if (valid) {
            // Control Android Auto behavior
            val extras = Bundle().apply {
                putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
                // Show playable items as a grid
                putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM)
            }
            BrowserRoot(BROWSABLE_ROOT, extras)
        } else {
            // If the request comes from an untrusted package, return null.
            // No further calls will be made to other media browsing methods.
            null
        }
    }

    /**
     * Media Session Callback: Where MediaSession Events are handled.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            // An empty or blank query acts as a plain play.
            if (query.isNullOrBlank()) {
                onPlay()
                return
            }

            // Search the server library first, and fall back to the local library on error.
            pelderaApi.searchUserLibrary(query, { response ->
                val audiobookId = response.getString("audioEngineId")
                // The server result's audioEngineId is used as the local content id. On a server
                // error the local library search is used instead, and any failure there puts the
                // session into an error state.
                playFromContentId(audiobookId)
            }, { error ->
                try {
                    val searchedId = library.search(query)
                    playFromContentId(searchedId)
                } catch (e: Exception) {
                    updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_ERROR)
                    updateMediaSessionErrorMessage("The requested audiobook could not be found.")
                    Log.d(logTag, "Search error: $e")
                }
            })
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle) {
            // The media id is used directly as the library content id.
            playFromContentId(mediaId)
        }

        override fun onStop() {
            try {
                aePlayback.stop()
            } catch (ex: NoSessionTokenException) {
                reportUnableToInitAEPlayback("onStop")
            }
            // The session goes inactive even when the engine could not be reached.
            mediaSession.isActive = false
        }

        override fun onSeekTo(pos: Long) {
            // Queued content is played before the seek, so the seek lands in the newly loaded
            // chapter.
            playFromQueued()
            try {
                aePlayback.seekTo(pos)
            } catch (ex: NoSessionTokenException) {
                reportUnableToInitAEPlayback("onSeekTo")
            }
        }

        override fun onSkipToNext() {
            // In car mode, skipping means moving to the next chapter: the metadata is set for the
            // chapter worked out from stored progress, then the engine moves. Elsewhere it is a
            // fifteen-second skip. With no loaded content it returns without doing anything.
            if (CarModeDetector.isCarMode) {
                try {
                    val contentId = aePlayback.content?.id ?: return
                    val metadata = library.getAudiobookMetadata(contentId)
                    val prog = library.getAudiobookProgress(contentId)
                    val chapterPosition = AudiobookProgressCalculator.calculateNextChapterFromOverallOffset(metadata, prog)
                    metadataManager.setMediaSessionMetadata(metadata, chapterPosition.chapter)
                    nextChapter()
                } catch (e: NoAudiobookStoredException) {
                    updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_ERROR)
                    updateMediaSessionErrorMessage("Please open the Brightleaf app to try again.", PlaybackStateCompat.ERROR_CODE_ACTION_ABORTED)

                } catch (ex: NoSessionTokenException) {
                    reportUnableToInitAEPlayback("onSkipToNext")
                }
            } else {
                skipIncrementForward()
            }
        }

        override fun onSkipToPrevious() {
            // Mirrors onSkipToNext, using the previous chapter in car mode and a fifteen-second
            // backward skip elsewhere.
            if (CarModeDetector.isCarMode) {
                try {
                    val contentId = aePlayback.content?.id ?: return
                    val metadata = library.getAudiobookMetadata(contentId)
                    val prog = library.getAudiobookProgress(contentId)
                    val chapterPosition = AudiobookProgressCalculator.calculatePreviousChapterFromOverallOffset(metadata, prog)
                    metadataManager.setMediaSessionMetadata(metadata, chapterPosition.chapter)
                    previousChapter()
                } catch (e: NoAudiobookStoredException) {
                    updateMediaSessionPlaybackInfo(PlaybackStateCompat.STATE_ERROR)
                    updateMediaSessionErrorMessage("Please open the Brightleaf app to try again.", PlaybackStateCompat.ERROR_CODE_ACTION_ABORTED)

                } catch (ex: NoSessionTokenException) {
                    reportUnableToInitAEPlayback("onSkipToPrevious")
                }
            } else {
                skipIncrementBackward()
            }
        }

        override fun onPlay() {
            mediaSession.isActive = true
            // Queued content takes priority; the engine resumes its current content only when
            // nothing is queued.
            val playedFromQueued = playFromQueued()
            if (!playedFromQueued) {
                try {
                    aePlayback.resume()
                } catch (ex: NoSessionTokenException) {
                    reportUnableToInitAEPlayback("onPlay")
                }
            }
        }

        /**
         * Pauses the player.
         */
        override fun onPause() {
            try {
                aePlayback.pause()
            } catch (ex: NoSessionTokenException) {
                reportUnableToInitAEPlayback("onPause")
            }
        }

        override fun onPrepare() {
            // Only activates the session; nothing is loaded or buffered here.
            if (!mediaSession.isActive) {
                mediaSession.isActive = true
            }
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            // Actions other than the two registered custom actions are ignored.
            when (action) {
                "com.cyvimex.chirp.SKIP_BACKWARD" -> {
                    skipIncrementBackward()
                }
                "com.cyvimex.chirp.SKIP_FORWARD" -> {
                    skipIncrementForward()
                }
            }
        }
    }

    /**
     * Allows the React Natives to bind to this service.
     */
    inner class LocalBinder : Binder() {
        /**
         * Returns the enclosing service, so a bound client calls its public methods directly.
         */
        internal val service: BackgroundAudioService
            get() = this@BackgroundAudioService
    }


    /**
     * Returns the cached engine first. Otherwise it asks the SDK, and if that throws
     * AudioEngineException it calls init with the session token when one exists, caching whichever
     * engine it gets. Without a token it throws NoSessionTokenException. Unlike
     * initPlaybackEngine, it does not subscribe to events or set audio focus handling.
     */
    private fun getAEPlayback(): PlaybackEngine {
        if (this::_AEPlayback.isInitialized) {
            return _AEPlayback
        }
        try {
            return AudioEngine.getInstance().playbackEngine.also { _AEPlayback = it }
        } catch (ex: AudioEngineException) {
            if (session.hasAudioEngineToken()) {
                AudioEngine.init(
                        applicationContext,
                        session.audioEngineToken,
                        getAELogLevel()
                )
                return AudioEngine.getInstance().playbackEngine.also { _AEPlayback = it }
            }
            throw NoSessionTokenException("Cannot Init AudioEngine without a session token")
        }
    }

    /**
     * Every read of aePlayback goes through getAEPlayback, so any use may create the engine or
     * throw NoSessionTokenException.
     */
    private val aePlayback get() = getAEPlayback()
}
