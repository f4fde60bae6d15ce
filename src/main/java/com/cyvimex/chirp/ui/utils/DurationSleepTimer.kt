/*
 * A sleep timer variant that holds its length in milliseconds; its mode defaults to DURATION.
 */
package com.cyvimex.chirp.ui.utils

data class DurationSleepTimer(
    override val mode: SleepTimerMode = SleepTimerMode.DURATION,
    val durationMs: Int
) : SleepTimer
