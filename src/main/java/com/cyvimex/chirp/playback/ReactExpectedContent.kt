package com.cyvimex.chirp.playback

/**
 * Saving metadata in a wrapper like this gives us a way to compare it to incoming events or content to know
 * whether they represent content we care about.
 */
class ReactExpectedContent {
  var contentId: String? = null
  var partNum: Int? = null
  var chapterNum: Int? = null

  /**
   * contentId must be set and equal. Part and chapter are compared only when both sides are
   * non-null, so null acts as a wildcard. Example: expected part 2 with incoming null gives true.
   */
  fun satisfies(contentId: String, partNumber: Int? = null, chapterNumber: Int? = null): Boolean {
    if (this.contentId == null || (this.contentId != null && contentId != this.contentId)) {
      return false
    } else if (this.partNum != null && partNumber != null && partNumber != this.partNum) {
      return false
    } else if (this.chapterNum != null && chapterNumber != null && chapterNumber != this.chapterNum) {
      return false
    } else {
      return true
    }
  }

  /**
   * Keeps contentId, so afterwards any track of the same content satisfies.
   */
  fun clearTrack() {
    partNum = null
    chapterNum = null
  }
}
