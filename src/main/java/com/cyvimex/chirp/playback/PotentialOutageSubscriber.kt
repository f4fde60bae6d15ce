/*
 * An Rx subscriber that reports each playback event it receives to ErrorNotifier as an error, and
 * reports a stream failure as a warning. isRelevantEvent is exposed as a Func1 so a stream can be
 * filtered with it, while onNext itself reports whatever arrives.
 */
package com.cyvimex.chirp.playback

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.facebook.react.bridge.Arguments
import io.audioengine.mobile.PlaybackEvent
import rx.Subscriber
import rx.functions.Func1

class PotentialOutageSubscriber : Subscriber<PlaybackEvent>() {
  private val potentialOutageSignifierCodes = setOf(31013, 31050)

  val isRelevantEvent = Func1<PlaybackEvent, Boolean> {
    // A null event or a null code gives contains(null), which is false, so such events never
    // match.
    potentialOutageSignifierCodes.contains(it?.code)
  }

  override fun onCompleted() {
    // no-op
  }

  override fun onNext(playbackEvent: PlaybackEvent) {
    val contextMap = Arguments.createMap()
    // The code may be null, and then a null value is put for this key.
    contextMap.putString("PlaybackEvent code", playbackEvent.code?.toString())
    val errorArgs = Arguments.createMap()
    errorArgs.putString("Error message", playbackEvent.message)
    errorArgs.putString("Error shortMessage", playbackEvent.shortMessage)
    ErrorNotifier.report(
      "Suspicious AudioEngine playback failure",
      NotifierLogLevel.ERROR,
      contextMap,
      errorArgs)
  }

  override fun onError(e: Throwable) {
    ErrorNotifier.reportThrowable(
      e,
      "PotentialOutageSubscriber onError",
      NotifierLogLevel.WARNING
    )
  }
}
