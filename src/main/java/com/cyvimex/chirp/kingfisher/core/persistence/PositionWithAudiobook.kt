/*
 * Pairs a stored position with its audiobook record, which may be absent.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Embedded

data class PositionWithAudiobook(
    @Embedded
    val position: UserAudiobookPosition,
    @Embedded
    val audiobook: AudiobookRecord?,
)
