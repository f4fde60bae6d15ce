/*
 * Download event carrying a problem description, coded DOWNLOAD_ERROR unless another code is
 * passed.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

data class KingfisherDownloadErrorEvent(
        override val audiobookId: String,
        val debugDescription: String,
        override val code: Int = KingfisherDownloadEvent.DOWNLOAD_ERROR,
) : KingfisherDownloadEvent
