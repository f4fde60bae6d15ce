/*
 * Two Compose previews render HomeScreen inside ChirpThemePreviewSurface, using fixed sample
 * values and no-op callbacks under the day/night, font-scale and screen-size preview annotations.
 * Each wraps an in-memory book list in PagingData held by a MutableStateFlow, so HomeScreen
 * receives LazyPagingItems without a real pager or data source. Both sample lists are empty, so
 * the current-book fields are null and no books are listed, even though the state passed is
 * SomeBooks.
 */
package com.cyvimex.chirp.ui.home

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import com.peldera.MerchandisingPlacementsQuery
import kotlinx.coroutines.flow.MutableStateFlow

// Preview data for the home screen
private val fakeBooks: List<AudiobookWithAttributes> = listOf()
/**
 * Left empty, so HomeScreen gets no promotion placements to show.
 */
private val fakePromotions: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement> = listOf()

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun HomeScreenPurchasedContentActiveContentPreview() {
    // PagingData.from makes a single fixed page from the list, and collectAsLazyPagingItems turns
    // it into the LazyPagingItems type that HomeScreen's books parameter expects.
    val items = MutableStateFlow(PagingData.from(fakeBooks)).collectAsLazyPagingItems()
    // firstOrNull gives null on the empty list, so each safe call below yields null instead of
    // throwing.
    val audiobook = fakeBooks.firstOrNull()?.audiobook

    ChirpThemePreviewSurface {
        // The first five arguments are positional and the rest are named; playback starts as
        // STOPPED.
        HomeScreen(
            audiobook?.displayTitle,
            audiobook?.displayAuthors,
            audiobook?.coverURL?.toString(),
            "39%",
            "John",
            books = items,
            homeScreenState = HomeScreenState.SomeBooks,
            availablePromotions = fakePromotions,
            onServicePlayPauseClick = { _, _, _ -> },
            onServiceSkipBackwardClick = { _, _, _ -> },
            onSmallPlayerViewClick = {},
            onPromotionClick = { _, _, _, _ -> },
            onBookClick = {},
            onAuthenticatedHeaderLinkClick = {},
            onAuthorClick = {},
            onNarratorClick = {},
            onResumeLastListenedBookClick = {},
            onViewAllLinkClick = {},
            onSeekBarDragStop = {},
            playbackState = PlayerActionsRepository.PlaybackState.STOPPED,
        )
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun HomeScreenWithPurchasedContentActiveAudiobookAndStreakBannerPreview() {
    val items = MutableStateFlow(PagingData.from(fakeBooks)).collectAsLazyPagingItems()
    val audiobook = fakeBooks.firstOrNull()?.audiobook

    ChirpThemePreviewSurface {
        // These arguments match the preview above exactly, so the two previews show the same
        // content.
        HomeScreen(
            audiobook?.displayTitle,
            audiobook?.displayAuthors,
            audiobook?.coverURL?.toString(),
            "39%",
            "John",
            books = items,
            homeScreenState = HomeScreenState.SomeBooks,
            availablePromotions = fakePromotions,
            onServicePlayPauseClick = { _, _, _ -> },
            onServiceSkipBackwardClick = { _, _, _ -> },
            onSmallPlayerViewClick = {},
            onPromotionClick = { _, _, _, _ -> },
            onBookClick = {},
            onAuthenticatedHeaderLinkClick = {},
            onAuthorClick = {},
            onNarratorClick = {},
            onResumeLastListenedBookClick = {},
            onViewAllLinkClick = {},
            onSeekBarDragStop = {},
            playbackState = PlayerActionsRepository.PlaybackState.STOPPED,
        )
    }
}
