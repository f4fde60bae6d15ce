package com.cyvimex.chirp

import kotlin.time.Duration

/**
 * A reporting restriction defines when a report is able to be fired
 */
sealed class ReportingRestriction {
    data object OncePerSession : ReportingRestriction()

    data object Unrestricted : ReportingRestriction()

    /**
     * Allows the report again once the given duration has elapsed.
     */
    data class OnceEvery(val duration: Duration) : ReportingRestriction()

    data object Never : ReportingRestriction()
}
