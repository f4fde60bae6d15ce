/*
 * Reports a playback failure; audiobookId may be null and code defaults to
 * GENERIC_ERROR_PLACEHOLDER.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherPlaybackErrorEvent(
    override val audiobookId: String?,
    val context: Map<String, String> = emptyMap(),
    val debugDescription: String,
    override val code: Int = KFEventInterface.GENERIC_ERROR_PLACEHOLDER,
) : KingfisherPlaybackEvent
