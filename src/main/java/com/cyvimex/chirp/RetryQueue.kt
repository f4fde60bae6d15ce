package com.cyvimex.chirp

import com.cyvimex.chirp.kingfisher.NetworkRepository
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements a queue with automatic retry on failure. To use, construct with
 * the parameters to control retry logic, then call [start] once upon process
 * initialization, and then [push] to enqueue work.
 *
 * This queue allows retries based on a max attempt count.
 */
class RetryQueue<E : RetryableEvent>(
    val retryableRepository: RetryableRepository<E>,
    val networkRepository: NetworkRepository,
    val deliverFn: suspend (E) -> Boolean,
    val retryPolicy: RetryPolicy = RetryPolicy(
        DEFAULT_MAX_ATTEMPTS,
        DEFAULT_RETRY_PERIOD
    ),
    val pollingInterval: Duration = 2.seconds,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * One thread means flush ticks never overlap here, but each tick only launches a coroutine, so
     * deliveries from consecutive ticks can still run at the same time.
     */
    private val scheduler: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1) { r ->
            Executors.defaultThreadFactory().newThread(r).apply {
                name = "RetryQueue<${retryableRepository::class.simpleName}>"
            }
        }
    private var coroutineScope: CoroutineScope

    private var flusher: ScheduledFuture<*>? = null
    private var networkWatcher: Job? = null

    private var started = false

    init {
        this.coroutineScope = CoroutineScope(this.dispatcher)
    }

    /**
     * Returns before the write happens, so a failed upsert is never reported to the caller.
     */
    fun push(event: E) {
        this.coroutineScope.launch { upsertEvent(event) }
    }

    fun flush() {
        if (!started || !networkRepository.isOnline()) {
            // Don't access queued events until [start] has been called, and
            // skip this interval while offline since delivery would just fail.
            return
        }

        // Launch so that the call to getAndLockReadyEvents doesn't block the
        // thread. Each event is delivered in its own coroutine.
        this.coroutineScope.launch {
            // Overlapping flushes rely on this call locking the events it returns, so that no
            // event is delivered twice.
            val retryableEvents =
                retryableRepository.getAndLockReadyEvents(Instant.now())

            retryableEvents.forEach { retryableEvent ->
                launch {
                    if (deliverFn(retryableEvent)) {
                        // Success. This happens when network is restored and
                        // queued events are delivered.
                        retryableRepository.deleteEvent(retryableEvent)
                    } else {
                        // On failure, first check that we are within the attempt
                        // limit.
                        if (retryableEvent.attempts <= retryPolicy.maxAttempts) {
                            // Update the retry settings (count and next attempt)
                            // and move it back into the queue.
                            retryableEvent.incrementAttempts(retryPolicy.interval)
                            // The flag must be cleared before the upsert, or the event would never
                            // be selected again.
                            retryableEvent.inFlight = false
                            retryableRepository.upsertEvent(retryableEvent)
                        } else {
                            // Event has expired and should no longer be retried. Remove it from the queue.
                            retryableRepository.deleteEvent(retryableEvent)
                        }
                    }
                }
            }
        }
    }

    private suspend fun upsertEvent(event: E) {
        retryableRepository.upsertEvent(event)
    }

    internal fun startQueueFlusher() {
        // The null check keeps repeated online emissions from stacking extra repeating tasks.
        if (flusher == null) {
            // Set a repeating task to check the queue for work that needs to be done.
            flusher = scheduler.scheduleAtFixedRate(::flush, 0, pollingInterval.inWholeSeconds, TimeUnit.SECONDS)
        }
    }

    internal fun stopQueueFlusher() {
        // This interrupts only the scheduler thread, and coroutines that have already launched
        // keep delivering.
        flusher?.cancel(true)
        flusher = null
    }

    fun start() {
        started = true
        this.networkWatcher = this.coroutineScope.launch {
            // Clear in-flight events from a previous session.
            retryableRepository.clearInFlight()

            // Start and stop queue flusher upon network changes.
            networkRepository.networkConnected.collect { online ->
                if (online) {
                    startQueueFlusher()
                } else {
                    stopQueueFlusher()
                }
            }
        }
    }

    /**
     * This skips clearInFlight and the network watcher, so flush runs only when driven by hand.
     */
    public fun markStartedForTestsOnly() {
        this.started = true
    }

    companion object {
        const val DEFAULT_MAX_ATTEMPTS = 5
        val DEFAULT_RETRY_PERIOD: Duration = 1.minutes
    }
}
