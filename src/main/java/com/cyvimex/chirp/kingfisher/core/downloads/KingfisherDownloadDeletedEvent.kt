/*
 * Event marking a book's download deleted; code defaults to DOWNLOAD_DELETED.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

data class KingfisherDownloadDeletedEvent(
    override val audiobookId: String,
    override val code: Int = KingfisherDownloadEvent.DOWNLOAD_DELETED
) : KingfisherDownloadEvent
