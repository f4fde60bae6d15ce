/*
 * Download event for an audiobook already downloaded earlier, carrying its media hash.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

data class KingfisherDownloadedEarlierEvent (
    override val audiobookId: String,
    val mediaHash: String,
    override val code: Int = KingfisherDownloadEvent.DOWNLOADED_EARLIER,
) : KingfisherDownloadEvent
