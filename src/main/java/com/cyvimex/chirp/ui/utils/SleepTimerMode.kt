/*
 * Tags which sleep timer variant is in use: a fixed duration or the end of the chapter.
 */
package com.cyvimex.chirp.ui.utils

enum class SleepTimerMode {
    DURATION,
    END_OF_CHAPTER
}
