/*
 * Download event, coded DOWNLOAD_STAGED by default, carrying the media hash, whether a user
 * started it, and its retry count.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

data class KingfisherDownloadStagedEvent(
    override val audiobookId: AudiobookId,
    val mediaHash: String,
    val userInitiated: Boolean,
    val numRetries: Int,
    override val code: Int = KingfisherDownloadEvent.DOWNLOAD_STAGED
) : KingfisherDownloadEvent
