/*
 * Room row in appsflyer_events holding one recorded time per event type, since eventType is the
 * primary key.
 */
package com.cyvimex.chirp.appsflyer

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(tableName = "appsflyer_events")
data class AppsFlyerEvent(
    @PrimaryKey
    val eventType: AppsFlyerEventType,
    val dateRecorded: Instant
)
