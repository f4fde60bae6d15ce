/*
 * Checks ErrorGate.checkReportable for each kind of ReportingRestriction by asking about the same
 * error twice in a row, so the second answer shows whether the first call closed the gate. The
 * gate is reset before each test, so no test sees another test's calls.
 */
package com.cyvimex.chirp

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ErrorGateTest {
    private class Gated(
        override val reportingRestriction: ReportingRestriction,
        override val gatingIdentifier: String,
    ) : GateableError

    private fun twice(error: GateableError) =
        listOf(ErrorGate.checkReportable(error), ErrorGate.checkReportable(error))

    @Before
    fun resetGate() = ErrorGate.resetForTesting()

    @Test
    fun unrestrictedAlwaysPassesAndNeverNeverDoes() {
        assertEquals(listOf(true, true), twice(Gated(ReportingRestriction.Unrestricted, "u")))
        assertEquals(listOf(false, false), twice(Gated(ReportingRestriction.Never, "n")))
    }

    @Test
    fun oncePerSessionPassesOncePerGatingIdentifier() {
        assertEquals(listOf(true, false), twice(UnknownProcessImportance(42)))
        // Another importance value has its own gate.
        assertEquals(true, ErrorGate.checkReportable(UnknownProcessImportance(43)))
    }

    @Test
    fun onceEveryPassesAgainOnlyAfterItsDurationHasElapsed() {
        assertEquals(listOf(true, false), twice(Gated(ReportingRestriction.OnceEvery(1.hours), "hourly")))
        // A zero duration has already passed by the second call, so both calls pass.
        assertEquals(listOf(true, true), twice(Gated(ReportingRestriction.OnceEvery(Duration.ZERO), "always")))
    }
}
