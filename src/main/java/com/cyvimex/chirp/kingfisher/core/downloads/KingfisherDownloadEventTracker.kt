/*
 * Turns download events into diagnostic tracking calls for completed, cancelled and final failed
 * outcomes, for deletions, and for the first start of a download. It keeps no state, so each event
 * is judged only by its own fields, and progress and error events are ignored.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.tracking.Tracker
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/** Tracks diagnostic events for downloads. */
class KingfisherDownloadEventTracker @Inject constructor(private val tracker: Tracker) :
        Observer<KingfisherDownloadEvent> {

  override fun onComplete() {}

  override fun onSubscribe(d: Disposable) {}

  override fun onError(e: Throwable) {}

  override fun onNext(event: KingfisherDownloadEvent) {

    when (event) {
      is KingfisherDownloadCompletedEvent -> {
        // Completed events report the media hash together with the retry count and whether the
        // user started the download.
        tracker.trackEvent(
                "Diagnostic",
                "Download outcome",
                null,
                "downloaded",
                mapOf(
                        "Audiobook id" to event.audiobookId,
                        "mediaVersionHash" to event.mediaHash,
                        "userInitiated" to event.userInitiated,
                        "numRetries" to event.numRetries))
      }
      is KingfisherDownloadCancelledEvent ->
              if (event.shouldSendClientEvent) {
                // Cancellations are reported only when the event's shouldSendClientEvent flag is
                // set.
                tracker.trackEvent(
                        "Diagnostic",
                        "Download outcome",
                        null,
                        "cancelled",
                        mapOf(
                                "Audiobook id" to event.audiobookId,
                                "userInitiated" to event.userInitiated,
                                "numRetries" to event.numRetries))
              }
      is KingfisherDownloadFailedEvent -> {
        // Skips failures that will be retried: a network failure is not reported at numRetries 0
        // or 1 but is at 2, and a failure type that canRetry rejects is reported at any count.
        if (!(event.numRetries < 2 && event.canRetry())) {
          tracker.trackEvent(
                  "Diagnostic",
                  "Download outcome",
                  null,
                  "failed",
                  mapOf(
                          "Audiobook id" to event.audiobookId,
                          "failureType" to (event.failureType.toString()),
                          "nativeContext" to event.context,
                          "userInitiated" to event.userInitiated,
                          "numRetries" to event.numRetries))
        }
      }
      is KingfisherDownloadDeletedEvent -> {
        // Deletions use a separate action and send only the audiobook id.
        tracker.trackEvent(
                "Diagnostic",
                "Download deleted",
                null,
                null,
                mapOf("Audiobook id" to event.audiobookId))
      }
      is KingfisherDownloadStagedEvent -> {
        // make sure this is the first event in a series if we're retrying.
        if (event.numRetries == 0) {
          tracker.trackEvent(
                  "Diagnostic",
                  "Download started",
                  null,
                  null,
                  mapOf(
                          "Audiobook id" to event.audiobookId,
                          "userInitiated" to event.userInitiated))
        }
      }
      else -> {}
    }
  }
}
