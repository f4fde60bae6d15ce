/*
 * Pairs an audiobook with its user attributes row, matched by audiobookId. Attributes are null
 * when no such row exists.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Embedded
import androidx.room.Relation

data class AudiobookWithAttributes(
    @Embedded
    val audiobook: AudiobookRecord,

    @Relation(
        parentColumn = "id",
        entityColumn = "audiobookId"
    )
    val attributes: UserAudiobookAttributes?
)
