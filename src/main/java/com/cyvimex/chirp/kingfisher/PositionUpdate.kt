package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.RetryableEvent
import java.time.Instant

/**
 * recordedAt holds epoch seconds. Each update starts with no attempts, not in flight and
 * unscheduled.
 */
data class PositionUpdate(
    val audiobookId: String,
    val recordedAt: Long,
    val overallOffset: Long,
    val reason: String,
    val allowUnmarkingBooksAsFinished: Boolean,
    override var attempts: Int = 0,
    override var inFlight: Boolean = false,
    override var nextAttemptAfter: Instant? = null,
) : RetryableEvent
