package com.cyvimex.chirp.ui.home

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.components.FullscreenLoader
import com.cyvimex.chirp.ui.components.StatusBarProtection
import com.peldera.MerchandisingPlacementsQuery

/**
 * Stateless home screen: every click, tracking and playback action is handed to a caller-supplied
 * callback. recentAudiobooks and currentPromotions may be null and are passed through unchanged.
 */
@Composable
fun HomeScreen(
    activeAudiobookTitle: String?,
    activeAudiobookAuthor: String? = null,
    activeAudiobookCoverURL: String? = null,
    activeAudiobookPercentComplete: String? = null,
    activeUserFirstName: String? = null,
    isOnline: Boolean = true,
    recentAudiobooks: LazyPagingItems<AudiobookWithAttributes>?,
    screenState: HomeScreenState,
    currentPromotions: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>?,
    streakBannerState: StreakBannerState = StreakBannerState.None,
    handleSeeTodayDealsClick: (impressionId: String, context: Context, activity: Activity) -> Unit,
    handleBrowseAllDealsClick: (impressionId: String, context: Context, activity: Activity) -> Unit,
    trackMyLibraryClick: (impressionId: String) -> Unit,
    handleCurrentPromotionClick: (merchandisingPlacement: HomeViewModel.MerchandisingPlacement, index: Int, context: Context, activity: Activity) -> Unit,
    trackRecentAudiobookCoverClick: (String) -> Unit,
    onBannerClick: () -> Unit = {},
    onBannerDismiss: () -> Unit = {},
    navigateToLibrary: () -> Unit,
    playInPlayer: (audiobookId: String) -> Unit,
    navigateToAudiobookDetails: (String) -> Unit,
    play: () -> Unit,
    pause: () -> Unit,
    navigateToPlayer: () -> Unit,
    playbackState: PlayerActionsRepository.PlaybackState
) {
    // Remembered above the state switch, so the scroll position survives a trip through Loading
    // and back.
    val scrollState = rememberScrollState()

    // Only Loading swaps in the fullscreen loader. Every other state renders the content, and
    // WelcomeSection receives screenState to tell those states apart.
    when (screenState) {
        HomeScreenState.Loading -> FullscreenLoader()
        else -> {
            Surface(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .semantics {
                            // Semantics-based lookups must use exactly this string, so renaming it
                            // changes how the screen is found.
                            testTag = "Home Screen"
                        }
            ) {
                Column(
                    modifier =
                        Modifier
                            .verticalScroll(scrollState)
                            .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    WelcomeSection(
                        activeUserFirstName = activeUserFirstName,
                        activeAudiobookTitle = activeAudiobookTitle,
                        activeAudiobookAuthor = activeAudiobookAuthor,
                        activeAudiobookCoverURL = activeAudiobookCoverURL,
                        activeAudiobookPercentComplete = activeAudiobookPercentComplete,
                        recentAudiobooks = recentAudiobooks,
                        screenState = screenState,
                        streakBannerState = streakBannerState,
                        handleSeeTodayDealsClick = handleSeeTodayDealsClick,
                        trackMyLibraryClick = trackMyLibraryClick,
                        trackRecentAudiobookCoverClick = trackRecentAudiobookCoverClick,
                        onBannerClick = onBannerClick,
                        onBannerDismiss = onBannerDismiss,
                        navigateToLibrary = navigateToLibrary,
                        navigateToAudiobookDetails = navigateToAudiobookDetails,
                        play = play,
                        pause = pause,
                        navigateToPlayer = navigateToPlayer,
                        playbackState = playbackState
                    )

                    // Promotions are only shown while the device is online
                    if (isOnline) {
                        // The spacer sits inside the online check, so the offline layout ends at
                        // WelcomeSection with no trailing gap.
                        Spacer(modifier = Modifier.height(40.dp))
                        NewForYouSection(
                            currentPromotions = currentPromotions,
                            handleCurrentPromotionClick = handleCurrentPromotionClick,
                            handleBrowseAllDealsClick = handleBrowseAllDealsClick
                        )
                    }
                }
            }

            // Emitted after the Surface and outside the scrolling Column, so it stays fixed while
            // the content scrolls.
            StatusBarProtection()
        }
    }
}
