/*
 * Recomputes the latest and longest day and week listening streaks, stores them, and exposes the
 * stored summary as a flow. recalculate reads the stored record and expands its remote streak
 * ranges into individual dates. It then runs both ListeningStreakQueryBuilder queries through the
 * listened-day DAO and picks, from each result, the streak with the latest end and the longest
 * streak. The updated record is written back with upsert and also returned.
 */
package com.cyvimex.chirp.kingfisher

import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class ListeningStreaksRepository @Inject constructor(
    private val listenedDayDao: ListenedDayDao,
    private val listeningSummaryDao: ListeningSummaryDao
) {
    fun watchSummary(): Flow<ListeningSummary?> =
        listeningSummaryDao.watch().map { it?.toSummary() }

    suspend fun recalculate(): ListeningSummaryRecord {
        // When no row is stored, a default-constructed record is used, and upsert later inserts
        // it.
        val storedSummary = listeningSummaryDao.get() ?: ListeningSummaryRecord()
        val remoteDayDates = buildRemoteDayDateList(storedSummary)
        val remoteWeekDates = buildRemoteWeekDateList(storedSummary)

        val dayStreaks = listenedDayDao.getStreaks(
            ListeningStreakQueryBuilder.buildDayStreaksQuery(remoteDayDates)
        )
        val weekStreaks = listenedDayDao.getStreaks(
            ListeningStreakQueryBuilder.buildWeekStreaksQuery(remoteWeekDates)
        )

        // copy keeps the remote fields and replaces only the computed results. An empty streak
        // list sets both of its fields to null.
        val updatedSummary = storedSummary.copy(
            latestDayStreakStart = dayStreaks.maxByOrNull { it.end }?.start,
            latestDayStreakEnd = dayStreaks.maxByOrNull { it.end }?.end,
            latestWeekStreakStart = weekStreaks.maxByOrNull { it.end }?.start,
            latestWeekStreakEnd = weekStreaks.maxByOrNull { it.end }?.end,
            longestDayStreakStart = longestStreak(dayStreaks)?.start,
            longestDayStreakEnd = longestStreak(dayStreaks)?.end,
            longestWeekStreakStart = longestStreak(weekStreaks)?.start,
            longestWeekStreakEnd = longestStreak(weekStreaks)?.end
        )

        listeningSummaryDao.upsert(updatedSummary)
        return updatedSummary
    }

    private fun buildRemoteDayDateList(summary: ListeningSummaryRecord): List<LocalDate> =
        listOfNotNull(
            rangeIfComplete(summary.remoteLatestDayStart, summary.remoteLatestDayEnd),
            rangeIfComplete(summary.remoteLongestDayStart, summary.remoteLongestDayEnd)
        ).flatMap { it.expandDates() }.distinct()

    private fun buildRemoteWeekDateList(summary: ListeningSummaryRecord): List<LocalDate> =
        listOfNotNull(
            rangeIfComplete(summary.remoteLatestWeekStart, summary.remoteLatestWeekEnd),
            rangeIfComplete(summary.remoteLongestWeekStart, summary.remoteLongestWeekEnd)
        ).flatMap { it.expandDates() }.distinct()

    /**
     * A range with only one end set is ignored rather than expanded.
     */
    private fun rangeIfComplete(start: LocalDate?, end: LocalDate?): StreakRecord? =
        if (start != null && end != null) StreakRecord(start, end) else null

    // On equal length the earliest streak wins
    private fun longestStreak(streaks: List<StreakRecord>): StreakRecord? =
        streaks.sortedBy { it.start }
            .fold(null) { longest: StreakRecord?, current ->
                if (current.lengthDays() > (longest?.lengthDays() ?: 0)) current else longest
            }
}
