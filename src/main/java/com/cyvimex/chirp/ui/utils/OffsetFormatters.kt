/*
 * Turns a playback offset into a fraction of the book, a percent label, or a coarse progress
 * state.
 */
package com.cyvimex.chirp.ui.utils

import com.cyvimex.chirp.ui.BookProgress
import java.time.Instant
import kotlin.math.roundToInt

fun formatOffsetAsFloat(audiobookDuration: Int?, overallOffset: Int): Float {
    // A missing or non-positive duration gives 0 instead of dividing by zero.
    if (audiobookDuration == null || audiobookDuration <= 0) return 0f

    return overallOffset / audiobookDuration.toFloat()
}

fun formatOffsetAsPercent(decimalOffset: Float): String {
    // Any nonzero value below 0.01, including a negative one, shows as <1%, and 0.256 rounds to
    // 26%.
    return if (decimalOffset == 0f) {
        "0%"
    } else if (decimalOffset < 0.01f) {
        "<1%"
    } else {
        "${(decimalOffset * 100).roundToInt()}%"
    }
}

fun formatOffsetAsBookProgress(currentOverallOffset: Int, finishedAt: Instant?): BookProgress {
    // A finish time wins over the offset, so the result is FINISHED even at offset 0.
    return if (finishedAt != null) {
        BookProgress.FINISHED
        // "in progress" means at least 30 seconds in
    } else if (currentOverallOffset >= 30000) {
        BookProgress.IN_PROGRESS
    } else {
        BookProgress.UNREAD
    }
}
