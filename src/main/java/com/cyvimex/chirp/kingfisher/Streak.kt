/*
 * Inclusive date range whose lengths count both the first and the last day.
 */
package com.cyvimex.chirp.kingfisher

import java.time.LocalDate
import java.time.temporal.ChronoUnit

data class Streak(val start: LocalDate, val end: LocalDate) {
    /**
     * Adding 1 counts the end day, so start equal to end gives 1.
     */
    val lengthDays: Int
        get() = (ChronoUnit.DAYS.between(start, end) + 1).toInt()

    /**
     * A 6-day gap gives 0 + 1 = 1 week, a 7-day gap gives 2.
     */
    val lengthWeeks: Int
        get() = (ChronoUnit.WEEKS.between(start, end) + 1).toInt()

    fun includes(date: LocalDate): Boolean {
        return !date.isBefore(start) && !date.isAfter(end)
    }
}
