/*
 * Stores one queued tracking payload as a Room row in client_events, together with the retry state
 * RetryableEvent requires.
 */
package com.cyvimex.chirp.tracking

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyvimex.chirp.RetryableEvent
import java.time.Instant

@Entity(tableName = "client_events")
data class ClientEvent(
    val payload: String,
    override var attempts: Int = 0,
    override var inFlight: Boolean = false,
    override var nextAttemptAfter: Instant? = null,
) : RetryableEvent {
    /**
     * Left at 0 so that Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
