package com.cyvimex.chirp.kingfisher.core

import java.time.Instant

/**
 * Since KingfisherEvents are emitted asynchronously, it is sometimes useful to see when the events
 * that we process were actually sent. The [emittedAt] field allows the event subscribers to know
 * what time the event was emitted when the event is being processed.
 */
interface KingfisherTimedEvent : KingfisherEvent {
    /**
     * Set when the event is created, not when a subscriber handles it.
     */
    val emittedAt: Instant
}
