package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * Holds data related to the latest updates to Kingfisher's local file model on the app side.
 */
sealed interface KingfisherDownloadEvent {
  val audiobookId: String
  /**
   * The recorder skips an event whose code matches the previous event for the same audiobook, so
   * each event type needs a distinct code.
   */
  val code: Int

  /**
   * Codes run 1 to 8 and must stay unique.
   */
  companion object {
    /** We have recorded this download in our database, via local record. */
    const val DOWNLOAD_STAGED = 1
    /** We are currently downloading this file. */
    const val DOWNLOAD_PROGRESS = 2
    /** We failed to download this file (bad network, etc). */
    const val DOWNLOAD_FAILED = 3
    /** We successfully downloaded this file, and know where it lives locally. */
    const val DOWNLOAD_COMPLETE = 4
    /** The user cancelled this download, probably by hitting the 'cancel' button. */
    const val DOWNLOAD_CANCELLED = 5
    /** The download has been deleted. */
    const val DOWNLOAD_DELETED = 6
    /** Kingfisher Native has just told us about a problem. */
    const val DOWNLOAD_ERROR = 7
    /**
     * Download has been downloaded earlier and does not need to be downloaded now.
     */
    const val DOWNLOADED_EARLIER = 8
  }
}
