package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * The reason a download is stopped.
 *
 * Download stop reasons are non-zero, so that 0 can be used for downloads that are not stopped.
 */
object DownloadStopReason {
    /**
     * Zero means the download is not stopped.
     */
    const val NONE = 0
    const val IMMINENT_CANCEL = 1
}
