/*
 * Drives RetryQueue against an in-memory repository and a NetworkRepository that the tests put
 * online by hand. Its delivery function records each attempt and fails or succeeds as a flag says.
 * Each test pushes events and flushes. It then inspects the stored copies (attempt count,
 * in-flight mark, next-attempt time) or checks that they are gone.
 */
package com.cyvimex.chirp

import com.cyvimex.chirp.kingfisher.NetworkRepository
import java.time.Instant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class RetryQueueTest {
    private data class Event(
        val name: String,
        override var attempts: Int = 0,
        override var inFlight: Boolean = false,
        override var nextAttemptAfter: Instant? = null,
    ) : RetryableEvent

    /** Keeps events in memory and locks the ready ones the way the Room repositories do. */
    private class MemoryRepository : RetryableRepository<Event> {
        val events = mutableMapOf<String, Event>()

        override suspend fun upsertEvent(event: Event) {
            events[event.name] = event.copy()
        }

        override suspend fun markInFlight(event: Event) {
            event.inFlight = true
        }

        /**
         * Ready means not in flight and either never scheduled or due by currentTime; the stored
         * events are marked in flight and copies are handed out, so the queue changes the store
         * only through the other calls.
         */
        override suspend fun getAndLockReadyEvents(currentTime: Instant): List<Event> =
            events.values
                .filter { !it.inFlight && (it.nextAttemptAfter?.let { next -> next <= currentTime } ?: true) }
                .onEach { it.inFlight = true }
                .map { it.copy() }

        override suspend fun deleteEvent(event: Event) {
            events.remove(event.name)
        }

        override suspend fun clearInFlight() {
            events.values.forEach { it.inFlight = false }
        }
    }

    private val repository = MemoryRepository()
    private val network = NetworkRepository(RuntimeEnvironment.getApplication())
    private val delivered = mutableListOf<String>()
    private var deliverySucceeds = false

    private fun queue(policy: RetryPolicy) = RetryQueue(
        retryableRepository = repository,
        networkRepository = network,
        deliverFn = { event: Event -> synchronized(delivered) { delivered.add(event.name) }; deliverySucceeds },
        retryPolicy = policy,
        dispatcher = Dispatchers.Unconfined,
    )

    /**
     * Puts NetworkRepository online through its onAvailable callback.
     */
    private fun goOnline() = network.onAvailable(ShadowNetwork.newInstance(1))

    @Test
    fun aFailedDeliveryWaitsOneIntervalOfItsPolicyAndASuccessfulOneIsRemoved() {
        val queue = queue(RetryPolicy(maxAttempts = 3, onlineRetryPeriod = 30.seconds))
        queue.markStartedForTestsOnly()
        goOnline()
        queue.push(Event("a"))

        queue.flush()
        val requeued = repository.events.getValue("a")
        assertEquals(1, requeued.attempts)
        assertEquals(false, requeued.inFlight)
        // 30 s spread over 3 attempts: the next attempt is 10 s away.
        val wait = requeued.nextAttemptAfter!!.epochSecond - Instant.now().epochSecond
        // The clock can cross a whole second between the flush setting the time and this read, so
        // 9 counts as well as 10.
        assertTrue("waits $wait s", wait in 9..10)

        // The event is not yet due, so this flush delivers nothing new.
        queue.flush()
        assertEquals(listOf("a"), delivered)

        // requeued is the stored object itself, so moving its time into the past makes it due.
        requeued.nextAttemptAfter = Instant.now().minusSeconds(1)
        deliverySucceeds = true
        queue.flush()
        assertEquals(listOf("a", "a"), delivered)
        assertTrue(repository.events.isEmpty())
    }

    @Test
    fun anEventPastItsAttemptLimitIsDroppedAfterItsLastFailure() {
        val queue = queue(RetryPolicy(maxAttempts = 2, onlineRetryPeriod = 2.seconds))
        queue.markStartedForTestsOnly()
        goOnline()
        queue.push(Event("limit", attempts = 2))
        queue.push(Event("spent", attempts = 3))

        queue.flush()

        assertEquals(setOf("limit", "spent"), delivered.toSet())
        assertEquals(setOf("limit"), repository.events.keys)
        // limit sat at the limit and failed once more, so it stays with 3 attempts; spent was
        // already past it and is gone after its failed try.
        assertEquals(3, repository.events.getValue("limit").attempts)
    }

    @Test
    fun nothingIsDeliveredWhileOfflineAndTheQueueFlushesOnceOnline() {
        deliverySucceeds = true
        val latch = CountDownLatch(1)
        val queue = RetryQueue(
            retryableRepository = repository,
            networkRepository = network,
            deliverFn = { _: Event -> latch.countDown(); true },
            dispatcher = Dispatchers.Unconfined,
        )
        // Pushed already marked in flight and before start; the in-memory store would not hand it
        // out while that mark stands.
        queue.push(Event("offline", inFlight = true))
        queue.start()

        queue.flush()
        assertEquals(1L, latch.count)
        assertEquals(setOf("offline"), repository.events.keys)

        goOnline()
        // No flush is called here: going online alone must lead to the delivery, which may come on
        // another thread, hence the wait.
        assertTrue(latch.await(5, TimeUnit.SECONDS))
    }
}
