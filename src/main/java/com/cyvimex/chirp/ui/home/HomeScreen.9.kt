/*
 * Calls HomeScreen from Compose previews in four fixed situations: an in-progress book with ten
 * library items and a pending daily streak banner, an offline screen with an empty library, a
 * loading screen, and a broken-streak banner. Each preview wraps the call in
 * ChirpThemePreviewSurface and builds its library from a static PagingData flow collected into
 * LazyPagingItems, so no paging source is involved. Every callback is a no-op lambda whose arity
 * matches its HomeScreen parameter, and playback is always STOPPED. The only state the previews
 * share is the empty fakePromotions list.
 */
package com.cyvimex.chirp.ui.home

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.Streak
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.peldera.MerchandisingPlacementsQuery
import java.time.LocalDate
import kotlinx.coroutines.flow.flowOf

/**
 * Shared by all four previews; because it is empty, HomeScreen is always previewed with no
 * merchandising placements to lay out.
 */
private val fakePromotions = emptyList<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>()

@DayNightPreviews
@Composable
fun HomeScreenWithPurchasedContentActiveAudiobookAndStreakBannerPreview() {
    // Title, authors and cover URL come from this record, while progressText is a fixed string
    // that is not computed from it.
    val record = rememberPreviewAudiobookRecord(state = BookState.IN_PROGRESS)
    // Ten Unit values become one static page: PagingData.from holds them as already loaded and
    // flowOf emits that page once, so the collected LazyPagingItems reports ten items without any
    // loading step.
    val items = flowOf(PagingData.from(List(10) { Unit })).collectAsLazyPagingItems()
    ChirpThemePreviewSurface {
        HomeScreen(
            title = record.displayTitle,
            authors = record.displayAuthors,
            coverUrl = record.coverURL.toString(),
            progressText = "39%",
            userFirstName = "Bob",
            libraryItems = items,
            homeScreenState = HomeScreenState.SomeBooks,
            promotions = fakePromotions,
            streakBannerState = StreakBannerState.PendingDaily,
            onContinuePlayingClick = { _, _, _ -> },
            onBookDetailsClick = { _, _, _ -> },
            onPromotionClick = { _, _, _, _ -> },
            onPurchasedBookClick = {},
            onDismissPromotion = {},
            onSeeAllClick = {},
            onStreakClick = {},
            onDismissStreakBanner = {},
            onCoverStripBookClick = {},
            onFavoriteClick = {},
            onTryAllSectionClick = {},
            onLastListenedClick = {},
            onRetryClick = {},
            playbackState = PlayerActionsRepository.PlaybackState.STOPPED,
        )
    }
}

@DayNightPreviews
@Composable
fun HomeScreenOfflinePreview() {
    ChirpThemePreviewSurface {
        val record = rememberPreviewAudiobookRecord(state = BookState.IN_PROGRESS)
        // Pairs the Offline state with zero library items, while the streak banner stays
        // PendingDaily as in the first preview, so the differences come from the state and the
        // empty library.
        HomeScreen(
            title = record.displayTitle,
            authors = record.displayAuthors,
            coverUrl = record.coverURL.toString(),
            progressText = "39%",
            userFirstName = "Bob",
            libraryItems = flowOf(PagingData.from(List(0) { Unit })).collectAsLazyPagingItems(),
            homeScreenState = HomeScreenState.Offline,
            promotions = fakePromotions,
            streakBannerState = StreakBannerState.PendingDaily,
            onContinuePlayingClick = { _, _, _ -> },
            onBookDetailsClick = { _, _, _ -> },
            onPromotionClick = { _, _, _, _ -> },
            onPurchasedBookClick = {},
            onDismissPromotion = {},
            onSeeAllClick = {},
            onStreakClick = {},
            onDismissStreakBanner = {},
            onCoverStripBookClick = {},
            onFavoriteClick = {},
            onTryAllSectionClick = {},
            onLastListenedClick = {},
            onRetryClick = {},
            playbackState = PlayerActionsRepository.PlaybackState.STOPPED,
        )
    }
}

@DayNightPreviews
@Composable
fun LoadingPreview() {
    ChirpThemePreviewSurface {
        // Book fields are empty strings and no record is built; this is the only preview that
        // passes isLoading, and the others take HomeScreen's default for it.
        HomeScreen(
            title = "",
            authors = "",
            coverUrl = "",
            progressText = "",
            userFirstName = "Bob",
            isLoading = true,
            libraryItems = flowOf(PagingData.from(List(0) { Unit })).collectAsLazyPagingItems(),
            homeScreenState = HomeScreenState.SomeBooks,
            promotions = fakePromotions,
            streakBannerState = StreakBannerState.PendingDaily,
            onContinuePlayingClick = { _, _, _ -> },
            onBookDetailsClick = { _, _, _ -> },
            onPromotionClick = { _, _, _, _ -> },
            onPurchasedBookClick = {},
            onDismissPromotion = {},
            onSeeAllClick = {},
            onStreakClick = {},
            onDismissStreakBanner = {},
            onCoverStripBookClick = {},
            onFavoriteClick = {},
            onTryAllSectionClick = {},
            onLastListenedClick = {},
            onRetryClick = {},
            playbackState = PlayerActionsRepository.PlaybackState.STOPPED,
        )
    }
}

@DayNightPreviews
@Composable
fun StreakBannerPreview() {
    // A fixed anchor makes the rendered streak dates the same on every run instead of following
    // the current date.
    val anchorDate = LocalDate.of(2026, 2, 15)

    // Both streaks end on the anchor; this one starts two weeks, that is fourteen days, before it.
    val previousStreak = Streak(anchorDate.minusWeeks(2), anchorDate)

    // Starts four days before the anchor, ten days later than the previous streak's start, and
    // goes into BrokenStreak as currentStreak beside previousStreak.
    val brokenStreak = Streak(anchorDate.minusDays(4), anchorDate)
    ChirpThemePreviewSurface {
        val record = rememberPreviewAudiobookRecord(state = BookState.IN_PROGRESS)
        HomeScreen(
            title = record.displayTitle,
            authors = record.displayAuthors,
            coverUrl = record.coverURL.toString(),
            progressText = "39%",
            userFirstName = "Bob",
            libraryItems = flowOf(PagingData.from(List(0) { Unit })).collectAsLazyPagingItems(),
            homeScreenState = HomeScreenState.SomeBooks,
            promotions = fakePromotions,
            streakBannerState = StreakBannerState.BrokenStreak(
                previousStreak = previousStreak,
                currentStreak = brokenStreak,
            ),
            onContinuePlayingClick = { _, _, _ -> },
            onBookDetailsClick = { _, _, _ -> },
            onPromotionClick = { _, _, _, _ -> },
            onPurchasedBookClick = {},
            onDismissPromotion = {},
            onSeeAllClick = {},
            onStreakClick = {},
            onDismissStreakBanner = {},
            onCoverStripBookClick = {},
            onFavoriteClick = {},
            onTryAllSectionClick = {},
            onLastListenedClick = {},
            onRetryClick = {},
            playbackState = PlayerActionsRepository.PlaybackState.STOPPED,
        )
    }
}
