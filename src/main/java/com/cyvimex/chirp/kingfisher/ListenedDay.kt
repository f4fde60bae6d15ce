/*
 * Stores one row per calendar day of listening. The unique date index keeps each day to a single
 * row, and a null syncedAt marks a day that has not been synced yet.
 */
package com.cyvimex.chirp.kingfisher

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant
import java.time.LocalDate

@Entity(tableName = "listened_days", indices = [Index(value = ["date"], unique = true)])
data class ListenedDay(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val date: LocalDate,
    @ColumnInfo(name = "synced_at")
    val syncedAt: Instant? = null,
)
