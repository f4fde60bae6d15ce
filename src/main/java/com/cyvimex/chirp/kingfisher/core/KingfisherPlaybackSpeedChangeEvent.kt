/*
 * Carries an audiobook's new playback speed under the speed-change event code.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherPlaybackSpeedChangeEvent(
    override val audiobookId: String?,
    val speed: Float,
    override val code: Int = KFEventInterface.PLAYBACK_SPEED_CHANGE,
) : KingfisherPlaybackEvent
