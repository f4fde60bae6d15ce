/*
 * Position updates share one event code and differ only by subclass. Each carries the book-wide
 * offset, the audiobook id and a name, and is timestamped at construction to the whole second.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.Clock
import java.time.Instant

sealed class KingfisherPositionUpdateEvent (
    val overallOffset: Long,
    override val audiobookId: String,
    val eventName: String,
    override val code: Int = KFEventInterface.POSITION_UPDATE,
    override val emittedAt: Instant = Instant.ofEpochSecond(Clock.currentTimeSeconds())
) : KingfisherPlaybackEvent, KingfisherTimedEvent {
    companion object {

        fun createEvent(overallOffset: Long, audiobookId: String, eventType: PositionUpdateType): KingfisherPositionUpdateEvent {
            // With no else branch, every PositionUpdateType value needs its own branch here.
            return when (eventType) {
                PositionUpdateType.MEDIA -> KingfisherMediaPositionUpdateEvent(overallOffset, audiobookId)
                PositionUpdateType.UI -> KingfisherUIPositionUpdateEvent(overallOffset, audiobookId)
            }
        }
    }
}
