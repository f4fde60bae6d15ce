package com.cyvimex.chirp.kingfisher.core.persistence

import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import java.time.Instant

/**
 * User-specific audiobook attributes.
 */
data class UserAudiobookAttributes(
    val audiobookId: String,
    val archived: Boolean,
    val playable: Boolean,
    val finishedAt: Instant?,
    val downloadedAt: Instant?,
    val createdAt: Instant?,
    val bookReviewPromptSeenAt: Instant?,
    val redownloadPromptSeenAt: Instant?,
    val pelderaUserAudiobookId: String?,
    val downloadStatus: KfDownloadStatus,
)
