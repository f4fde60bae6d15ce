package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** [Entity] for Audiobook chapter metadata */
@Entity(
    tableName = "audiobook_chapters",
    foreignKeys =
        [
            ForeignKey(
                entity = AudiobookRecord::class,
                parentColumns = ["id"],
                childColumns = ["audiobookId"],
                onDelete = ForeignKey.CASCADE,
            )
        ],
    indices = [Index(value = ["audiobookId"])]
)
/**
 * Chapters are removed with their book because the foreign key cascades on delete.
 */
data class AudiobookChapterRecord(
    /** The audiobook this chapter is related to */
    val audiobookId: String,

    /** Duration of the chapter in milliseconds */
    val durationMs: Long,

    /** Offset since the start of the audiobook, ms */
    val offsetFromBookStartMs: Long,

    /** Name to display to the user */
    val displayName: String,
) {
    /**
     * Null until Room inserts the row and assigns the generated key, so new records are built
     * without an ID.
     */
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true) var id: Int? = null

    enum class ReadState {
        UNREAD,
        IN_PROGRESS,
        COMPLETE,
    }
}
