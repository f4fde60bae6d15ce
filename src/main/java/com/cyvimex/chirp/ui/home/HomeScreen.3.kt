package com.cyvimex.chirp.ui.home

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.components.BannerImage

@Composable
private fun WelcomeSection(
    firstName: String? = null,
    activeAudiobookTitle: String?,
    activeAudiobookAuthor: String?,
    activeAudiobookCoverURL: String?,
    activeAudiobookPercentComplete: String?,
    recentAudiobooks: LazyPagingItems<AudiobookWithAttributes>?,
    screenState: HomeScreenState,
    streakBannerState: StreakBannerState = StreakBannerState.None,
    seeTodayDealsClick: (String, Context, Activity) -> Unit,
    trackMyLibraryClick: (String) -> Unit,
    trackRecentAudiobookCoverClick: (String) -> Unit,
    onBannerClick: () -> Unit = {},
    onBannerDismiss: () -> Unit = {},
    navigateToLibrary: () -> Unit,
    navigateToAudiobookDetails: (String) -> Unit,
    play: () -> Unit,
    pause: () -> Unit,
    navigateToPlayer: () -> Unit,
    playbackState: PlayerActionsRepository.PlaybackState
) {
    // Any HomeScreenState other than NoBooks and SomeBooks falls into the empty else branch, so a
    // new state renders nothing here until it gets its own case.
    when (screenState) {
        HomeScreenState.NoBooks -> {
            // The banner sits outside the padded column, so it is not inset by the 15.dp
            // horizontal padding.
            BannerImage(id = R.drawable.home_banner)
            Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                NoPurchaseWelcomeHeader(seeTodayDealsClick = seeTodayDealsClick)
            }
        }
        HomeScreenState.SomeBooks -> {
            Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                // below status bar
                Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                // Unlike NoBooks, this branch reserves status bar height first, so the header
                // starts below it.
                WithPurchaseWelcomeHeader(firstName = firstName)
                Spacer(modifier = Modifier.height(20.dp))
                // The banner and its trailing 20.dp spacer come and go together, so the gap above
                // the next section is the same with or without a banner.
                if (streakBannerState != StreakBannerState.None) {
                    StreakBanner(
                        state = streakBannerState,
                        onClick = onBannerClick,
                        onDismiss = onBannerDismiss,
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // Active audiobook when all of its details are known
                if (activeAudiobookTitle != null &&
                    activeAudiobookAuthor != null &&
                    activeAudiobookCoverURL != null &&
                    activeAudiobookPercentComplete != null
                ) {
                    // A fully known active audiobook always wins. The recent list appears only
                    // when a detail is missing, and nothing appears if recentAudiobooks is null or
                    // has no loaded items yet.
                    ActiveAudiobookSection(
                        activeAudiobookTitle = activeAudiobookTitle,
                        activeAudiobookAuthor = activeAudiobookAuthor,
                        activeAudiobookCoverURL = activeAudiobookCoverURL,
                        activeAudiobookPercentComplete = activeAudiobookPercentComplete,
                        play = play,
                        pause = pause,
                        navigateToPlayer = navigateToPlayer,
                        playbackState = playbackState,
                        trackMyLibraryClick = trackMyLibraryClick,
                        navigateToLibrary = navigateToLibrary
                    )
                } else if (recentAudiobooks != null && recentAudiobooks.itemCount > 0) {
                    // Recent audiobooks only when there is no active audiobook
                    RecentAudiobooksSection(
                        items = recentAudiobooks,
                        navigateToAudiobookDetails = navigateToAudiobookDetails,
                        trackRecentAudiobookCoverClick = trackRecentAudiobookCoverClick
                    )
                }
            }
        }
        else -> {}
    }
}
