/*
 * Stored start and end dates of a streak, able to list every day in it or report its length
 * through Streak.
 */
package com.cyvimex.chirp.kingfisher

import java.time.LocalDate

data class StreakRecord(val start: LocalDate, val end: LocalDate) {

    // Every date from start to end, both inclusive.
    fun expandDates(): List<LocalDate> {
        val dates = mutableListOf<LocalDate>()
        var date = start
        // If end is before start the loop never runs and the list is empty.
        while (date <= end) {
            dates.add(date)
            date = date.plusDays(1)
        }
        return dates
    }

    fun lengthDays(): Int {
        return Streak(start, end).lengthDays
    }
}
