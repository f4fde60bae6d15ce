/*
 * Playback event with a nullable audiobook id, whose code defaults to BUFFERING_STARTED.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherBufferingStartedEvent(
    override val audiobookId: String?,
    override val code: Int = KFEventInterface.BUFFERING_STARTED,
) : KingfisherPlaybackEvent
