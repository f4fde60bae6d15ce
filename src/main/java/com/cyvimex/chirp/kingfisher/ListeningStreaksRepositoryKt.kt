/*
 * Converts a stored summary record into the domain ListeningSummary, turning each nullable start
 * and end pair into a Streak.
 */
@file:JvmName("ListeningStreaksRepositoryKt")

package com.cyvimex.chirp.kingfisher

import java.time.LocalDate

internal fun ListeningSummaryRecord.toSummary(): ListeningSummary =
    ListeningSummary(
        latestDayStreak = toStreak(latestDayStreakStart, latestDayStreakEnd),
        longestDayStreak = toStreak(longestDayStreakStart, longestDayStreakEnd),
        latestWeekStreak = toStreak(latestWeekStreakStart, latestWeekStreakEnd),
        longestWeekStreak = toStreak(longestWeekStreakStart, longestWeekStreakEnd)
    )

/**
 * Both ends must be present, otherwise the streak is absent.
 */
private fun toStreak(start: LocalDate?, end: LocalDate?): Streak? =
    if (start != null && end != null) Streak(start, end) else null
