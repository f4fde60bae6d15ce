/*
 * Room queries for appsflyer_events: save a row, or load the row for one event type, which is null
 * when none exists.
 */
package com.cyvimex.chirp.appsflyer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppsFlyerEventDao {
    /**
     * REPLACE overwrites an existing row of the same type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvent(event: AppsFlyerEvent)

    @Query("SELECT * FROM appsflyer_events WHERE eventType = :eventType")
    suspend fun getEvent(eventType: AppsFlyerEventType): AppsFlyerEvent?
}
