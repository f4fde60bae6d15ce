package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.download.DownloadFailureType

/** Emitted when a download fails. */
data class KingfisherDownloadFailedEvent(
        override val audiobookId: String,
        val failureType: DownloadFailureType,
        val context: String,
        val userInitiated: Boolean,
        val numRetries: Int,
        override val code: Int = KingfisherDownloadEvent.DOWNLOAD_FAILED,
) : KingfisherDownloadEvent
