/*
 * Builds an audiobook's bookmark list for display by pairing each bookmark with the chapter that
 * contains it, and forwards bookmark deletes and play taps to the bookmark manager and the
 * tracker. The combined flow emits again whenever either the bookmarks or the chapters change.
 * Each display item shows its time relative to the start of its chapter.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.toDateString
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.tracking.Tracker
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class BookmarkViewModel @Inject constructor(
    private val bookmarkManager: BookmarkManager,
    private val bookmarkDao: BookmarkDao,
    private val libraryDao: LibraryDao,
    private val tracker: Tracker,
) : ViewModel() {
    fun watchBookmarksWithChapters(audiobookId: String): Flow<List<BookmarkDisplayItem>> {
        val bookmarksFlow = bookmarkDao.watchBookmarks(audiobookId)
        val chaptersFlow  = libraryDao.watchChapters(audiobookId)

        // Each bookmark gives one item for every chapter whose half-open range [start, end) holds
        // its offset. A bookmark outside every chapter is dropped. For example, a chapter with
        // start 60000 and duration 30000 covers 60000 to 89999, so an offset of 90000 belongs to
        // the next chapter.
        return bookmarksFlow.combine(chaptersFlow) { bookmarks, chapters ->
            bookmarks.flatMap { bookmark ->
                chapters.mapNotNull { chapter ->
                    val start = chapter.offsetFromBookStartMs
                    val end   = start + chapter.durationMs
                    if (bookmark.overallOffset in start until end) {
                        BookmarkDisplayItem(bookmark, chapter)
                    } else null
                }
            }
        }
    }

    fun deleteBookmark(bookmark: Bookmark) {
        bookmarkManager.deleteBookmark(bookmark, viewModelScope)
    }

    fun trackBookmarkPlayRequest(bookmark: Bookmark) {
        tracker.trackEvent(
            category = "Bookmarks Menu",
            action = "Taps button",
            properties = mapOf(
                "Audiobook id" to bookmark.audiobookId,
                "bookOffset" to bookmark.overallOffset
            )
        )
    }

    data class BookmarkDisplayItem(
        val bookmark: Bookmark,
        val chapter: AudiobookChapterRecord
    ) {
        val bookmarkTime: String
        val recordedTime: String

        init {
            // The position inside the chapter is split into total minutes and seconds, and the
            // minutes do not wrap at an hour. For example, 3725000 ms gives 62 and 5, which is
            // shown as 62:05; %02d pads the minutes but does not cap them.
            val (min, sec) = (bookmark.overallOffset - chapter.offsetFromBookStartMs)
                .toDuration(DurationUnit.MILLISECONDS)
                .toComponents { min, sec, _ ->
                    min to sec
                }
            bookmarkTime = String.format("%02d:%02d", min, sec)
            recordedTime = bookmark.recordedAt.toDateString("MMMM dd, yyyy hh:mm a")
        }
    }
}
