/*
 * Ends a redownload run once the completed id set equals the stale set, flipping two Compose flags
 * and disposing the stored subscription.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.runtime.MutableState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class RedownloadCompletionConsumer(
  private val staleAudiobookIds: Set<String>,
  private val redownloadsInProgress: MutableState<Boolean>,
  private val redownloadsCompleted: MutableState<Boolean>,
  private val redownloadSubscription: MutableState<Disposable?>,
) : Consumer<Set<String>> {
  override fun accept(completedAudiobookIds: Set<String>) {
    // Equality is exact, so a missing or extra id keeps it waiting.
    if (staleAudiobookIds == completedAudiobookIds) {
      redownloadsInProgress.value = false
      redownloadsCompleted.value = true
      redownloadSubscription.value?.dispose()
    }
  }
}
