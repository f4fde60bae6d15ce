/*
 * Pairs a date with a DayState and derives display values from the date on each read.
 */
package com.cyvimex.chirp.ui.profile

import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

data class Day(
    val date: LocalDate,
    val state: DayState,
) {
    /**
     * Uses the enum constant name, so MONDAY gives "M" whatever the default locale, unlike
     * fullDayName.
     */
    val letter: String
        get() = date.dayOfWeek.name.first().toString()

    val fullDayName: String
        get() = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())

    val dayOfMonth: Int
        get() = date.dayOfMonth
}
