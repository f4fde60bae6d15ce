/*
 * Each filter option pairs a display label with an SQL condition; ALL's condition always holds.
 */
package com.cyvimex.chirp.ui.library

enum class LibraryFilterOption(val displayName: String, val sql: String) {
    ALL("All", "1 = 1"),
    UNREAD("Unread", unreadFilterSql),
    DOWNLOADED("Downloaded", "user_audiobook_attributes.downloadStatus = 'DOWNLOADED'")
}
