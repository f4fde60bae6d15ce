/*
 * Lets ListenedDayEventDao serve wherever a RetryableRepository of ListenedDayEvent is expected.
 * Each method delegates to exactly one DAO call, and markInFlight also changes the event it is
 * given.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.RetryableRepository
import java.time.Instant
import javax.inject.Inject

class ListenedDayEventRepository @Inject constructor(private val listenedDayEventDao: ListenedDayEventDao) :
    RetryableRepository<ListenedDayEvent> {
    override suspend fun getAndLockReadyEvents(currentTime: Instant) =
        listenedDayEventDao.getAndLockReadyEvents(currentTime)

    override suspend fun clearInFlight() {
        listenedDayEventDao.clearInFlightEvents()
    }

    override suspend fun markInFlight(event: ListenedDayEvent) {
        // The flag is set on the caller's own object before it is stored, so the caller sees
        // inFlight true afterwards.
        event.inFlight = true
        listenedDayEventDao.upsertEvent(event)
    }

    /**
     * Dates are unique among events, so the date alone picks the row.
     */
    override suspend fun deleteEvent(event: ListenedDayEvent) {
        listenedDayEventDao.deleteEvent(event.date)
    }

    override suspend fun upsertEvent(event: ListenedDayEvent) {
        listenedDayEventDao.upsertEvent(event)
    }
}
