package com.cyvimex.chirp

import java.time.Instant

/**
 * A RetryableRepository is just an interface describing how to insert, mark as in-flight, query, and delete.
 *
 * Queries are distinct from the default CRUD operations so that the repository can, in a single operation, find
 * *currently available* events to retry and mark them in-flight.
 *
 * The [getAndLockReadyEvents] function should implement a transaction that first selects *and then* marks the events
 * as in-flight. A second call to [getAndLockReadyEvents] must *not* re-select the same events.
 */
interface RetryableRepository<E : RetryableEvent> {
    /**
     * This serves both new pushes and requeues after failure, so it must replace an existing
     * stored event.
     */
    suspend fun upsertEvent(event: E)
    suspend fun markInFlight(event: E)
    /**
     * RetryQueue passes Instant.now(), and the returned events must already be locked, because the
     * queue itself clears inFlight only on a failed requeue.
     */
    suspend fun getAndLockReadyEvents(currentTime: Instant): List<E>
    suspend fun deleteEvent(event: E)
    /**
     * This is called once from start and must release every locked event.
     */
    suspend fun clearInFlight()
}
