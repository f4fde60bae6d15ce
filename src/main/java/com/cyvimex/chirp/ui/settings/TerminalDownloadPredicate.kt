/*
 * Passes only download events that end a download (completed, failed or cancelled), so every other
 * event type is filtered out.
 */
package com.cyvimex.chirp.ui.settings

import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadCancelledEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadCompletedEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadFailedEvent
import io.reactivex.rxjava3.functions.Predicate

internal object TerminalDownloadPredicate : Predicate<KingfisherDownloadEvent> {
  override fun test(event: KingfisherDownloadEvent): Boolean {
    // The `is` checks also match any subclasses of these three event types.
    return event is KingfisherDownloadCompletedEvent ||
      event is KingfisherDownloadFailedEvent ||
      event is KingfisherDownloadCancelledEvent
  }
}
