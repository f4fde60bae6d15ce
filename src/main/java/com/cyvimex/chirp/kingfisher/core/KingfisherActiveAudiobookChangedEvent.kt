/*
 * An event announcing a new active audiobook, with a default status of BUFFERING and a default
 * code of ACTIVE_AUDIOBOOK_CHANGED.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherActiveAudiobookChangedEvent(
    override val audiobookId: String,
    val playbackStatus: PlaybackState = PlaybackState.BUFFERING,
    override val code: Int = KFEventInterface.ACTIVE_AUDIOBOOK_CHANGED,
) : KingfisherPlaybackEvent
