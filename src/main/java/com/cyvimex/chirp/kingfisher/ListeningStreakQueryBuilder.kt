/*
 * Builds raw SQLite queries that find listening streaks from the dates in listened_days plus
 * caller-supplied remote dates bound as parameters. Both queries rank the distinct days or weeks
 * in order and subtract the rank from each date, so consecutive entries share a group key; each
 * group's first and last date then form one streak. The week query first snaps every date to its
 * Sunday-to-Saturday week. Both queries drop streaks that span only one day or one week.
 */
package com.cyvimex.chirp.kingfisher

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.time.LocalDate

object ListeningStreakQueryBuilder {

    fun buildDayStreaksQuery(remoteDates: List<LocalDate>): SupportSQLiteQuery {
        val unionClause = buildUnionClause(remoteDates)
        // These are ISO yyyy-MM-dd strings in remoteDates order, which is the same order as the
        // placeholders.
        val args = remoteDates.map { it.toString() }.toTypedArray<Any>()

        // Days D, D+1 and D+2 get rn 1, 2 and 3, so all three map to group_id D-1. After a gap,
        // the next day gets a later key. The final filter keeps only streaks of two or more days.
        val sql = """
        WITH combined_dates AS (
          SELECT date AS listen_date
          FROM listened_days
          $unionClause
        ),
        ranked_days AS (
          SELECT listen_date, ROW_NUMBER() OVER (ORDER BY listen_date) AS rn
          FROM combined_dates
        ),
        grouped_days AS (
          SELECT listen_date, date(listen_date, '-' || rn || ' days') AS group_id
          FROM ranked_days
        ),
        streaks AS (
          SELECT MIN(listen_date) AS start_date, MAX(listen_date) AS end_date
          FROM grouped_days
          GROUP BY group_id
        )
        SELECT start_date, end_date
        FROM streaks
        WHERE julianday(end_date) - julianday(start_date) > 0
        """.trimIndent()

        return SimpleSQLiteQuery(sql, args)
    }

    fun buildWeekStreaksQuery(remoteDates: List<LocalDate>): SupportSQLiteQuery {
        val unionClause = buildUnionClause(remoteDates)
        val args = remoteDates.map { it.toString() }.toTypedArray<Any>()

        // strftime('%w') is 0 for Sunday, so subtracting it snaps a date to its week's Sunday.
        // Consecutive weeks step 7 days while rn steps 1, so subtracting 7*rn keeps their group_id
        // equal. A single week spans exactly 6 days, so the filter uses > 6.
        val sql = """
        WITH combined_dates AS (
          SELECT date AS listen_date
          FROM listened_days
          $unionClause
        ),
        weekly_listening AS (
          SELECT DISTINCT
            date(listen_date, '-' || strftime('%w', listen_date) || ' days') AS week_start_sunday,
            date(listen_date, '-' || strftime('%w', listen_date) || ' days', '+6 days') AS week_end_saturday
          FROM combined_dates
        ),
        ranked_weeks AS (
          SELECT week_start_sunday, week_end_saturday, ROW_NUMBER() OVER (ORDER BY week_start_sunday) AS rn
          FROM weekly_listening
        ),
        grouped_weeks AS (
          SELECT
            week_start_sunday,
            week_end_saturday,
            date(week_start_sunday, '-' || (7 * rn) || ' days') AS group_id
          FROM ranked_weeks
        ),
        streaks AS (
          SELECT MIN(week_start_sunday) AS start_date, MAX(week_end_saturday) AS end_date
          FROM grouped_weeks
          GROUP BY group_id
        )
        SELECT start_date, end_date
        FROM streaks
        WHERE julianday(end_date) - julianday(start_date) > 6
        """.trimIndent()

        return SimpleSQLiteQuery(sql, args)
    }

    // Remote dates are bound as parameters, one "(?)" row per date
    private fun buildUnionClause(remoteDates: List<LocalDate>): String {
        // With no remote dates there is no UNION and no placeholder, which matches the empty args.
        if (remoteDates.isEmpty()) return ""

        val placeholders = remoteDates.joinToString(", ") { "(?)" }
        return "UNION SELECT DISTINCT * FROM (VALUES $placeholders)"
    }
}
