/*
 * Runs submitted suspend blocks one at a time, in submission order, on the given dispatcher, and
 * hands back a JobResult for each block. Each block becomes a lazy job pushed into an unbounded
 * channel. One consumer coroutine, started at construction, joins each job in turn before moving
 * to the next. Results reach both the caller's await and the shared callback.
 */
package com.cyvimex.chirp.utils

import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onFailure

/**
 * A queue for scheduling serial jobs and awaiting their individual results.
 */
class SerialJobQueue(
    private val dispatcher: CoroutineDispatcher,
    private val callback: (String?, Result<Unit>) -> Unit = { _, _ -> }
) {
    // Settles once: whichever of complete or failure comes first stores the result in a one-slot
    // channel and calls the callback, and later calls do nothing.
    class JobResult(
        val label: String?,
        private val callback: (String?, Result<Unit>) -> Unit
    ) {
        private val channel = Channel<Result<Unit>>(1)
        private var resultValue: Result<Unit>? = null
        private var isResolved: Boolean = false

        fun complete() {
            if (!isResolved) {
                isResolved = true
                val result = Result.success(Unit)
                channel.trySend(result)
                this.callback(label, result)
            }
        }

        fun failure(exception: Throwable) {
            if (!isResolved) {
                isResolved = true
                val result = Result.failure<Unit>(exception)
                channel.trySend(result)
                this.callback(label, result)
            }
        }

        suspend fun await(): Result<Unit> {
            if (resultValue == null) {
                // The channel delivers one value, so it is received once and cached, and later
                // awaits return the cached result.
                resultValue = channel.receive()
            }

            return resultValue!!
        }
    }

    companion object {
        fun getWronglyClosedQueueException(): Throwable {
            return ClosedSendChannelException(
                "SerialJobQueue should never close its channel nor reach capacity; " +
                    "this case represents an error in its code."
            )
        }
    }

    // SupervisorJob keeps one failing block from cancelling the scope and, with it, the consumer
    // loop.
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val queue = Channel<WorkUnit>(Channel.UNLIMITED)

    private data class WorkUnit(
        val job: Job,
        val result: JobResult
    )

    init {
        scope.launch(dispatcher) {
            for (unit in queue) {
                // join starts the lazy job and waits for it, which gives the serial order. If the
                // job threw, the handler has already resolved the result, so complete does
                // nothing.
                unit.job.join()
                unit.result.complete()
            }
        }
    }

    fun submit(label: String? = null, block: suspend CoroutineScope.() -> Unit): JobResult {
        val result = JobResult(label, callback)

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            result.failure(throwable)
        }

        val job =
            scope.launch(dispatcher + exceptionHandler, start = CoroutineStart.LAZY, block = block)
        val unit = WorkUnit(job, result)
        queue.trySend(unit)
            .onFailure { throwable ->
                result.failure(
                    throwable ?: getWronglyClosedQueueException()
                )
            }

        return result
    }
}
