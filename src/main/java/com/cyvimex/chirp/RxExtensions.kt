package com.cyvimex.chirp

import io.reactivex.rxjava3.annotations.CheckReturnValue
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

/**
 * Debounce an observable if a predicate passes, sending events through to
 * the downstream without debouncing if the predicate fails. Note that ordering
 * may trigger unexpected behavior if multiple debounced events and
 * non-debounced events are subscribed to on different threads.
 */
inline fun <T : Any> Observable<T>.debounceIf(
    crossinline predicate: (T) -> Boolean,
    time: Long,
    unit: TimeUnit,
    scheduler: Scheduler = Schedulers.computation()
): Observable<T> {
    // publish shares one upstream subscription between both branches. The debounce branch sees
    // every event, so a non-matching event inside the window replaces a pending matching one.
    return this.publish {
        Observable.merge(
            it.debounce(time, unit, scheduler)
                .filter { event -> predicate(event) },
            it.filter { event -> !predicate(event) }
        )
    }
}

/**
 * take(1) disposes the upstream after the first item. If no item arrives within the timeout, this
 * throws instead of blocking forever.
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
inline fun <T : Any> Observable<T>.blockingFirst(timeout: Duration): T =
    take(1)
        .timeout(timeout.inWholeNanoseconds, TimeUnit.NANOSECONDS)
        .blockingFirst()
