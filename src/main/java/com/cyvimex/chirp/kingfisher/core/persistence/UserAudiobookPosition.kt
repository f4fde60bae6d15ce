package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's last position in a book: one row per book. recordedAt holds epoch seconds and
 * overallOffset milliseconds from the start of the book.
 */
@Entity(tableName = "user_audiobook_positions")
data class UserAudiobookPosition(
    @PrimaryKey
    val audiobookId: String,
    val recordedAt: Long,
    val overallOffset: Long,
)
