/*
 * Room entity that stores at most one pending position update per audiobook, because the audiobook
 * id is the primary key. The RetryableEvent fields are stored with it and start at zero attempts,
 * not in flight, and with no scheduled next attempt.
 */
package com.cyvimex.chirp.kingfisher

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyvimex.chirp.RetryableEvent
import java.time.Instant

@Entity(tableName = "position_updates")
data class PositionUpdate(
    @PrimaryKey
    @ColumnInfo(name = "audiobook_id")
    val audiobookId: String,
    @ColumnInfo(name = "recorded_at")
    val recordedAt: Long,
    @ColumnInfo(name = "overall_offset")
    val overallOffset: Long,
    val reason: String,
    @ColumnInfo(name = "allow_unmarking_book_as_finished")
    val allowUnmarkingBooksAsFinished: Boolean,
    override var attempts: Int = 0,
    override var inFlight: Boolean = false,
    override var nextAttemptAfter: Instant? = null,
) : RetryableEvent
