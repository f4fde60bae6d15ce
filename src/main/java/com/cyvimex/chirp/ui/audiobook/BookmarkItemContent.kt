/*
 * Renders one bookmark row of a lazy list by index, passing the row's play and delete actions
 * through as callbacks; an out-of-range index throws.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark

class BookmarkItemContent(
    private val items: List<BookmarkViewModel.BookmarkDisplayItem>,
    private val playBookmark: (Bookmark) -> Unit,
    private val requestDeletion: (Bookmark) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        BookmarkListItem(item, playBookmark, requestDeletion)
    }
}
