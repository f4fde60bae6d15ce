/*
 * Filters download events to those whose audiobook id is in the stale set given at construction;
 * an empty set passes nothing.
 */
package com.cyvimex.chirp.ui.settings

import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import io.reactivex.rxjava3.functions.Predicate

internal class StaleDownloadPredicate(
  private val staleAudiobookIds: Set<String>,
) : Predicate<KingfisherDownloadEvent> {
  override fun test(event: KingfisherDownloadEvent): Boolean {
    return staleAudiobookIds.contains(event.audiobookId)
  }
}
