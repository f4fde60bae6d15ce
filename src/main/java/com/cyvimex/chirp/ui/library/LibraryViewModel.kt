/*
 * Backs the library screen by turning stored filter and sort settings into paged audiobook lists
 * for each progress tab. It also passes along per-book position, staleness, book count, user email
 * and network status from lower layers. Filter and sort options are watched from the config
 * repository and held as eagerly started state flows, and each tab's flow rebuilds its pager
 * whenever either option changes. The remaining methods forward taps to tracking, external link
 * opening and event reporting, and hand over viewModelScope where the callee needs one.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.appsflyer.AppsFlyerService
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.observables.OverallPositionObservable
import com.cyvimex.chirp.utils.ExternalUrlHelper
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class LibraryViewModel @Inject constructor(
    private val libraryDao: LibraryDao,
    private val overallPositionObservable: OverallPositionObservable,
    private val tracker: Tracker,
    authRepository: AuthRepository,
    networkRepository: NetworkRepository,
    private val appConfigRepository: AppConfigRepository,
    private val appsFlyerService: AppsFlyerService,
    private val externalUrlHelper: ExternalUrlHelper
) : ViewModel() {
    /**
     * filterNotNull skips null emissions, so the state flow keeps its last real option instead of
     * becoming null.
     */
    private val filterOptionFlow = appConfigRepository.watchFilterOption().filterNotNull()
    /**
     * Eagerly starts collecting when the view model is created, so a value is ready before any
     * screen subscribes. ALL is used until the repository emits.
     */
    val filterOptionStateFlow = filterOptionFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        LibraryFilterOption.ALL
    )

    /**
     * Used as the PagingConfig page size for every tab.
     */
    private val pageSize = 15

    private val sortOptionFlow = appConfigRepository.watchSortOption().filterNotNull()
    private val sortOptionStateFlow = sortOptionFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        LibrarySortOption.DEFAULT
    )

    /**
     * Each combined filter and sort value creates a new Pager, and flatMapLatest drops the
     * previous pager's flow, so changing either option restarts paging from the first load. The
     * query is built without page arguments, so the SQL has no LIMIT or OFFSET and paging is left
     * to the source the DAO returns. The factory rebuilds the query on every invalidation using
     * the options captured for this pager.
     */
    fun getFlowForLibraryTab(libraryTab: BookProgressFilter): Flow<PagingData<AudiobookWithAttributes>> {
        return filterOptionStateFlow
            .combine(sortOptionStateFlow) { filterOption, sortOption ->
                Pager(
                    config = PagingConfig(pageSize),
                    pagingSourceFactory = {
                        val query = SimpleSQLiteQuery(
                            buildAudiobooksQuery(
                                sortOption,
                                filterOption,
                                libraryTab
                            )
                        )
                        libraryDao.getSortedFilteredLibraryAudiobooks(query)
                    }
                )
            }
            .flatMapLatest { it.flow }
    }

    val audiobookCount = libraryDao.watchAudiobooksCount()

    /**
     * These four flows are created while the object is being built. They must stay below
     * filterOptionStateFlow and sortOptionStateFlow, because property initializers run in order
     * and getFlowForLibraryTab reads both of those.
     */
    val allAudiobooks = getFlowForLibraryTab(BookProgressFilter.ALL)
    val unreadAudiobooks = getFlowForLibraryTab(BookProgressFilter.UNREAD)
    val inProgressAudiobooks = getFlowForLibraryTab(BookProgressFilter.IN_PROGRESS)
    val finishedAudiobooks = getFlowForLibraryTab(BookProgressFilter.FINISHED)

    val isOnline = networkRepository.networkConnected

    fun isDownloadStale(audiobookId: String): Observable<Boolean> {
        return libraryDao.observeIsStale(audiobookId)
    }

    var activeUserEmail: StateFlow<String?> = authRepository.email

    enum class PlayableState {
        AVAILABLE,
        FINALIZING_PURCHASE,
        NOT_AVAILABLE
    }

    fun overallPositionForAudiobook(audiobookId: String): Observable<Int> {
        return overallPositionObservable.overallPosition(audiobookId)
    }

    /**
     * The scope and navCallback go to the repository, which decides when the callback runs.
     */
    fun updateFilterOption(filterOption: LibraryFilterOption, navCallback: () -> Unit) {
        appConfigRepository.updateFilterOption(filterOption, viewModelScope, navCallback)
    }

    fun trackPlayFromLibraryScreen(audiobookId: String) {
        tracker.trackEvent("My Library", "Taps button", "Play", properties = mapOf("Audiobook id" to audiobookId))
    }

    /**
     * Always opens the /home path. The source name is turned into one extra query parameter pair
     * by sourceParamForPlacementName, and category and label are passed on as event fields.
     */
    fun handleDealsCTAClick(category: String, label: String, source: String, context: Context, activity: Activity?) {
        externalUrlHelper.openTokenedPelderaPath(
            "/home", context, activity,
            additionalQueryParams = mapOf(ExternalUrlHelper.sourceParamForPlacementName(source)),
            eventCategory = category, eventLabel = label
        )
    }

    fun openEmptyLibraryHelpLink(uri: Uri, label: String, context: Context, activity: Activity?) {
        externalUrlHelper.openStaticUri(uri, context, activity,
            eventCategory = "Empty Library", eventLabel = label)
    }

    fun handleReviewClick(pelderaPath: String, label: String, context: Context, activity: Activity?) {
        externalUrlHelper.openTokenedPelderaPath(pelderaPath, context, activity,
            eventCategory = "Library Item", eventLabel = label)
    }

    /**
     * The event is sent within viewModelScope, so work still pending is cancelled when the view
     * model is cleared.
     */
    fun trackAppsFlyerEvent(eventType: AppsFlyerEventType, shouldDeduplicate: Boolean) {
        appsFlyerService.trackEvent(viewModelScope, eventType, shouldDeduplicate)
    }
}
