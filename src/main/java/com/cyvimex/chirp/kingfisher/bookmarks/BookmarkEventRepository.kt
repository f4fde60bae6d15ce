/*
 * Adapts BookmarkEventDao to the RetryableRepository contract for BookmarkEvent, forwarding each
 * call to a single DAO method.
 */
package com.cyvimex.chirp.kingfisher.bookmarks

import com.cyvimex.chirp.RetryableRepository

import java.time.Instant

import javax.inject.Inject

class BookmarkEventRepository @Inject constructor(
    private val dao: BookmarkEventDao
) : RetryableRepository<BookmarkEvent> {
    override suspend fun deleteEvent(event: BookmarkEvent) {
        dao.deleteEvent(event)
    }

    /**
     * Sets the flag on the caller's own object, then saves every field through upsert, so that
     * object and the stored row agree.
     */
    override suspend fun markInFlight(event: BookmarkEvent) {
        event.inFlight = true
        dao.upsertEvent(event)
    }

    override suspend fun upsertEvent(event: BookmarkEvent) {
        dao.upsertEvent(event)
    }

    override suspend fun getAndLockReadyEvents(currentTime: Instant): List<BookmarkEvent> {
        return dao.getAndLockReadyEvents(currentTime)
    }

    override suspend fun clearInFlight() {
        dao.clearInFlightEvents()
    }
}
