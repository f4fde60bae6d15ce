/*
 * Holds the parts of a play request that may only become known after construction. set fills them
 * in, present reports whether they are all there, and toPlayRequest then builds the PlayRequest.
 */
package com.cyvimex.chirp.playback

import io.audioengine.mobile.PlayRequest

// Wrapper for keeping track of values that may not be available when the object is created
class QueuedContent {
  var licenseId: String? = null
  var contentId: String? = null
  var partNumber: Int? = null
  var chapterNumber: Int? = null
  var position: Long? = null
  var playbackSpeed: Float? = null

  /**
   * playbackSpeed is left out of this check because toPlayRequest replaces a missing speed with
   * fallbackSpeed.
   */
  fun present(): Boolean {
    return listOf(licenseId, contentId, partNumber, chapterNumber, position).indexOf(null) == -1
  }

  /**
   * This leaves playbackSpeed untouched, so a speed set earlier survives; clear resets it too.
   */
  fun set(license: String, contentId: String, partNumber: Int, chapterNumber: Int, position: Long) {
    this.licenseId = license
    this.contentId = contentId
    this.partNumber = partNumber
    this.chapterNumber = chapterNumber
    this.position = position
  }

  fun clear() {
    contentId = null
    licenseId = null
    chapterNumber = null
    partNumber = null
    position = null
    playbackSpeed = null
  }

  /**
   * This throws NullPointerException if any of the five required fields is null, so call it only
   * after present() returns true.
   */
  fun toPlayRequest(fallbackSpeed: Float): PlayRequest {
    return PlayRequest(licenseId!!, contentId!!, partNumber!!, chapterNumber!!, position!!, playbackSpeed ?: fallbackSpeed)
  }
}
