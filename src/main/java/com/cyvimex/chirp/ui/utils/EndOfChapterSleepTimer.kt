/*
 * A sleep timer variant with no data beyond its mode, which defaults to END_OF_CHAPTER.
 */
package com.cyvimex.chirp.ui.utils

data class EndOfChapterSleepTimer(
    override val mode: SleepTimerMode = SleepTimerMode.END_OF_CHAPTER
) : SleepTimer
