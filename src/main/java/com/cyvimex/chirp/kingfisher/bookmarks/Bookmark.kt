package com.cyvimex.chirp.kingfisher.bookmarks

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.Instant

/**
 * The key is book plus offset, so a book holds at most one bookmark per offset.
 */
@Entity(
    tableName = "listen_bookmarks",
    primaryKeys = ["audiobook_id", "overall_offset"]
)
data class Bookmark(
    // The ID of the book this bookmark belongs to.
    @ColumnInfo(name = "audiobook_id")
    val audiobookId: String,

    // The overall offset in the book where the bookmark is located.
    @ColumnInfo(name = "overall_offset")
    val overallOffset: Long,

    // The time the bookmark was recorded.
    @ColumnInfo(name = "recorded_at")
    val recordedAt: Instant,

    // The ID of the Peldera connected to this bookmark.
    @ColumnInfo(name = "peldera_id", index = true)
    val pelderaId: String?,
) {
    /**
     * Only the key columns are compared, so bookmarks differing just in recordedAt or pelderaId
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Bookmark &&
                other.audiobookId == audiobookId &&
                other.overallOffset == overallOffset
    }

    override fun hashCode(): Int {
        // Depends on the equals function above.
        return 31 * audiobookId.hashCode() + overallOffset.hashCode()
    }
}
