/*
 * Gives each notifier log level a display string and a Bugsnag Severity.
 */
package com.cyvimex.chirp

import com.bugsnag.android.Severity

enum class NotifierLogLevel(val logLevel: String) {
    DEBUG("Debug"),
    ERROR("Error"),
    FATAL("Fatal"),
    INFO("Info"),
    WARNING("Warning");

    fun toBugsnagSeverity(): Severity {
        return when (this) {
            // DEBUG and FATAL have no matching Severity, so they fall back to INFO and ERROR.
            DEBUG -> Severity.INFO
            ERROR -> Severity.ERROR
            FATAL -> Severity.ERROR
            INFO -> Severity.INFO
            WARNING -> Severity.WARNING
        }
    }
}
