/*
 * Event for a finished book download, carrying media hash, initiator flag and retries; code
 * defaults to DOWNLOAD_COMPLETE.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

data class KingfisherDownloadCompletedEvent(
    override val audiobookId: String,
    val mediaHash: String,
    val userInitiated: Boolean,
    val numRetries: Int,
    override val code: Int = KingfisherDownloadEvent.DOWNLOAD_COMPLETE
) : KingfisherDownloadEvent
