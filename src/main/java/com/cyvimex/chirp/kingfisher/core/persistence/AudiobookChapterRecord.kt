package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** [Entity] for Audiobook chapter metadata */
@Entity(
    tableName = "audiobook_chapter",
    foreignKeys =
        [
            ForeignKey(
                entity = AudiobookRecord::class,
                parentColumns = ["id"],
                childColumns = ["audiobook_id"],
                onDelete = ForeignKey.NO_ACTION,
            )
        ],
    indices = [Index(value = ["audiobook_id"])]
)
/**
 * Chapters are not removed with their book because the foreign key uses NO_ACTION, so delete
 * chapter rows before the book row.
 */
data class AudiobookChapterRecord(
    /** The audiobook this chapter is related to */
    @ColumnInfo(name = "audiobook_id", index = true) val audiobookId: String,

    /** Duration of the chapter in milliseconds */
    val durationMs: Long,

    /** Offset since the start of the audiobook, ms */
    @ColumnInfo(name = "offset_from_book_start_ms") val offsetFromBookStartMs: Long,

    /** Name to display to the user */
    @ColumnInfo(name = "display_name") val displayName: String,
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
