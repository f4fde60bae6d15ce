package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.Clock

import java.time.Instant

/**
 * Event emitted by Kingfisher when the user is listening. This event contains the user's current
 * listening position, which should be used to update the UI.
 */
class KingfisherUIPositionUpdateEvent(
    overallOffset: Long,
    audiobookId: String,
    emittedAt: Instant = Instant.ofEpochSecond(Clock.currentTimeSeconds())
) : KingfisherPositionUpdateEvent(
    overallOffset,
    audiobookId,
    "KingfisherUIPositionUpdateEvent",
    emittedAt = emittedAt
) {

    /**
     * Appends offset and book id to the parent class's text so logged position updates show the
     * point reached in which book.
     */
    override fun toString(): String {
        return "${super.toString()}: offset $overallOffset, book $audiobookId"
    }
}
