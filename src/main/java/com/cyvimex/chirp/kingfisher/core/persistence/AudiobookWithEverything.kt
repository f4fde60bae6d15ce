package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark

/**
 * Position and attributes are null when no matching row exists. Tags are resolved through
 * audiobook_tags, which maps this audiobook's id to Tag ids via tagId. Each relation is
 * loaded as its own query, so reads of this class should run inside a transaction.
 */
data class AudiobookWithEverything(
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
    override val chapters: List<AudiobookChapterRecord>,

    @Relation(
        parentColumn = "id",
        entityColumn = "audiobookId"
    )
    val position: UserAudiobookPosition?,

    @Relation(
        entity = UserAudiobookAttributes::class,
        parentColumn = "id",
        entityColumn = "audiobookId"
    )
    val attributes: UserAudiobookAttributes?,

    @Relation(
        parentColumn = "id",
        entityColumn = "audiobookId"
    )
    val bookmarks: List<Bookmark>,

    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            AudiobookTagCrossRef::class,
            parentColumn = "audiobookId",
            entityColumn = "tagId"
        )
    )
    val tags: List<Tag>,
) : IAudiobookWithTracksAndChapters
