/*
 * Holds pending bookmark events and hands out the ones due for sending. getAndLockReadyEvents
 * reads the ready rows and flags each one inFlight inside one transaction, so later reads skip
 * those rows until the flag is cleared, as clearInFlightEvents does for every row.
 */
package com.cyvimex.chirp.kingfisher.bookmarks

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createEvent(bookmarkEvent: BookmarkEvent)

    @Delete
    fun deleteEvent(event: BookmarkEvent)

    @Upsert
    fun upsertEvent(event: BookmarkEvent)

    /**
     * Ready means not in flight and either never scheduled or already due. For example, an event
     * with nextAttemptAfter at 10:00 is returned at 10:00 and later, but not at 9:59.
     */
    @Query("SELECT * FROM bookmark_events WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= :currentTime)")
    suspend fun getReadyEvents(currentTime: Instant): List<BookmarkEvent>

    @Query("SELECT * FROM bookmark_events WHERE audiobookId = :audiobookId AND overallOffset = :overallOffset")
    suspend fun getEvent(audiobookId: String, overallOffset: Long): BookmarkEvent?

    @Query("SELECT * FROM bookmark_events WHERE audiobookId = :audiobookId AND overallOffset = :overallOffset")
    fun watchEvent(audiobookId: String, overallOffset: Long): Flow<BookmarkEvent?>

    /**
     * Resets every row regardless of its schedule, so events left flagged can be read again.
     */
    @Query("UPDATE bookmark_events SET inFlight = 0")
    suspend fun clearInFlightEvents()

    @Query("UPDATE bookmark_events SET inFlight = 1 WHERE audiobookId = :audiobookId AND overallOffset = :overallOffset")
    suspend fun markInFlight(audiobookId: String, overallOffset: Long)

    /**
     * Marks each ready event in flight, so a second call does not return it again.
     */
    @Transaction
    suspend fun getAndLockReadyEvents(currentTime: Instant): List<BookmarkEvent> {
        val events = getReadyEvents(currentTime)
        events.forEach { markInFlight(it.audiobookId, it.overallOffset) }
        return events
    }
}
