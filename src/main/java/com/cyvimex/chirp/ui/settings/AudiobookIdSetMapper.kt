/*
 * Turns each download event into a one-element set holding its audiobook id, as an RxJava mapping
 * function.
 */
package com.cyvimex.chirp.ui.settings

import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import io.reactivex.rxjava3.functions.Function

internal object AudiobookIdSetMapper : Function<KingfisherDownloadEvent, Set<String>> {
  override fun apply(event: KingfisherDownloadEvent): Set<String> {
    return setOf(event.audiobookId)
  }
}
