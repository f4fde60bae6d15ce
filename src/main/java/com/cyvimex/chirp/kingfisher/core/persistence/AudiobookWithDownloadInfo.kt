package com.cyvimex.chirp.kingfisher.core.persistence

/**
 * A data class that represents the download information for an audiobook.
 *
 * @property id The unique identifier of the audiobook.
 * @property shouldAutoDownload A boolean flag indicating whether the audiobook should be automatically downloaded.
 * @property isStale A boolean flag indicating whether the audiobook is stale or not.
 */
data class AudiobookWithDownloadInfo(
    val id: String,
    val shouldAutoDownload: Boolean,
    val isStale: Boolean,
)
