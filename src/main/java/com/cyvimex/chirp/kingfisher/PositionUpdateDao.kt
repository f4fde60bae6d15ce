package com.cyvimex.chirp.kingfisher

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import java.time.Instant

@Dao
interface PositionUpdateDao {
    /**
     * Selects the updates that are not in flight and due at currentTime, and marks them in flight
     * in the same transaction.
     */
    @Transaction
    suspend fun getAndLockReadyEvents(currentTime: Instant): List<PositionUpdate>

    @Query("UPDATE position_updates SET inFlight = 0")
    suspend fun clearInFlightEvents()

    /**
     * There is one row per book, so a newer update replaces the stored one for that book.
     */
    @Upsert
    suspend fun upsertEvent(event: PositionUpdate)

    @Query("DELETE FROM position_updates WHERE audiobook_id = :audiobookId AND inFlight = 1")
    suspend fun deleteEvent(audiobookId: String)
}
