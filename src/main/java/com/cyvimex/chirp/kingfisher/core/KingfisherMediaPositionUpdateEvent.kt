/*
 * A position update event for media playback, stamped by default with the Clock's current time
 * truncated to whole seconds.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.Clock
import java.time.Instant

class KingfisherMediaPositionUpdateEvent(
    overallOffset: Long,
    audiobookId: String,
    emittedAt: Instant = Instant.ofEpochSecond(Clock.currentTimeSeconds()),
) : KingfisherPositionUpdateEvent(
    overallOffset = overallOffset,
    audiobookId = audiobookId,
    eventName = "KingfisherMediaPositionUpdateEvent",
    emittedAt = emittedAt,
) {
    override fun toString(): String {
        // Appends the offset and book id to the base text, giving something like "...: offset
        // 5000, book abc".
        return super.toString() + ": offset $overallOffset, book $audiobookId"
    }
}
