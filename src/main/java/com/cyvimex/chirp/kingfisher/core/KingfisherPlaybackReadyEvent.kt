/*
 * Signals that playback is ready, recording whether it is playing; code defaults to
 * PLAYBACK_READY.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherPlaybackReadyEvent(
    override val audiobookId: String?,
    override val code: Int = KFEventInterface.PLAYBACK_READY,
    val isPlaying: Boolean,
) : KingfisherPlaybackEvent
