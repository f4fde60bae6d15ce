/*
 * Download event for an audiobook, coded DOWNLOAD_DELETED unless another code is passed.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

data class KingfisherInternalDownloadDeletedEvent(
    override val audiobookId: AudiobookId,
    override val code: Int = KingfisherDownloadEvent.DOWNLOAD_DELETED
) : KingfisherDownloadEvent
