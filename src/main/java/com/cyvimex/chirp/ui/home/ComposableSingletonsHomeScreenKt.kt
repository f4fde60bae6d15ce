/*
 * Holds three fixed composable lambdas as object-level values, so each is created once and reused
 * wherever it is referenced. The first draws a close icon. The other two render HomeScreen with
 * every book list null, a fixed progress and username, no banner or confetti, and callbacks that
 * ignore their arguments. Those two calls match in every argument except homeScreenState, so they
 * show the same screen in its empty and loading states.
 */
package com.cyvimex.chirp.ui.home

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository

object ComposableSingletonsHomeScreenKt {
    /**
     * Tints the close icon with the current MaterialTheme onBackground colour at 60% opacity, so
     * it tracks whatever palette the surrounding theme supplies while staying dimmer than
     * full-strength foreground.
     */
    internal val lambda1: @Composable () -> Unit =
            {
                Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        tint =
                                MaterialTheme.colors
                                        .onBackground
                                        .copy(alpha = 0.60f)
                )
            }

    /**
     * Renders HomeScreen in the NoBooks state with no book data and no-op callbacks, so taps do
     * nothing, and playback is held at STOPPED.
     */
    internal val lambda2: @Composable () -> Unit =
            {
                HomeScreen(
                        books = null,
                        recommendedBooks = null,
                        mostPopularBooks = null,
                        progress = "0%",
                        username = "John",
                        displayUserBanner = false,
                        confetti = null,
                        homeScreenState = HomeScreenState.NoBooks,
                        promotions = fakePromotions,
                        openBookFromWebSearch = { _, _, _ -> },
                        openSeriesFromWebSearch = { _, _, _ -> },
                        openBookDeepLinkHandler = {},
                        onMerchandisingPromotionsScreenButtonClick = { _, _, _, _ -> },
                        onCurrentlyListeningBookshelfClick = {},
                        onChirpUpdatesBannerClick = {},
                        onRecommendedBookClick = {},
                        onMostPopularBookClick = {},
                        onMerchandisingPromotionsSeeAllClick = {},
                        onSearchIconClick = {},
                        onChirpUpdatesSeeAllClick = {},
                        playbackState = PlayerActionsRepository.PlaybackState.STOPPED
                )
            }

    /**
     * Passes the same arguments as lambda2 except that homeScreenState is Loading, so any
     * difference between the two renderings comes from that state alone.
     */
    internal val lambda3: @Composable () -> Unit =
            {
                HomeScreen(
                        books = null,
                        recommendedBooks = null,
                        mostPopularBooks = null,
                        progress = "0%",
                        username = "John",
                        displayUserBanner = false,
                        confetti = null,
                        homeScreenState = HomeScreenState.Loading,
                        promotions = fakePromotions,
                        openBookFromWebSearch = { _, _, _ -> },
                        openSeriesFromWebSearch = { _, _, _ -> },
                        openBookDeepLinkHandler = {},
                        onMerchandisingPromotionsScreenButtonClick = { _, _, _, _ -> },
                        onCurrentlyListeningBookshelfClick = {},
                        onChirpUpdatesBannerClick = {},
                        onRecommendedBookClick = {},
                        onMostPopularBookClick = {},
                        onMerchandisingPromotionsSeeAllClick = {},
                        onSearchIconClick = {},
                        onChirpUpdatesSeeAllClick = {},
                        playbackState = PlayerActionsRepository.PlaybackState.STOPPED
                )
            }
}
