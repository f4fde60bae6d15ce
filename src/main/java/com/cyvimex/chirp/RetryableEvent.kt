package com.cyvimex.chirp

import java.time.Instant
import kotlin.time.Duration

/**
 * An interface for events that may need to be retried if they fail to deliver.
 *
 * This relies on the RetryQueue to handle the queue processing, marking the
 * events as inFlight, and updating both attempts and nextAttemptAfter.
 */
interface RetryableEvent {
    var attempts: Int

    // Marks whether this event is being retried
    var inFlight: Boolean

    // Indicates the earliest time that this event can be retried
    var nextAttemptAfter: Instant?

    /**
     * The next attempt is timed from now, not from the previous attempt, and the interval is
     * truncated to whole seconds, so 90.5s waits 90s.
     */
    fun incrementAttempts(nextAttemptAfterInterval: Duration) {
        this.attempts += 1

        this.nextAttemptAfter =
            Instant.now().plusSeconds(nextAttemptAfterInterval.inWholeSeconds)
    }
}
