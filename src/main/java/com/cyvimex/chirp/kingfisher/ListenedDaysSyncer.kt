/*
 * Sends listened days to the server through a queue of ListenedDayEvent items backed by
 * listenedDayEventRepository. Callers push events with enqueue, or push every unsynced day from
 * listenedDayRepository with enqueueUnsynced, and the queue started by startRetryQueue hands each
 * event to deliverListenedDayEvent. A successful send marks the day synced, while a failed one
 * records a breadcrumb and reports false to the queue. pruneBefore deletes stored days older than
 * a threshold.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.RetryQueue
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.peldera.type.UserListenedSource
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking

@Singleton
class ListenedDaysSyncer private constructor(
    private val kingfisherPelderaApi: KingfisherPelderaApi,
    private val listenedDayRepository: ListenedDayRepository,
    private val listenedDayEventRepository: ListenedDayEventRepository,
    networkRepository: NetworkRepository,
    deliveryInterval: Duration,
) {

    /**
     * Injected constructor, which fixes the delivery interval at DEFAULT_DELIVERY_INTERVAL.
     */
    @Inject
    constructor(
        kingfisherPelderaApi: KingfisherPelderaApi,
        listenedDayRepository: ListenedDayRepository,
        listenedDayEventRepository: ListenedDayEventRepository,
        networkRepository: NetworkRepository,
    ) : this(
        kingfisherPelderaApi = kingfisherPelderaApi,
        listenedDayRepository = listenedDayRepository,
        listenedDayEventRepository = listenedDayEventRepository,
        networkRepository = networkRepository,
        deliveryInterval = DEFAULT_DELIVERY_INTERVAL,
    )

    companion object {
        val DEFAULT_DELIVERY_INTERVAL = 2.seconds
    }

    private val queue = RetryQueue(
        retryableRepository = listenedDayEventRepository,
        networkRepository = networkRepository,
        deliverFn = ::deliverListenedDayEvent,
        pollingInterval = deliveryInterval,
    )

    /**
     * Turns the callback API into a suspend call, so the Boolean passed to resume is the result
     * the queue gets. The day is sent as its midnight in the system time zone, so in a UTC+2 zone
     * it becomes 22:00 UTC of the previous day.
     */
    internal suspend fun deliverListenedDayEvent(listenedDayEvent: ListenedDayEvent): Boolean =
        suspendCoroutine { continuation ->
            val instant = listenedDayEvent.date
                .atStartOfDay(ZoneId.systemDefault())
                .toInstant()

            kingfisherPelderaApi.createListenedDays(
                listOf(instant),
                UserListenedSource.app,
            ) { response ->
                if (response.isSuccess) {
                    // Blocks the callback thread until the day is marked synced, so true is
                    // returned only after that write completes.
                    runBlocking {
                        listenedDayRepository.markSynced(listenedDayEvent.date, Instant.now())
                    }
                    continuation.resume(true)
                } else {
                    ErrorNotifier.addBreadcrumb(
                        "ListenedDaysSyncer deliver failed",
                        mapOf(
                            "date" to listenedDayEvent.date.toString(),
                            "attempts" to listenedDayEvent.attempts.toString(),
                        ),
                    )
                    continuation.resume(false)
                }
            }
        }

    fun startRetryQueue() {
        queue.start()
    }

    fun enqueue(listenedDayEvent: ListenedDayEvent) {
        queue.push(listenedDayEvent)
    }

    /**
     * Each call pushes a fresh event per unsynced day, with no check against events already
     * queued.
     */
    suspend fun enqueueUnsynced() {
        listenedDayRepository.getUnsynced().forEach { listenedDay ->
            queue.push(ListenedDayEvent(date = listenedDay.date))
        }
    }

    suspend fun pruneBefore(threshold: LocalDate) {
        listenedDayRepository.deleteBefore(threshold)
    }
}
