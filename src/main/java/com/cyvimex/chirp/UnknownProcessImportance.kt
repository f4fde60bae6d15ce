/*
 * Exception for an unrecognized process importance integer, declaring the OncePerSession reporting
 * restriction through GateableError.
 */
package com.cyvimex.chirp

class UnknownProcessImportance(
    private val importance: Int
) : Exception("Unknown process importance detected: $importance"),
    GateableError {
    override val reportingRestriction: ReportingRestriction
        get() {
            return ReportingRestriction.OncePerSession
        }

    /**
     * Each importance value gets its own identifier; 400 gives "unknown-process-importance-400".
     */
    override val gatingIdentifier: String
        get() {
            return "unknown-process-importance-$importance"
        }
}
