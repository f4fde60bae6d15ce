/*
 * Internal stop event whose track and offset may both be null. Both fields are visible only inside
 * this module.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.TrackId

data class KingfisherInternalPlaybackStoppedEvent(
    internal val trackId: TrackId?,
    internal val trackOffset: Long?,
    override val code: Int = KFEventInterface.PLAYBACK_STOPPED
) : KFEventInterface {
    /**
     * Uses the track's book id, or fallbackBookId when trackId is null. The caller supplies
     * overallOffset, and trackOffset is not read.
     */
    fun createExternalEvent(
        fallbackBookId: String,
        overallOffset: Long
    ) = KingfisherPlaybackStoppedEvent(
        trackId?.bookId ?: fallbackBookId,
        overallOffset
    )
}
