/*
 * Lists sleep timer choices, each storing its length in milliseconds.
 */
package com.cyvimex.chirp.ui.player

@Suppress("unused")
enum class SleepTimerDurations(val duration: Int) {
    /**
     * For example, 1000 * 60 * 5 gives 300,000 ms.
     */
    FIVE_MINUTES(duration =  1000 * 60 * 5), // 5 minutes
    FIFTEEN_MINUTES(duration = 1000 * 60 * 15), // 15 minutes
    THIRTY_MINUTES(duration = 1000 * 60 * 30), // 30 minutes
    FORTY_FIVE_MINUTES(duration = 1000 * 60 * 45), // 45 minutes
    SIXTY_MINUTES(duration = 1000 * 60 * 60); // 60 minutes
}
