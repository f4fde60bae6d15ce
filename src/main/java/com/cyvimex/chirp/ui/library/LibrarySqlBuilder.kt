/*
 * Builds one SQL string that selects audiobooks, left-joined to their position and attribute rows
 * so books with neither still appear. It filters by a library tab and a menu option, sorts, and
 * can add paging. The tab's filterSql becomes the WHERE clause and the menu option's sql is ANDed
 * onto it.
 */
package com.cyvimex.chirp.ui.library

// This is called in `LibraryViewModel.getFlowForLibraryTab`.
fun buildAudiobooksQuery(
    sortOption: LibrarySortOption,
    filterOptionFromFilterMenu: LibraryFilterOption,
    filterOptionFromLibraryTabs: BookProgressFilter,
    pageNumber: Int? = null,
    pageSize: Int? = null
): String {

    var unsafeQueryString = "SELECT audiobooks.* FROM audiobooks\n" +
            "  LEFT JOIN user_audiobook_positions ON user_audiobook_positions.audiobookId = audiobooks.id\n" +
            "  LEFT JOIN user_audiobook_attributes ON user_audiobook_attributes.audiobookId = audiobooks.id " +
            "WHERE ${filterOptionFromLibraryTabs.filterSql}"

    // FILTER PART
    unsafeQueryString += " AND ${filterOptionFromFilterMenu.sql}"


    // SORT PART
    unsafeQueryString += " ORDER BY ${sortOption.sql}, audiobooks.id DESC"


    // PAGINATION PART
    if (pageSize != null) {
        // OFFSET is only added when LIMIT is. For example, pageSize 15 and pageNumber 2 give LIMIT
        // 15 OFFSET 30, so page numbers start at zero.
        unsafeQueryString += " LIMIT $pageSize"
        if (pageNumber != null) {
            unsafeQueryString += " OFFSET ${pageNumber * pageSize}"
        }
    }
    return unsafeQueryString
}
