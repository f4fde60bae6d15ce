/*
 * Shows the user's paged audiobooks as cards in a lazy column, with a divider after each card, and
 * shows an empty-state block once paging has finished with nothing to show. For each loaded item
 * it subscribes to the progress and staleness observables supplied by the caller. It combines
 * those with the network flag and the item's attributes to choose a playable state for the card.
 * The empty state depends on whether a library filter is active, and the deals prompt appears only
 * when the caller gave no custom empty message. A preview feeds three fixed sample books through a
 * static paging flow.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes
import com.cyvimex.chirp.ui.library.LibraryViewModel.PlayableState
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

@Composable
fun LibraryBookList(
    books: LazyPagingItems<AudiobookWithAttributes>,
    progressFilter: BookProgressFilter,
    navigateToAudiobookDetails: (String) -> Unit,
    getBookPosition: (String) -> Observable<Int>,
    getIsDownloadStale: (String) -> Observable<Boolean>,
    isOnline: Boolean,
    showReviewPrompt: Boolean = false,
    emptyAudiobookListMessage: String? = null,
    libraryFilterOption: LibraryFilterOption,
    resetFilters: () -> Unit,
    handleDealsCTAClick: (String, String, String, Context, Activity?) -> Unit,
    handleReviewButtonClick: (String, String, Context, Activity?) -> Unit
) {
    val emptyMessage = emptyAudiobookListMessage
        ?: stringResource(R.string.library_empty_tab, progressFilter.tabName.lowercase(Locale.ROOT))

    LazyColumn (
        modifier = Modifier
            .fillMaxSize()
            .semantics {
                // The tag includes the tab name, so UI tests can tell apart the lists of different
                // tabs.
                testTag = "Book list for ${progressFilter.tabName}"
            },
    ) {
        // Each row is keyed by audiobook id, so two loaded books with the same id would give the
        // LazyColumn duplicate keys, which Compose rejects. Rows not yet loaded return null from
        // books[index] and render nothing.
        items(
            count = books.itemCount,
            key = books.itemKey { book ->
                book.audiobook.id
            },
        ) { index ->
            books[index]?.let { audiobookWithAttributes ->
                val audiobook = audiobookWithAttributes.audiobook
                // Attributes can be null. In that case the book counts as not downloaded and is
                // never marked as finalizing.
                val attributes = audiobookWithAttributes.attributes

                // remember keeps the Observable from being rebuilt on every recomposition, so the
                // subscription survives redraws. Progress reads 0 until the first value is
                // emitted.
                val bookProgress by remember { getBookPosition(audiobook.id) }.subscribeAsState(initial = 0)
                val downloadStatus = attributes?.downloadStatus ?: KfDownloadStatus.NOT_DOWNLOADED
                val isDownloadStale by remember { getIsDownloadStale(audiobook.id) }.subscribeAsState(initial = false)

                // The order of the branches matters here. An offline book that is not downloaded
                // is NOT_AVAILABLE even when playable is false. For example, offline with
                // NOT_DOWNLOADED and playable=false gives NOT_AVAILABLE, while online with the
                // same attributes gives FINALIZING_PURCHASE.
                val playableState = when {
                    !isOnline && downloadStatus != KfDownloadStatus.DOWNLOADED ->
                        PlayableState.NOT_AVAILABLE
                    attributes != null && !attributes.playable ->
                        PlayableState.FINALIZING_PURCHASE
                    else -> PlayableState.AVAILABLE
                }

                // A missing author falls back to a fixed label and a missing duration to 0, so the
                // card always gets non-null values.
                LibraryCard(
                    audiobookId = audiobook.id,
                    coverImageUrl = audiobook.coverURL.toString(),
                    title = audiobook.displayTitle,
                    author = audiobook.displayAuthors ?: "Unknown Author",
                    position = bookProgress,
                    duration = audiobook.durationMs ?: 0,
                    finishedAt = attributes?.finishedAt,
                    playableState = playableState,
                    navigateToAudiobookDetails = navigateToAudiobookDetails,
                    downloadStatus = downloadStatus,
                    isDownloadStale = isDownloadStale,
                    shouldAutoDownload = audiobook.shouldAutoDownload,
                    showReviewPrompt = showReviewPrompt,
                    handleReviewButtonClick = handleReviewButtonClick
                )

                Divider()
            }
        }

        // Empty states, shown only once loading has finished
        books.apply {
            // While a refresh or append is loading, no empty-state item is added. This stops the
            // empty message from flashing before the first page arrives. Prepend state is not
            // checked.
            when {
                (loadState.refresh is LoadState.Loading ||
                        loadState.append is LoadState.Loading) -> {
                }

                // This branch is reached only when loading has stopped and no rows exist. An
                // active filter then gets a different message from a plain empty tab.
                itemCount == 0 -> {
                    if (libraryFilterOption != LibraryFilterOption.ALL) {
                        // The fixed string key keeps this single item stable across recompositions
                        // without clashing with audiobook-id keys.
                        item(key = "no matching filters tab") {
                            // fillParentMaxHeight together with Center places the message in the
                            // middle of the visible list area rather than at the top.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillParentMaxHeight(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(R.string.sort_filter_no_matching_books),
                                    modifier = Modifier.padding(top =30.dp),
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Center
                                )
                                // resetFilters is handed to the button unchanged, and the list
                                // reacts only once the caller supplies new paging data.
                                TextButton(
                                    onClick = resetFilters
                                ) {
                                    Text("Reset Filters")
                                }
                                // The deals prompt appears only when the caller did not pass its
                                // own empty message, which is the case where the default tab text
                                // applies.
                                if (emptyAudiobookListMessage == null) {
                                    DealsCTA(handleDealsCTAClick, "library_deals_prompt")
                                }
                            }
                        }
                    } else {
                        item(key="no matching books tab") {
                            Column(
                                modifier = Modifier.semantics(mergeDescendants = true) {},
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = emptyMessage,
                                    modifier = Modifier.padding(
                                        horizontal = 20.dp, vertical = 30.dp
                                    ),
                                    fontWeight = FontWeight.W400
                                )
                                Divider()
                                if (emptyAudiobookListMessage == null) {
                                    DealsCTA(handleDealsCTAClick, "library_deals_prompt")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the online list with three sample books and no loading state, so the empty branch is
 * never taken.
 */
@Preview("List, online")
@Composable
fun LibraryBookListPreview() {
    val itemCount = 3
    val sampleItems =
        List(itemCount) {
            val audiobook =
                AudiobookRecord(
                    "book_$it",
                    SAMPLE_COVER_IMAGE_URL,
                    "Book $it",
                    it * 10000L,
                    "book_hash_$it",
                    false,
                    false,
                    "Test Author",
                    "Test Narrator",
                    durationMs = 1000,
                    urlPath = "/audiobooks/some-url-path",
                )
            // Only indices divisible by 3 are unplayable. With items 0 to 2, book_0 shows
            // FINALIZING_PURCHASE and book_1 and book_2 show AVAILABLE, since the preview is
            // online.
            val isPlayable = it % 3 != 0
            val attributes =
                UserAudiobookAttributes(
                    audiobookId = "book_$it",
                    archived = false,
                    playable = isPlayable,
                    finishedAt = null,
                    downloadedAt = null,
                    createdAt = null,
                    bookReviewPromptSeenAt = null,
                    redownloadPromptSeenAt = null,
                    pelderaUserAudiobookId = "user_book_$it",
                    downloadStatus = KfDownloadStatus.NOT_DOWNLOADED
                )

            AudiobookWithAttributes(audiobook = audiobook, attributes = attributes)
        }
    // All three load states are NotLoading, so the when block skips its loading branch. itemCount
    // is 3, so the empty branch is skipped too.
    val pagingDataFlow = MutableStateFlow(
        PagingData.from(
            data = sampleItems,
            sourceLoadStates = LoadStates(
                LoadState.NotLoading(false),
                LoadState.NotLoading(false),
                LoadState.NotLoading(false)
            )
        )
    )

    val lazyPagingItems = pagingDataFlow.collectAsLazyPagingItems()
    ChirpThemePreviewSurface {
        // The progress and staleness lambdas each emit one fixed value and complete, so every card
        // shows zero progress and a download that is not stale.
        LibraryBookList(
            books = lazyPagingItems,
            progressFilter = BookProgressFilter.ALL,
            navigateToAudiobookDetails = {},
            getBookPosition = { PublishSubject.just(0) },
            getIsDownloadStale = { PublishSubject.just(false) },
            isOnline = true,
            libraryFilterOption = LibraryFilterOption.ALL,
            resetFilters = {},
            handleDealsCTAClick = { _, _, _, _, _ -> },
            handleReviewButtonClick = { _, _, _, _ -> }
        )
    }
}
