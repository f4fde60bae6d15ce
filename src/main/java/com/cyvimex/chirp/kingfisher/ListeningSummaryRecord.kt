/*
 * Immutable value holding nullable start and end dates for latest and longest day and week
 * streaks, in two parallel sets (remote-prefixed and unprefixed), plus an optional fetch instant.
 */
package com.cyvimex.chirp.kingfisher

import java.time.Instant
import java.time.LocalDate

/**
 * Every field has a default, so ListeningSummaryRecord() gives id 1 with all dates and fetchedAt
 * null, and copy() can then fill individual pairs.
 */
data class ListeningSummaryRecord(
    val id: Int = 1,
    val remoteLatestDayStart: LocalDate? = null,
    val remoteLatestDayEnd: LocalDate? = null,
    val remoteLatestWeekStart: LocalDate? = null,
    val remoteLatestWeekEnd: LocalDate? = null,
    val remoteLongestDayStart: LocalDate? = null,
    val remoteLongestDayEnd: LocalDate? = null,
    val remoteLongestWeekStart: LocalDate? = null,
    val remoteLongestWeekEnd: LocalDate? = null,
    val latestDayStreakStart: LocalDate? = null,
    val latestDayStreakEnd: LocalDate? = null,
    val latestWeekStreakStart: LocalDate? = null,
    val latestWeekStreakEnd: LocalDate? = null,
    val longestDayStreakStart: LocalDate? = null,
    val longestDayStreakEnd: LocalDate? = null,
    val longestWeekStreakStart: LocalDate? = null,
    val longestWeekStreakEnd: LocalDate? = null,
    val fetchedAt: Instant? = null,
)
