/*
 * Signals that playback stopped and records the book-wide offset reached; emittedAt defaults to
 * construction time, at whole-second precision.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.Clock
import java.time.Instant

data class KingfisherPlaybackStoppedEvent(
    override val audiobookId: String,
    val overallOffset: Long,
    override val code: Int = KFEventInterface.PLAYBACK_STOPPED,
    override val emittedAt: Instant = Instant.ofEpochSecond(Clock.currentTimeSeconds())
) : KingfisherPlaybackEvent, KingfisherTimedEvent
