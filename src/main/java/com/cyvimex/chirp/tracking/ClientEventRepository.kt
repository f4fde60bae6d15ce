/*
 * Implements RetryableRepository for client events by passing each call to ClientEventDao. A retry
 * loop can claim ready events, mark them in flight, and then delete or update them.
 */
package com.cyvimex.chirp.tracking

import com.cyvimex.chirp.RetryableRepository
import java.time.Instant
import javax.inject.Inject

class ClientEventRepository @Inject constructor(
    private val clientEventDao: ClientEventDao,
) : RetryableRepository<ClientEvent> {

    override suspend fun getAndLockReadyEvents(currentTime: Instant): List<ClientEvent> =
        clientEventDao.getAndLockReadyEvents(currentTime)

    override suspend fun clearInFlight() {
        clientEventDao.clearInFlightEvents()
    }

    override suspend fun markInFlight(event: ClientEvent) {
        // The flag is set on the object before the upsert, so the caller's instance and the stored
        // row agree.
        event.inFlight = true
        upsertEvent(event)
    }

    override suspend fun deleteEvent(event: ClientEvent) {
        clientEventDao.deleteEvent(event.id)
    }

    override suspend fun upsertEvent(event: ClientEvent) {
        clientEventDao.upsertEvent(event)
    }

}
