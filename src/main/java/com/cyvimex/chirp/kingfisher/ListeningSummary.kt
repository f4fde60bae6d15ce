/*
 * Derives, relative to Clock.today(), whether the latest day and week streaks are current (they
 * include today) or pending (today could still extend them). Daily pending means the streak covers
 * yesterday but not today; weekly pending means today falls within seven days past the streak's
 * end. The record flags compare the current streak with the longest by data-class equality.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.Clock
import java.time.LocalDate

data class ListeningSummary(
    val latestDayStreak: Streak?,
    val longestDayStreak: Streak?,
    val latestWeekStreak: Streak?,
    val longestWeekStreak: Streak?,
) {
    val currentOrPendingDailyStreak: Streak?
        get() {
            val today = Clock.today()
            val yesterday = today.minusDays(1)

            // Covering yesterday is enough, so a streak that ended yesterday is still shown,
            // because listening today can continue it.
            return latestDayStreak?.takeIf { it.includes(today) || it.includes(yesterday) }
        }

    val currentOrPendingWeeklyStreak: Streak?
        get() {
            val today = Clock.today()

            return latestWeekStreak?.takeIf { it.includes(today) || extendsWeeklyStreak(it, today) }
        }

    val currentDailyStreak: Streak?
        get() {
            val today = Clock.today()

            return latestDayStreak?.takeIf { it.includes(today) }
        }

    val pendingDailyStreak: Streak?
        get() {
            val today = Clock.today()
            val yesterday = today.minusDays(1)

            // Excluding today keeps pending and current disjoint: a streak is reported by at most
            // one of the two.
            return latestDayStreak?.takeIf { !it.includes(today) && it.includes(yesterday) }
        }

    val currentWeeklyStreak: Streak?
        get() {
            val today = Clock.today()

            return latestWeekStreak?.takeIf { it.includes(today) }
        }

    val pendingWeeklyStreak: Streak?
        get() {
            val today = Clock.today()

            return latestWeekStreak?.takeIf { !it.includes(today) && extendsWeeklyStreak(it, today) }
        }

    val currentDailyStreakIsNewRecord: Boolean
        get() {
            // Equality compares field values, so a current streak equal to the longest counts as
            // the record; when both are null this is also true.
            return currentDailyStreak == longestDayStreak
        }

    val currentWeeklyStreakIsNewRecord: Boolean
        get() {
            return currentWeeklyStreak == longestWeekStreak
        }

    private fun extendsWeeklyStreak(streak: Streak, date: LocalDate): Boolean {
        // Check if the given date falls within the streak extended by 7 days past its end.
        val extendedWeeklyStreak = Streak(start = streak.start, end = streak.end.plusDays(7))

        // The extended copy keeps the original start, so dates inside the streak match as well as
        // those in the seven-day grace window.
        return extendedWeeklyStreak.includes(date)
    }
}
