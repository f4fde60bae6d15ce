/*
 * Exposes the CoreApi playback service to React Native as the module named Kingfisher.
 * Construction binds to CoreApi, and once the binder arrives, the JavaScript-callable methods
 * forward straight to it. prepare authenticates and subscribes this module as an RxJava observer,
 * and onNext turns most core events into React Native events with kf_ names. invalidate unbinds
 * when React Native tears the module down.
 */
package com.cyvimex.chirp.kingfisher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.EventEmitter
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.core.CoreApi
import com.cyvimex.chirp.kingfisher.core.KingfisherAudiobookCompleteEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherBufferingStartedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherErrorEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackReadyEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackSpeedChangeEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStartedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStoppedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPositionUpdateEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class KingfisherModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), Observer<KingfisherEvent> {

  override fun getName(): String {
    return "Kingfisher"
  }

  /**
   * This method, like every other one here, must run only after the service connection has set
   * core; before that, the lateinit access throws UninitializedPropertyAccessException. Playback
   * events reach JavaScript only after this subscribe call.
   */
  @ReactMethod
  fun prepare(pelderaToken: String) {
    core.authenticate(pelderaToken)
    core.subscribe(this)
  }

  @ReactMethod
  fun play(audiobookId: String, offset: Int) {
    core.play(audiobookId, offset)
  }

  @ReactMethod
  fun pause() {
    core.pause()
  }

  @ReactMethod
  fun nextChapter() {
    core.nextTrack()
  }

  @ReactMethod
  fun setSpeed(speed: Float) {
    core.setSpeed(speed)
  }

  @ReactMethod
  fun prevChapter() {
    core.previousTrack()
  }

  override fun onError(e: Throwable) {
    TODO("Not yet implemented")
  }

  /**
   * Runs for each event the core emits after prepare. Ready and buffering events are only printed
   * and never reach JavaScript. A stop event is sent as the paused event, and errors go out as an
   * empty map with no detail.
   */
  override fun onNext(event: KingfisherEvent) {
    when (event) {
      is KingfisherPlaybackStartedEvent -> {
        val playbackStartedEvent: WritableMap = Arguments.createMap()
        playbackStartedEvent.putString("audiobookId", event.audiobookId)

        EventEmitter.sendEvent(PLAYBACK_STARTED_EVENT, playbackStartedEvent)
      }
      is KingfisherPlaybackStoppedEvent -> {
        val playbackPausedEvent: WritableMap = Arguments.createMap()

        EventEmitter.sendEvent(PLAYBACK_PAUSED_EVENT, playbackPausedEvent)
      }
      is KingfisherPositionUpdateEvent -> {
        val positionUpdateEvent: WritableMap = Arguments.createMap()
        positionUpdateEvent.putString("audiobookId", event.audiobookId)
        // The offset is converted with toInt because the React map's putInt takes an Int.
        positionUpdateEvent.putInt("overallOffset", event.overallOffset.toInt())
        EventEmitter.sendEvent(POSITION_UPDATE_EVENT, positionUpdateEvent)
      }
      is KingfisherErrorEvent -> {
        val playbackErrorEvent: WritableMap = Arguments.createMap()
        EventEmitter.sendEvent(ERROR_EVENT, playbackErrorEvent)
      }
      is KingfisherPlaybackReadyEvent -> {
        println("%%% RN consumer playback ready")
      }
      is KingfisherBufferingStartedEvent -> {
        println("%%% RN consumer buffering started")
      }
      is KingfisherPlaybackSpeedChangeEvent -> {
        val playbackRateChangeEvent: WritableMap = Arguments.createMap()
        playbackRateChangeEvent.putDouble("speed", event.speed)
        EventEmitter.sendEvent(PLAYBACK_RATE_CHANGE_EVENT, playbackRateChangeEvent)
      }
      is KingfisherAudiobookCompleteEvent -> {
        val audiobookCompletedEvent: WritableMap = Arguments.createMap()
        audiobookCompletedEvent.putString("audiobookId", event.audiobookId)
        EventEmitter.sendEvent(AUDIOBOOK_COMPLETED_EVENT, audiobookCompletedEvent)
      }
    }
  }

  override fun onSubscribe(d: Disposable) {
    println("%%% RN consumer onSubscribe")
  }

  override fun onComplete() {
    println("%%% RN consumer onComplete")
  }

  companion object {
    const val PLAYBACK_STARTED_EVENT = "kf_playback_started"
    const val PLAYBACK_PAUSED_EVENT = "kf_playback_paused"
    const val POSITION_UPDATE_EVENT = "kf_position_update"
    const val PLAYBACK_RATE_CHANGE_EVENT= "kf_playback_rate_change"
    const val AUDIOBOOK_COMPLETED_EVENT= "kf_audiobook_completed"
    const val ERROR_EVENT= "kf_playback_error"
  }

  /**
   * Both this and core are set only in onServiceConnected, and only when the binder is a
   * CoreApi.LocalBinder; any other binder leaves them uninitialized.
   */
  private lateinit var pelderaKingfisherAdapter: PelderaKingfisherAdapter
  private lateinit var core: CoreApi

  /** Defines callbacks for service binding, passed to bindService()  */
  private val connection = object : ServiceConnection {
    // Binding is asynchronous, so this runs some time after init returns, and it is the step that
    // makes the module usable.
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
      // We've bound to CoreApi, cast the IBinder and get the CoreApi instance
      if (service is CoreApi.LocalBinder) {
        core = service.getService()
        pelderaKingfisherAdapter = PelderaKingfisherAdapter(core)
      }
    }

    // Only reports the loss; core still points at the old service instance.
    override fun onServiceDisconnected(name: ComponentName) {
      ErrorNotifier.report("CoreApi service unexpectedly disconnected", NotifierLogLevel.WARNING)
    }
  }

  init {
    try {
      // BIND_AUTO_CREATE starts CoreApi if it is not running and keeps it alive while this binding
      // exists. A failure raised as IllegalStateException is reported as a warning instead of
      // crashing, which leaves core unset.
      val intent = Intent(reactContext, CoreApi::class.java)
      reactContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    } catch (e: IllegalStateException) {
      ErrorNotifier.report("launch CoreApi service failed", NotifierLogLevel.WARNING)
    }
  }

  /**
   * unbindService throws IllegalArgumentException when the connection is not bound, for example if
   * binding failed in init; that case is reported and teardown continues with super.invalidate.
   */
  override fun invalidate() {
    try {
      reactApplicationContext.unbindService(connection)
    } catch (e: IllegalArgumentException) {
      ErrorNotifier.report("unbind CoreApi service failed", NotifierLogLevel.WARNING)
    }
    super.invalidate()
  }
}
