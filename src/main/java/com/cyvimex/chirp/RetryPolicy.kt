package com.cyvimex.chirp

import kotlin.time.Duration

/**
 * A RetryPolicy defines the maximum number of times a real-time request should be retried.
 */
data class RetryPolicy(val maxAttempts: Int, val onlineRetryPeriod: Duration) {
    /**
     * Spreads attempts evenly, so 30s over 3 attempts gives 10s.
     */
    val interval = onlineRetryPeriod / maxAttempts
}
