/*
 * Loads an audiobook with every track and chapter row whose audiobookId matches its id. Room fills
 * each list with a separate query, and a list is empty when no rows match.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Embedded
import androidx.room.Relation

data class AudiobookWithTracksAndChapters(
    @Embedded
    override val audiobook: AudiobookRecord,

    @Relation(
        parentColumn = "id",
        entityColumn = "audiobookId"
    )
    override val tracks: List<AudiobookTrackRecord>,

    @Relation(
        parentColumn = "id",
        entityColumn = "audiobookId"
    )
    override val chapters: List<AudiobookChapterRecord>
) : IAudiobookWithTracksAndChapters
