/*
 * Supplies paged search results for the library search screen, along with network status and each
 * book's overall position. Blank queries get a fixed empty result. Other queries get a Pager with
 * pages of 15 items, whose source comes from librarySearch.
 */
package com.cyvimex.chirp.ui.library

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.cyvimex.chirp.LibrarySearch
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.observables.OverallPositionObservable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SearchViewModel @Inject constructor(
    private val librarySearch: LibrarySearch,
    private val overallPositionObservable: OverallPositionObservable,
    networkRepository: NetworkRepository
) : ViewModel() {

    val isOnline = networkRepository.networkConnected

    fun search(query: String): Flow<PagingData<AudiobookWithAttributes>> {
        // Whitespace-only input counts as blank here, so it returns one empty page without
        // querying the search source.
        if (query.trim() == "") {
            return flowOf(PagingData.from(listOf()))
        }

        // The untrimmed query is passed on. Each call makes a new Pager, so calling search again
        // starts a separate paging stream.
        return Pager(
            config = PagingConfig(pageSize = 15),
            pagingSourceFactory = { librarySearch.search(query) }
        ).flow
    }

    fun overallPositionForAudiobook(audiobookId: String): Observable<Int> {
        return overallPositionObservable.overallPosition(audiobookId)
    }
}
