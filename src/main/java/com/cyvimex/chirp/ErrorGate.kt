package com.cyvimex.chirp

import java.time.Duration
import java.time.Instant
import kotlin.time.toJavaDuration

object ErrorGate {
    private val lock = Any()

    /**
     * Keyed by gatingIdentifier and shared by OncePerSession and OnceEvery. An entry is written
     * only when a report is allowed and is removed only by resetForTesting, so gating lasts for
     * the life of the process.
     */
    private val errorLastReportedAt = mutableMapOf<String, Instant>()

    /**
     * Checks if an error should be reported based on its reporting restriction.
     *
     * @param error The error to check for reporting eligibility.
     * @return True if the error should be reported, false otherwise.
     */
    fun checkReportable(error: GateableError): Boolean =
        synchronized(lock) {
            val gatingIdentifier = error.gatingIdentifier
            // Read once under the lock, so the check and the stored time use the same instant.
            val now = Clock.now()

            when (val restriction = error.reportingRestriction) {
                is ReportingRestriction.Unrestricted -> true

                is ReportingRestriction.Never -> false

                is ReportingRestriction.OncePerSession -> {
                    // Only the presence of an entry matters here; the stored time is ignored. The
                    // first caller for an identifier wins and every later one gets false.
                    errorLastReportedAt[gatingIdentifier]
                        ?.let {
                            false
                        } ?: run {
                        errorLastReportedAt[gatingIdentifier] = now
                        true
                    }
                }

                is ReportingRestriction.OnceEvery -> {
                    val lastReported = errorLastReportedAt[gatingIdentifier]

                    if (lastReported != null) {
                        // Measured from the last allowed report, not the last attempt. With a 10
                        // minute duration and a report at minute 0, an attempt at minute 5 is
                        // refused without moving the time, and one at minute 10 is allowed.
                        if (Duration.between(lastReported, now) >=
                            restriction.duration
                                .toJavaDuration()
                        ) {
                            errorLastReportedAt[gatingIdentifier] = now
                            true
                        } else {
                            false
                        }
                    } else {
                        errorLastReportedAt[gatingIdentifier] = now
                        true
                    }
                }
            }
        }

    /** Resets the error reporting state for testing purposes. */
    fun resetForTesting() {
        synchronized(lock) {
            errorLastReportedAt.clear()
        }
    }
}
