/*
 * Shows an audiobook library as four tabbed pages of books, with pull-to-refresh, a loading state
 * and an empty state. The first LibraryScreen gets LibraryViewModel from Hilt and turns its paging
 * flows and state flows into Compose state. It also wraps view-model calls in remembered lambdas
 * and passes everything to the second, stateless LibraryScreen, then shows a one-time archive
 * alert. The stateless overload chooses what to draw from totalBookCount: null shows a loader,
 * zero shows EmptyLibraryScreen, and a positive count shows the header, tab row and a
 * HorizontalPager whose page index picks both the list and its BookProgressFilter. The preview
 * feeds the stateless overload a fixed list of 100 books.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes
import com.cyvimex.chirp.ui.components.FullscreenLoader
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Stateful entry point: the caller supplies refresh state and navigation callbacks, and book data
 * and the other actions come from the view model. didArchive is read only once, as the starting
 * value of the alert flag below.
 */
@Composable
fun LibraryScreen(
    refresh: () -> Unit = {},
    refreshing: Boolean = false,
    didArchive: Boolean = false,
    navigateToAudiobookDetails: (String) -> Unit = {},
    navigateToSearch: () -> Unit = {},
    navigateToSortFilter: () -> Unit = {},
) {
    // hiltViewModel returns the same instance for the current ViewModelStoreOwner, so
    // recompositions reuse it instead of creating a new one.
    val viewModel: LibraryViewModel = hiltViewModel()

    // Each paging flow is collected on its own, so each of the four tabs keeps its own loaded
    // pages and load state.
    val allAudiobooks = viewModel.allAudiobooks.collectAsLazyPagingItems()
    val unreadAudiobooks = viewModel.unreadAudiobooks.collectAsLazyPagingItems()
    val inProgressAudiobooks = viewModel.inProgressAudiobooks.collectAsLazyPagingItems()
    val finishedAudiobooks = viewModel.finishedAudiobooks.collectAsLazyPagingItems()

    // Starts as null until the count flow emits. The stateless overload treats null as still
    // loading and shows the full-screen loader, and treats 0 as an empty library.
    val totalCount by viewModel.audiobookCount.collectAsState(null)
    val libraryFilterOption by viewModel.filterOptionStateFlow.collectAsState(
        LibraryFilterOption.ALL
    )
    // Keyed on viewModel so the lambda instance stays the same across recompositions and children
    // are not handed a new value each time. It passes an empty lambda as the second argument.
    val resetFilter = remember(viewModel) {
        {
            viewModel.updateFilterOption(LibraryFilterOption.ALL) {}
        }
    }
    // These return one Observable per audiobook id. The stateless screen only passes them down and
    // never subscribes to them itself.
    val getBookPosition = remember(viewModel) {
        { audiobookId: String -> viewModel.overallPositionForAudiobook(audiobookId) }
    }
    val getIsDownloadStale = remember(viewModel) {
        { audiobookId: String -> viewModel.isDownloadStale(audiobookId) }
    }

    val activeUserEmail by viewModel.activeUserEmail.collectAsState()

    val isOnline by viewModel.isOnline.collectAsState()

    // The Boolean is passed straight through as the second argument of trackAppsFlyerEvent. The
    // call site below passes true for it.
    val trackEvent = remember(viewModel) {
        { eventType: AppsFlyerEventType, shouldDeduplicate: Boolean ->
            viewModel.trackAppsFlyerEvent(eventType, shouldDeduplicate)
        }
    }

    LibraryScreen(
        refresh = refresh,
        refreshing = refreshing,
        totalBookCount = totalCount,
        allBooks = allAudiobooks,
        unreadBooks = unreadAudiobooks,
        inProgressBooks = inProgressAudiobooks,
        finishedBooks = finishedAudiobooks,
        activeUserEmail = activeUserEmail,
        navigateToSearch = navigateToSearch,
        navigateToAudiobookDetails = navigateToAudiobookDetails,
        getBookPosition = getBookPosition,
        getIsDownloadStale = getIsDownloadStale,
        isOnline = isOnline,
        libraryFilterOption = libraryFilterOption,
        navigateToSortFilter = navigateToSortFilter,
        resetFilters = resetFilter,
        trackAppsFlyerEvent = trackEvent,
        handleDealsCTAClick = viewModel::handleDealsCTAClick,
        openEmptyLibraryHelpLink = viewModel::openEmptyLibraryHelpLink,
        handleReviewButtonClick = viewModel::handleReviewClick
    )

    // remember has no key, so the flag takes didArchive only on first composition. Later changes
    // to didArchive do not reopen the dialog once OK has cleared it.
    var showAlert by remember { mutableStateOf(didArchive) }
    if (showAlert) {
        AlertTheme {
            // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
            // open. Only the OK button clears showAlert.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    TextButton(onClick = { showAlert = false }) {
                        Text("OK")
                    }
                },
                title = { Text("Audiobook archived") },
                text = { Text("The audiobook has been archived.") },
            )
        }
    }
}

/**
 * Stateless overload: all data and actions come in as parameters, which lets the preview below
 * render it with fixed data and no view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LibraryScreen(
    refresh: () -> Unit = {},
    refreshing: Boolean = false,
    totalBookCount: Int?,
    allBooks: LazyPagingItems<AudiobookWithAttributes>,
    unreadBooks: LazyPagingItems<AudiobookWithAttributes>,
    inProgressBooks: LazyPagingItems<AudiobookWithAttributes>,
    finishedBooks: LazyPagingItems<AudiobookWithAttributes>,
    activeUserEmail: String?,
    navigateToSearch: () -> Unit = {},
    navigateToAudiobookDetails: (String) -> Unit,
    getBookPosition: (String) -> Observable<Int>,
    getIsDownloadStale: (String) -> Observable<Boolean>,
    isOnline: Boolean,
    libraryFilterOption: LibraryFilterOption,
    navigateToSortFilter: () -> Unit,
    resetFilters: () -> Unit,
    trackAppsFlyerEvent: (AppsFlyerEventType, Boolean) -> Unit,
    handleDealsCTAClick: (String, String, String, Context, Activity?) -> Unit,
    openEmptyLibraryHelpLink: (Uri, String, Context, Activity?) -> Unit,
    handleReviewButtonClick: (String, String, Context, Activity?) -> Unit
) {
    val pullRefreshState =
        rememberPullRefreshState(refreshing = refreshing, onRefresh = refresh)
    // Any option other than ALL counts as an active filter and is passed to the header as
    // hasFiltersActive.
    val hasFilter = libraryFilterOption != LibraryFilterOption.ALL
    // One page per progress filter tab
    val pagerState = rememberPagerState(pageCount = { 4 })
    val coroutineScope = rememberCoroutineScope()

    // Both null (still loading) and 0 make this false, so in neither case are the header and tab
    // row shown.
    val hasBooks = totalBookCount != null && totalBookCount > 0

    // Keyed on hasBooks, so the event is sent each time hasBooks becomes true while this
    // composable stays in composition. That happens on a first load with books, or when the count
    // goes from 0 to a positive number. It is also sent when hasBooks becomes true again after
    // dropping to false.
    LaunchedEffect(hasBooks) {
        if (hasBooks) {
            trackAppsFlyerEvent(AppsFlyerEventType.FIRST_LIBRARY_LOAD_AFTER_PURCHASE, true)
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics { testTag = "Library Screen" }
    ) {
        Column {
            if (hasBooks) {
                LibraryHeader(
                    navigateToSearch = navigateToSearch,
                    navigateToSortFilter = navigateToSortFilter,
                    hasFiltersActive = hasFilter
                )

                // Reading currentPage here makes the tab row recompose when the pager settles on a
                // new page after a swipe, so the selected tab follows swipes as well as clicks.
                val currentPage = pagerState.currentPage
                // Launched in the composition's scope, so a running page animation is cancelled
                // when this screen leaves composition.
                val onTabClick = remember(coroutineScope, pagerState) {
                    { page: Int ->
                        coroutineScope.launch { pagerState.animateScrollToPage(page) }
                        // Makes the lambda return Unit instead of the Job from launch, so its type
                        // is (Int) -> Unit.
                        Unit
                    }
                }

                LibraryTabRow(
                    selectedTabIndex = currentPage,
                    onChangeTab = onTabClick
                )
                Divider()
            }
            // pullRefresh sits on the Box that wraps all three states, so pulling also works on
            // the loader and on the empty screen. clipToBounds keeps the indicator from drawing
            // over the header and tabs above.
            Box(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .clipToBounds()
                    .semantics { testTag = "Library Pull To Refresh" }
            ) {
                if (totalBookCount == null) {
                    FullscreenLoader(Modifier.semantics { testTag = "Library Loading Screen" })
                } else if (hasBooks) {
                    // Each page index is matched against BookProgressFilter tab indices, and any
                    // index that is not ALL, UNREAD or IN_PROGRESS falls to finishedBooks. For
                    // example, the page whose index equals UNREAD.tabIndex gets unreadBooks and
                    // the UNREAD filter. showReviewPrompt is true only on the FINISHED page.
                    HorizontalPager(state = pagerState) { page ->
                        LibraryBookList(
                            books = when (page) {
                                BookProgressFilter.ALL.tabIndex -> allBooks
                                BookProgressFilter.UNREAD.tabIndex -> unreadBooks
                                BookProgressFilter.IN_PROGRESS.tabIndex -> inProgressBooks
                                else -> finishedBooks
                            },
                            progressFilter = tabIndexToProgressFilter(page),
                            navigateToAudiobookDetails = navigateToAudiobookDetails,
                            getBookPosition = getBookPosition,
                            getIsDownloadStale = getIsDownloadStale,
                            isOnline = isOnline,
                            showReviewPrompt = page == BookProgressFilter.FINISHED.tabIndex,
                            libraryFilterOption = libraryFilterOption,
                            resetFilters = resetFilters,
                            handleDealsCTAClick = handleDealsCTAClick,
                            handleReviewButtonClick = handleReviewButtonClick
                        )
                    }
                } else {
                    EmptyLibraryScreen(
                        activeUserEmail = activeUserEmail,
                        trackAppsFlyerEvent = trackAppsFlyerEvent,
                        handleDealsCTAClick = handleDealsCTAClick,
                        openEmptyLibraryHelpLink = openEmptyLibraryHelpLink
                    )
                }
                // Placed after the content so it draws on top, centred at the top edge of the Box.
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}

/**
 * Returns the entry whose tabIndex equals the page. first throws NoSuchElementException if no
 * entry matches, so each pager page from 0 to 3 needs an entry with that tabIndex.
 */
private fun tabIndexToProgressFilter(tabIndex: Int) = BookProgressFilter.entries.first { it.tabIndex == tabIndex }

@ScreenSizePreviews
@Composable
fun LibraryScreenPreview() {
    // Builds 100 in-memory books. The third UserAudiobookAttributes argument is false for indices
    // 0, 3, 6 and so on, and true otherwise.
    val pagingBooks = List(100) { index ->
        AudiobookWithAttributes(
            audiobook = AudiobookRecord(
                "book_$index",
                SAMPLE_COVER_IMAGE_URL,
                "Book $index",
                index * 10_000L,
                "book_hash_$index",
                false,
                false,
                "Test Author",
                "Test Narrator",
                durationMs = 1000,
                urlPath = "/audiobooks/some-url-path"
            ),
            attributes = UserAudiobookAttributes(
                "book_$index",
                false,
                index % 3 != 0,
                null,
                null,
                null,
                null,
                null,
                "user_book_$index",
                KfDownloadStatus.NOT_DOWNLOADED
            )
        )
    }

    // PagingData.from wraps a fixed list, so the items load with no pager or data source. The same
    // paging items back all four tabs, and totalBookCount of 100 takes the hasBooks branch.
    val flow = MutableStateFlow(PagingData.from(pagingBooks))
    val books = flow.collectAsLazyPagingItems()

    ChirpThemePreviewSurface {
        LibraryScreen(
            totalBookCount = 100,
            allBooks = books,
            unreadBooks = books,
            inProgressBooks = books,
            finishedBooks = books,
            activeUserEmail = "someone@example.test",
            navigateToAudiobookDetails = { _ -> },
            getBookPosition = { _ -> Observable.just(1) },
            getIsDownloadStale = { _ -> Observable.just(false) },
            isOnline = true,
            libraryFilterOption = LibraryFilterOption.ALL,
            navigateToSortFilter = {},
            resetFilters = {},
            trackAppsFlyerEvent = { _, _ -> },
            handleDealsCTAClick = { _, _, _, _, _ -> },
            openEmptyLibraryHelpLink = { _, _, _, _ -> },
            handleReviewButtonClick = { _, _, _, _ -> }
        )
    }
}
