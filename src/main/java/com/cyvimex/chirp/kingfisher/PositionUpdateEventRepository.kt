/*
 * Adapts PositionUpdateDao to the RetryableRepository contract for PositionUpdate events, passing
 * each call straight through to the DAO.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.RetryableRepository
import java.time.Instant
import javax.inject.Inject

class PositionUpdateEventRepository @Inject constructor(private val positionUpdateDao: PositionUpdateDao) :
    RetryableRepository<PositionUpdate> {
    // Looks up ready events against the given currentTime.
    override suspend fun getAndLockReadyEvents(currentTime: Instant) =
        positionUpdateDao.getAndLockReadyEvents(currentTime)

    override suspend fun clearInFlight() {
        positionUpdateDao.clearInFlightEvents()
    }

    override suspend fun markInFlight(event: PositionUpdate) {
        // The flag is set on the caller's object before the upsert, so that object shows in-flight
        // even if the write then fails.
        event.inFlight = true
        positionUpdateDao.upsertEvent(event)
    }

    override suspend fun deleteEvent(event: PositionUpdate) {
        // Deletion goes by audiobookId only; no other field of the event is passed.
        positionUpdateDao.deleteEvent(event.audiobookId)
    }

    override suspend fun upsertEvent(event: PositionUpdate) {
        positionUpdateDao.upsertEvent(event)
    }
}
