/*
 * Gives the current time, truncated to whole seconds, and today's date in the system default zone.
 */
package com.cyvimex.chirp

import java.time.Instant
import java.time.LocalDate

object Clock {
    fun currentTimeSeconds() = System.currentTimeMillis() / 1000

    fun now(): Instant = Instant.ofEpochSecond(currentTimeSeconds())

    fun today(): LocalDate = LocalDate.now()
}
