/*
 * Builds the library search screen as a stateful entry point wrapped around a stateless layout.
 * The stateful SearchScreen keeps the query text and asks SearchViewModel for a paged result flow
 * for that text. It also collects the online flag and passes everything to the stateless overload.
 * The stateless overload stacks a header, a text field and the shared LibraryBookList. Each edit
 * travels from SearchField through onQueryChange back into the remembered query, which produces a
 * new result flow. The two previews drive the stateless overload with fixed paging data, one empty
 * and one holding a hundred sample books.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.flowOf

/**
 * Owns the query state and connects SearchViewModel to the stateless overload. The ViewModel is
 * resolved through Hilt by default, but a caller can pass one in directly.
 */
@Composable
fun SearchScreen(
    navigateToAudiobookDetails: (String) -> Unit,
    navigateBack: () -> Unit,
    searchViewModel: SearchViewModel = hiltViewModel()
) {
    // Because this uses remember rather than rememberSaveable, the text survives recomposition but
    // starts empty again whenever this composable leaves and re-enters composition.
    var query by remember { mutableStateOf("") }
    // Search is called again whenever query changes. Writing query in onQueryChange triggers that
    // recomposition, so the list always comes from the current text.
    val results = remember(query) { searchViewModel.search(query) }

    // Typing and clearing both go through this one lambda, so every text change is the same state
    // write and leads to the same re-search.
    val onQueryChange: (String) -> Unit = {
        query = it
    }

    // Clearing is just a change to the empty string, so it also requests a new result flow, with
    // "" as the query.
    val clearSearch: () -> Unit = { onQueryChange("") }

    // Passes the ViewModel lookup down as a plain id-to-Observable function, so the layout and
    // list depend only on that mapping and not on the ViewModel itself.
    val getAudiobookPosition: (String) -> Observable<Int> = { audiobookId ->
        searchViewModel.overallPositionForAudiobook(audiobookId)
    }

    // The State is kept and its value is read below, so this composable recomposes when
    // connectivity changes. collectAsState with no initial value means isOnline is a StateFlow
    // whose current value is used on the first frame.
    val isOnline = searchViewModel.isOnline.collectAsState()

    // getIsDownloadStale is fixed to an Observable of false, so search results never report a
    // stale download for any book. The paging items are collected from the remembered flow, so
    // they switch to new data only when the query, and with it the flow, changes.
    SearchScreen(
        query = query,
        onQueryChange = onQueryChange,
        clearSearch = clearSearch,
        navigateBack = navigateBack,
        searchResults = results.collectAsLazyPagingItems(),
        navigateToAudiobookDetails = navigateToAudiobookDetails,
        getBookPosition = getAudiobookPosition,
        getIsDownloadStale = { Observable.just(false) },
        isOnline = isOnline.value
    )
}

/**
 * Renders purely from its parameters and reports input through callbacks. This is why both
 * previews can show it without a ViewModel.
 */
@Composable
fun SearchScreen(
    query: String,
    onQueryChange: (String) -> Unit,
    clearSearch: () -> Unit,
    navigateBack: () -> Unit,
    searchResults: LazyPagingItems<AudiobookWithAttributes>,
    navigateToAudiobookDetails: (String) -> Unit,
    getBookPosition: (String) -> Observable<Int>,
    getIsDownloadStale: (String) -> Observable<Boolean>,
    isOnline: Boolean
) {
    // The status-bar inset padding keeps the header below the system bar. The semantics label
    // gives accessibility services one name for the whole surface.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics { contentDescription = "Search Library" },
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = 15.dp
            )
        ) {
            // Column order places the header first, then the field, then the list below.
            SearchHeader(navigateBack)
            SearchField(query, onQueryChange, clearSearch)

            // Search shows every match with no progress or library filtering and no section
            // headers. The reset, deals and review callbacks do nothing, so those actions
            // have no effect from this screen.
            LibraryBookList(
                books = searchResults,
                progressFilter = BookProgressFilter.ALL,
                navigateToAudiobookDetails = navigateToAudiobookDetails,
                getBookPosition = getBookPosition,
                getIsDownloadStale = getIsDownloadStale,
                isOnline = isOnline,
                showReviewPrompt = false,
                emptyAudiobookListMessage = stringResource(R.string.search_no_results),
                libraryFilterOption = LibraryFilterOption.ALL,
                resetFilters = { },
                handleDealsCTAClick = { _, _, _, _, _ -> },
                handleReviewButtonClick = { _, _, _, _ -> }
            )
        }
    }
}

@Composable
fun SearchHeader(navigateBack: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(bottom = 20.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The auto-mirrored arrow flips in right-to-left layouts, so it still points toward
            // the previous screen.
            IconButton(onClick = navigateBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = "Back",
                    modifier = Modifier.size(24.dp)
                )
            }
            Text(
                text = stringResource(R.string.search_screen_title),
                style = Typography.h1
            )
        }
    }
}

/**
 * A controlled field that shows whatever query it is given and keeps no text of its own. Typed
 * characters appear only after onQueryChange updates the caller's state.
 */
@Composable
fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    clearSearch: () -> Unit
) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = TextStyle(fontSize = 16.sp),
        placeholder = { Text(text = stringResource(R.string.hint_search_library)) },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        trailingIcon = {
            if (query.isNotBlank()) {
                IconButton(onClick = clearSearch) {
                    Icon(imageVector = Icons.Default.Clear, contentDescription = "Clear")
                }
            }
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(onSearch = { }), // No action on submit
        singleLine = true,
        shape = RoundedCornerShape(50)
    )
}

/**
 * An empty PagingData makes the list fall back to the search_no_results message.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7)
@Composable
fun SearchScreenPreview_Empty() {
    ChirpThemePreviewSurface {
        SearchScreen(
            query = "",
            onQueryChange = {},
            clearSearch = {},
            navigateBack = {},
            searchResults = flowOf<PagingData<AudiobookWithAttributes>>(PagingData.from(emptyList())).collectAsLazyPagingItems(),
            navigateToAudiobookDetails = {},
            getBookPosition = { Observable.just(1) },
            getIsDownloadStale = { Observable.just(false) },
            isOnline = true
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_7)
@Composable
fun SearchScreenPreview_WithResults() {
    // Builds 100 rows with ids book_0 through book_99. The fourth AudiobookRecord argument scales
    // with the index, for example 250000 for index 25. The third attribute argument is false when
    // the index is divisible by three (0, 3, 6 and so on) and true otherwise, so the preview shows
    // a mix of both values.
    val sampleBooks = (0..99).map { index ->
        AudiobookWithAttributes(
            audiobook = AudiobookRecord(
                "book_$index",
                SAMPLE_COVER_IMAGE_URL,
                "Book $index",
                index * 10000L,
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

    // PagingData.from holds every item up front, so the preview needs no paging source or loading
    // states.
    val pagingData: PagingData<AudiobookWithAttributes> = PagingData.from(sampleBooks)
    val searchResults = flowOf<PagingData<AudiobookWithAttributes>>(pagingData).collectAsLazyPagingItems()

    // The query here is only shown in the field. It does not filter sampleBooks, so all 100 rows
    // appear.
    ChirpThemePreviewSurface {
        SearchScreen(
            query = "James S.A. Corey",
            onQueryChange = {},
            clearSearch = {},
            navigateBack = {},
            searchResults = searchResults,
            navigateToAudiobookDetails = {},
            getBookPosition = { Observable.just(1) },
            getIsDownloadStale = { Observable.just(false) },
            isOnline = true
        )
    }
}
