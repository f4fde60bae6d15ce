/*
 * Turns playback events into position updates and delivers them to the Peldera API through a retry
 * queue. Events reach onNext after subscribe attaches the adapter to the broker's observable. Each
 * handled event becomes a PositionUpdate stamped with the current time and pushed onto the queue.
 * The queue hands entries to sendPositionUpdate, which wraps the callback-based API call in a
 * coroutine and reports success as a Boolean. A companion-level mock API, when set, replaces the
 * injected one on every send.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.RetryPolicy
import com.cyvimex.chirp.RetryQueue
import com.cyvimex.chirp.kingfisher.core.KingfisherAudiobookCompleteEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.kingfisher.core.KingfisherEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStoppedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPositionUpdateEvent
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * The primary constructor lets callers set the queue's polling interval directly instead of using
 * the default.
 */
@Singleton
class PelderaKingfisherAdapter(
    val api: KingfisherPelderaApi,
    networkRepository: NetworkRepository,
    positionUpdateEventRepository: PositionUpdateEventRepository,
    deliveryInterval: Duration,
) : Observer<KingfisherEvent> {
    /**
     * Injected path; uses DEFAULT_DELIVERY_INTERVAL (90 s) as the queue's polling interval.
     */
    @Inject
    constructor(
        api: KingfisherPelderaApi,
        networkRepository: NetworkRepository,
        positionUpdateEventRepository: PositionUpdateEventRepository,
    ) : this(api, networkRepository, positionUpdateEventRepository, DEFAULT_DELIVERY_INTERVAL)

    /**
     * Each update gets at most 5 attempts, spread over a 20-minute retry period in the retry policy.
     */
    var queue: RetryQueue<PositionUpdate> =
        RetryQueue(
            retryableRepository = positionUpdateEventRepository,
            networkRepository = networkRepository,
            deliverFn = ::sendPositionUpdate,
            retryPolicy =
                RetryPolicy(
                    maxAttempts = 5,
                    onlineRetryPeriod = 20.minutes,
                ),
            pollingInterval = deliveryInterval,
        )
    /**
     * Holds the handle that Rx passes to onSubscribe, and stays null until subscribe has run.
     */
    var eventSubscription: Disposable? = null

    /**
     * This is read on every send, so setting the companion mock affects later deliveries without
     * rebuilding the queue.
     */
    val kingfisherPelderaApi: KingfisherPelderaApi
        get() = mockedKingfisherPelderaApi ?: api

    fun updatePosition(
        audiobookId: String,
        overallOffset: Long,
        reason: String,
        allowUnmarkingBookAsFinished: Boolean,
    ) {
        // recordedAt is stored in whole seconds, so 12_345 ms becomes 12 through integer division.
        val recordedAtMs = System.currentTimeMillis()
        val positionUpdate =
            PositionUpdate(
                audiobookId,
                recordedAtMs / 1000,
                overallOffset,
                reason,
                allowUnmarkingBookAsFinished,
            )
        // Returns without waiting for delivery, and the queue decides when sendPositionUpdate runs
        // for this entry.
        queue.push(positionUpdate)
    }

    /**
     * Resumes with true only when the API callback reports success, so a failed result becomes
     * false for the queue's retry policy. The coroutine stays suspended until the callback fires.
     */
    private suspend fun sendPositionUpdate(positionUpdate: PositionUpdate): Boolean =
        suspendCoroutine { cont ->
            kingfisherPelderaApi.updateUserAudiobookPosition(
                positionUpdate.audiobookId,
                positionUpdate.recordedAt,
                positionUpdate.overallOffset.toInt(),
                positionUpdate.reason,
                positionUpdate.allowUnmarkingBooksAsFinished,
            ) { result ->
                cont.resume(result.isSuccess)
            }
        }

    override fun onNext(event: KingfisherEvent) {
        // Stopped and completed events use fixed reasons and forbid unmarking a finished book.
        // Position-update events pass their own event name and allow unmarking. Any other event
        // type is ignored.
        when (event) {
            is KingfisherPlaybackStoppedEvent,
            -> {
                updatePosition(
                    event.audiobookId,
                    event.overallOffset,
                    "Paused",
                    false,
                )
            }

            is KingfisherPositionUpdateEvent -> {
                updatePosition(
                    event.audiobookId,
                    event.overallOffset,
                    event.eventName,
                    true,
                )
            }

            is KingfisherAudiobookCompleteEvent -> {
                updatePosition(
                    event.audiobookId,
                    event.overallOffset,
                    "Completed",
                    false,
                )
            }

            else -> {}
        }
    }

    override fun onSubscribe(d: Disposable) {
        eventSubscription = d
    }

    /**
     * Errors and completion from the broker stream are ignored, and under Rx rules no further
     * onNext calls follow either one.
     */
    override fun onError(e: Throwable) {
        // no-op
    }

    override fun onComplete() {
        // no-op
    }

    fun subscribe(coreBroker: KingfisherCoreBroker) {
        coreBroker
            .playbackEventObservable
            .subscribe(this)
    }

    fun startRetryQueue() {
        queue.start()
    }

    companion object {
        val DEFAULT_DELIVERY_INTERVAL = 90.seconds
        /**
         * Shared by all instances; while it is null, the injected api is used.
         */
        var mockedKingfisherPelderaApi: KingfisherPelderaApi? = null
    }
}
