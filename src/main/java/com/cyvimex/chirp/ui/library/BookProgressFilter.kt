/*
 * Each library tab pairs its position, its label and an SQL condition that filters books by
 * reading progress.
 */
package com.cyvimex.chirp.ui.library

enum class BookProgressFilter(
    val tabIndex: Int,
    val tabName: String,
    val filterSql: String,
) {
    ALL(
        tabIndex = 0,
        tabName = "All",
        filterSql = "1 = 1",
    ),
    UNREAD(
        tabIndex = 1,
        tabName = "Unread",
        filterSql = unreadFilterSql,
    ),
    IN_PROGRESS(
        tabIndex = 2,
        tabName = "In Progress",
        filterSql = inProgressFilterSql,
    ),
    FINISHED(
        tabIndex = 3,
        tabName = "Finished",
        filterSql = "finishedAt IS NOT NULL",
    ),
}
