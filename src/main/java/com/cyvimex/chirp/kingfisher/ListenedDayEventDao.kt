package com.cyvimex.chirp.kingfisher

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import java.time.Instant
import java.time.LocalDate

@Dao
interface ListenedDayEventDao {
    /**
     * Selects the events that are not in flight and due at currentTime, and marks them in flight
     * in the same transaction.
     */
    @Transaction
    suspend fun getAndLockReadyEvents(currentTime: Instant): List<ListenedDayEvent>

    @Query("UPDATE listened_day_events SET inFlight = 0")
    suspend fun clearInFlightEvents()

    /**
     * A new event (id 0) for a date that already has one leaves the stored event as it is.
     */
    @Upsert
    suspend fun upsertEvent(event: ListenedDayEvent)

    @Query("DELETE FROM listened_day_events WHERE date = :date")
    suspend fun deleteEvent(date: LocalDate)
}
