package com.cyvimex.chirp

/**
 * Error that should be gated to prevent duplicate or excessive reporting.
 */
interface GateableError {
    /**
     * The reporting restriction for this error.
     */
    val reportingRestriction: ReportingRestriction

    /**
     * The gating identifier for this error.
     */
    val gatingIdentifier: String
}
