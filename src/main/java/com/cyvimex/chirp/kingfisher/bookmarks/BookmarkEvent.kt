/*
 * Room entity for a pending bookmark sync event, carrying the retry state RetryableEvent needs: an
 * in-flight flag, an attempt count and the earliest next attempt time.
 */
package com.cyvimex.chirp.kingfisher.bookmarks

import androidx.room.Entity
import androidx.room.Index
import com.cyvimex.chirp.RetryableEvent
import java.time.Instant

/**
 * The key is book plus offset, so this table holds at most one event per bookmark.
 */
@Entity(
    tableName = "bookmark_events",
    primaryKeys = ["audiobookId", "overallOffset"],
    indices = [Index(value = ["audiobookId"])]
)
data class BookmarkEvent(
    val audiobookId: String,

    // The overall offset in the book where the bookmark is located.
    val overallOffset: Long,

    override var inFlight: Boolean = false,

    override var attempts: Int = 0,

    override var nextAttemptAfter: Instant? = null
) : RetryableEvent {
    /**
     * Every field is compared, including the mutable retry state, so an event stops equalling an
     * earlier copy once inFlight or attempts change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookmarkEvent) return false

        if (audiobookId != other.audiobookId) return false
        if (overallOffset != other.overallOffset) return false
        if (inFlight != other.inFlight) return false
        if (attempts != other.attempts) return false
        if (nextAttemptAfter != other.nextAttemptAfter) return false

        return true
    }

    /**
     * The hash covers the same five fields, with a null nextAttemptAfter adding 0, so changing a
     * var while the event is a key in a hash set or map leaves it unfindable.
     */
    override fun hashCode(): Int {
        var result = audiobookId.hashCode()
        result = 31 * result + overallOffset.hashCode()
        result = 31 * result + inFlight.hashCode()
        result = 31 * result + attempts.hashCode()
        result = 31 * result + (nextAttemptAfter?.hashCode() ?: 0)
        return result
    }
}
