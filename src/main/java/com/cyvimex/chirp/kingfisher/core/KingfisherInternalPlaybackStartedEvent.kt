/*
 * Internal start event that holds the full TrackId. createExternalEvent keeps only the track's
 * book id for the public event.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.TrackId

data class KingfisherInternalPlaybackStartedEvent(
    val trackId: TrackId,
    override val code: Int = KFEventInterface.AUDIOBOOK_PLAYBACK_STARTED
) : KFEventInterface {
    fun createExternalEvent() = KingfisherPlaybackStartedEvent(trackId.bookId)
}
