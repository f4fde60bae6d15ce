/*
 * Supplies the chapter menu with a paged list of an audiobook's chapters and the audiobook's
 * current overall position, and reports chapter taps to the tracker. Each call to getChapters
 * builds a new Pager, so the caller should keep the returned flow instead of calling it again.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.observables.OverallPositionObservable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ChapterMenuViewModel @Inject constructor(
    private val libraryDao: LibraryDao,
    private val overallPositionObservable: OverallPositionObservable,
    private val tracker: Tracker,
): ViewModel() {

    /**
     * Page size for chapter loading; PagingConfig also uses it for its default prefetch distance
     * and sets the first load to three pages.
     */
    private val pageSize = 15

    fun getChapters(
        audiobookId: String,
    ): Flow<PagingData<AudiobookChapterRecord>> = Pager(
        config = PagingConfig(pageSize),
        pagingSourceFactory = { libraryDao.getChapters(audiobookId) }
    ).flow

    fun overallPositionForAudiobook(
        audiobookId: String,
    ): Observable<Int> = overallPositionObservable.overallPosition(audiobookId)

    fun trackChapterPlayRequest(chapter: AudiobookChapterRecord) {
        tracker.trackEvent(
            category = "Chapters Menu",
            action = "Taps button",
            label = chapter.displayName,
            properties = mapOf(
                "Audiobook id" to chapter.audiobookId,
                "bookOffset" to chapter.offsetFromBookStartMs
            )
        )
    }
}
