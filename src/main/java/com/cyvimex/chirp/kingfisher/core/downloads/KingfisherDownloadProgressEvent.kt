package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * Published as an audiobook's download progresses.
 */
data class KingfisherDownloadProgressEvent(
    override val audiobookId: String,
    val progress: Float,
    override val code: Int = KingfisherDownloadEvent.DOWNLOAD_PROGRESS
) : KingfisherDownloadEvent
