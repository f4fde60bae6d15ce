/*
 * Playback event whose code defaults to AUDIOBOOK_COMPLETED, holding an audiobook id and
 * overallOffset.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherAudiobookCompleteEvent(
    override val audiobookId: String,
    val overallOffset: Long,
    override val code: Int = KFEventInterface.AUDIOBOOK_COMPLETED,
) : KingfisherPlaybackEvent
