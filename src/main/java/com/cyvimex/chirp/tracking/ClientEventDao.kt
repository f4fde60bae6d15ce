package com.cyvimex.chirp.tracking

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import java.time.Instant

@Dao
interface ClientEventDao {
    /**
     * Selects the events that are not in flight and due at currentTime, with their ids, and marks
     * them in flight in the same transaction.
     */
    @Transaction
    suspend fun getAndLockReadyEvents(currentTime: Instant): List<ClientEvent>

    @Query("UPDATE client_events SET inFlight = 0")
    suspend fun clearInFlightEvents()

    @Query("DELETE FROM client_events WHERE id = :id")
    suspend fun deleteEvent(id: Int)

    /**
     * An event with id 0 is inserted under a new id; one with a stored id is updated.
     */
    @Upsert
    suspend fun upsertEvent(event: ClientEvent)
}
