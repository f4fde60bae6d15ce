package com.cyvimex.chirp.kingfisher.core

/**
 * code defaults to 4. isPlaying has no default and must be passed.
 */
data class KingfisherPlaybackReadyEvent(
    override val audiobookId: String?,
    override val code: Int = 4,
    val isPlaying: Boolean,
) : KingfisherPlaybackEvent
