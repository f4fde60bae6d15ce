package com.cyvimex.chirp.ui.library

/**
 * Sort options for the library, with their SQL order-by values
 * and display names.
 */
enum class LibrarySortOption(
    val sql: String,
    val displayName: String,
) {
    DEFAULT(defaultOrderSql, "Default"),
    /**
     * Each sql value is a raw ORDER BY fragment on audiobooks or user_audiobook_attributes
     * columns, so the query must include both tables.
     */
    RECENTLY_ADDED(
        "user_audiobook_attributes.createdAt DESC",
        "Recently Added",
    ),
    TITLE("audiobooks.displayTitle ASC", "Title (A-Z)"),
    AUTHOR("audiobooks.displayAuthors ASC", "Author First Name (A-Z)"),
    RUNTIME_DESC("audiobooks.durationMs DESC", "Runtime (Longest - Shortest)"),
    RUNTIME_ASC("audiobooks.durationMs ASC", "Runtime (Shortest - Longest)"),
}
