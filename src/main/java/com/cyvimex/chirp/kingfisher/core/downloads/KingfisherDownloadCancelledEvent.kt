/*
 * Event sent when a book download is cancelled, with retry count and client-event flag; code
 * defaults to DOWNLOAD_CANCELLED.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

data class KingfisherDownloadCancelledEvent(
    override val audiobookId: String,
    val userInitiated: Boolean,
    val numRetries: Int,
    val shouldSendClientEvent: Boolean,
    override val code: Int = KingfisherDownloadEvent.DOWNLOAD_CANCELLED
) : KingfisherDownloadEvent
