/*
 * Signals that an audiobook's playback began; emittedAt defaults to the moment of construction,
 * cut to whole seconds by ofEpochSecond.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.Clock
import java.time.Instant

data class KingfisherPlaybackStartedEvent(
    override val audiobookId: String,
    override val code: Int = KFEventInterface.AUDIOBOOK_PLAYBACK_STARTED,
    override val emittedAt: Instant = Instant.ofEpochSecond(Clock.currentTimeSeconds())
) : KingfisherPlaybackEvent, KingfisherTimedEvent
