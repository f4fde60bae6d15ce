package com.cyvimex.chirp

class UnknownProcessImportance(
    private val importance: Int
) : Exception("Unknown process importance detected: $importance"),
    GateableError {
    override fun getReportingRestriction(): ReportingRestriction {
        return ReportingRestriction.OncePerSession
    }

    /**
     * Including the importance value gives each distinct value its own gate.
     */
    override fun getGatingIdentifier(): String {
        return "unknown-process-importance-$importance"
    }
}
