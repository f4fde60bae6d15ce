package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

/**
 * Default code 6; error may be null, so a failure can carry no cause.
 */
data class TrackDownloadFailedEvent(
    override val trackId: TrackId,
    override val code: Int = 6,
    val error: Exception? = null,
) : KingfisherTrackDownloadEvent
