package com.cyvimex.chirp.kingfisher

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.cyvimex.chirp.RetryableEvent
import java.time.Instant
import java.time.LocalDate

/**
 * A listened day waiting to be sent to the server; at most one event per date. An id of 0 means
 * not stored yet.
 */
@Entity(tableName = "listened_day_events", indices = [Index(value = ["date"], unique = true)])
data class ListenedDayEvent(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val date: LocalDate,
    override var attempts: Int = 0,
    override var inFlight: Boolean = false,
    override var nextAttemptAfter: Instant? = null,
) : RetryableEvent
