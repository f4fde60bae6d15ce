package com.cyvimex.chirp.kingfisher.bookmarks

import androidx.room.Entity
import androidx.room.Index
import java.time.Instant

/**
 * The key is book plus offset, so a book holds at most one bookmark per offset.
 */
@Entity(
    tableName = "bookmarks",
    primaryKeys = ["audiobookId", "overallOffset"],
    indices = [Index(value = ["audiobookId"])]
)
data class Bookmark(
    // The ID of the book this bookmark belongs to.
    val audiobookId: String,

    // The overall offset in the book where the bookmark is located.
    val overallOffset: Long,

    // The time the bookmark was recorded.
    val recordedAt: Instant,

    // The ID of the Peldera connected to this bookmark.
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
