/*
 * Sends download state changes to JavaScript through EventEmitter, all under the single event name
 * DownloadUpdate. Each payload carries an eventType (progress, complete or failed) plus the
 * contentId, so listeners branch on eventType rather than on separate event names.
 */
package com.cyvimex.chirp.download

import com.cyvimex.chirp.EventEmitter
import com.facebook.react.bridge.Arguments

object DownloadUpdateNotifier {
  private const val DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS"
  private const val DOWNLOAD_COMPLETE = "DOWNLOAD_COMPLETE"
  private const val DOWNLOAD_FAILED = "DOWNLOAD_FAILED"

  private const val EVENT_TYPE_KEY = "eventType"
  private const val FAILURE_TYPE_KEY = "failureType"

  private const val CONTENT_ID_KEY = "contentId"
  private const val DOWNLOAD_PROGRESS_KEY = "downloadProgress"

  private const val EVENT_NAME_KEY = "DownloadUpdate"

  fun progressUpdate(contentId: String, downloadProgress: Int) {
    val event = Arguments.createMap()

    event.putString(EVENT_TYPE_KEY, DOWNLOAD_PROGRESS)
    event.putString(CONTENT_ID_KEY, contentId)
    // The percentage is passed on unchanged, with no clamping to 0–100.
    event.putInt(DOWNLOAD_PROGRESS_KEY, downloadProgress)

    EventEmitter.sendEvent(EVENT_NAME_KEY, event)
  }

  fun downloadComplete(contentId: String) {
    val event = Arguments.createMap()

    event.putString(EVENT_TYPE_KEY, DOWNLOAD_COMPLETE)
    event.putString(CONTENT_ID_KEY, contentId)

    EventEmitter.sendEvent(EVENT_NAME_KEY, event)
  }

  fun downloadFailed(contentId: String, type: DownloadFailureType) {
    val event = Arguments.createMap()

    event.putString(EVENT_TYPE_KEY, DOWNLOAD_FAILED)
    event.putString(CONTENT_ID_KEY, contentId)
    // The failure is sent as the enum constant's name string.
    event.putString(FAILURE_TYPE_KEY, type.name)

    EventEmitter.sendEvent(EVENT_NAME_KEY, event)
  }
}
