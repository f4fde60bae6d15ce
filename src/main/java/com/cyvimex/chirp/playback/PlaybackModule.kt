/*
 * Exposes playback control to React Native as the "Playback" native module and forwards each call
 * to BackgroundAudioService. On creation the module binds to the service, and the service
 * reference stays null until the binding connects. Every forwarded call uses a safe call, so calls
 * made before then, or after invalidate, are silently dropped. play also starts the service as a
 * started service, and invalidate unbinds when the React context is torn down.
 */
package com.cyvimex.chirp.playback

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.EventEmitter
import com.cyvimex.chirp.NotifierLogLevel
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import io.audioengine.mobile.AudioEngineException

class PlaybackModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks the module up among the native modules by this name.
     */
    override fun getName() = "Playback"

    private var audioService: BackgroundAudioService? = null

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Only the service's own LocalBinder is accepted; any other binder leaves the
            // reference null.
            if (service is BackgroundAudioService.LocalBinder) {
                audioService = service.service
            }
        }

        // This is only reported and the reference is kept. With BIND_AUTO_CREATE, Android calls
        // onServiceConnected again when the service runs again.
        override fun onServiceDisconnected(className: ComponentName) {
            ErrorNotifier.report(
                "background audio service unexpectedly disconnected",
                NotifierLogLevel.WARNING
            )
        }
    }

    // Launch the Service
    private fun launchStartedService() {
        try {
            // Starting is separate from binding: a started service keeps running after unbind
            // until it stops itself.
            Intent(reactApplicationContext, BackgroundAudioService::class.java).also { intent ->
                reactApplicationContext.startService(intent)
            }
        } catch (e: Exception) {
            ErrorNotifier.report("start background audio service failed", NotifierLogLevel.WARNING)
        }
    }

    // Bind to the service
    init {
        EventEmitter.attachReactContext(reactContext)
        try {
            // Binding is asynchronous, so audioService is set only later, in onServiceConnected.
            Intent(reactApplicationContext, BackgroundAudioService::class.java).also { intent ->
                reactApplicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            }
        } catch (e: Exception) {
            ErrorNotifier.report("bind background audio service failed", NotifierLogLevel.WARNING)
        }
    }

    // Unbind from the service when the React context goes away
    override fun invalidate() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound, for
            // example when binding failed in init.
            reactApplicationContext.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            // The binding was never registered.
        }
        audioService = null
        super.invalidate()
    }

    @ReactMethod
    fun loadAudiobookContent(
        contentId: String,
        licenseId: String,
        partNum: Int,
        chapterNum: Int,
        positionMs: Int
    ) {
        // The call is silently dropped if the service is not bound yet.
        audioService?.loadAudiobookContent(contentId, licenseId, partNum, chapterNum, positionMs)
    }

    // Intentionally a no-op
    @ReactMethod
    fun setChapterMetadata(metadata: ReadableMap) {
    }

    @ReactMethod
    fun setMetadata(metadata: ReadableMap) {
        audioService?.setMediaSessionMetadata(metadata)
    }

    @ReactMethod
    fun pause() {
        audioService?.pause()
    }

    @ReactMethod
    fun play() {
        // Runs before play is forwarded, even when audioService is still null.
        launchStartedService()
        audioService?.play()
    }

    @ReactMethod
    fun seekToPosition(destinationPositionMs: Int) {
        audioService?.seekTo(destinationPositionMs)
    }

    @ReactMethod
    fun nextChapter() {
        audioService?.nextChapter()
    }

    @ReactMethod
    fun previousChapter() {
        audioService?.previousChapter()
    }

    @ReactMethod
    fun setSpeed(speed: Float) {
        audioService?.setPlaybackSpeed(speed)
    }

    @ReactMethod
    @Throws(InterruptedException::class)
    fun stop() {
        audioService?.stop()
    }

    @ReactMethod
    @Throws(InterruptedException::class)
    fun unload() {
        audioService?.stopAndUnload()
    }

    //  The service may not be bound yet, so every call is guarded.
    @ReactMethod
    @Throws(AudioEngineException::class)
    fun resetAudioEngine() {
        audioService?.resetAudioEngine()

        //  restore normal speed after the reset
        audioService?.setPlaybackSpeed(1.0f)
    }
}
