package com.cyvimex.chirp.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.cyvimex.chirp.ui.utils.formatOffsetAsPercent

@Composable
fun HomeScreen(
    navigateToLibrary: () -> Unit = {},
    navigateToProfile: () -> Unit = {},
    playInPlayer: (String) -> Unit = {},
    navigateToPlayer: (String) -> Unit = {},
    navigateToAudiobookDetails: (String) -> Unit = {}
) {
    val model = hiltViewModel<HomeViewModel>()
    val activeUserFirstName by model.activeUserFirstName.collectAsState()
    val promotionPlacements by model.promotionPlacements.collectAsState()
    val recentAudiobooks = remember { model.recentAudiobooks }.collectAsLazyPagingItems()
    // Reads isOnline once, at first composition. Later changes to model.isOnline do not reach this
    // value.
    val isOnline by remember { mutableStateOf(model.isOnline.value) }

    // Null until the first position emits. The values below then fall back to null, 0 or 0L.
    val activeAudiobookPosition by model.activeAudiobookPosition.collectAsState(null)
    val audiobookRecord = activeAudiobookPosition?.audiobook
    // With no active audiobook this is the string "null", because toString is applied to a
    // nullable value.
    val activeAudiobookCoverURL = audiobookRecord?.coverURL.toString()
    val activeAudiobookTitle = audiobookRecord?.displayTitle
    val activeAudiobookAuthor = audiobookRecord?.displayAuthors
    val activeAudiobookDuration = audiobookRecord?.durationMs ?: 0
    val activeAudiobookOffset = activeAudiobookPosition?.position?.overallOffset ?: 0L
    val activeAudiobookPercentComplete = when {
        // The duration > 0 guard gives null instead of dividing by zero. For example, an offset of
        // 1,800,000 ms over 3,600,000 ms gives 0.5.
        activeAudiobookDuration > 0 -> formatOffsetAsPercent(activeAudiobookOffset / activeAudiobookDuration.toFloat())
        else -> null
    }

    val playerState by remember { model.playerState }.subscribeAsState(model.initialPlayerState)
    val playbackState = playerState.playbackState

    // Keeps the same lambda across recompositions.
    val handlePlay = remember(model) { { model.play() } }
    val handlePause = remember(model) { { model.pause() } }
    // Keyed on the record so a click uses the current id. It does nothing when there is no id.
    val handleCoverClick = remember(audiobookRecord, navigateToPlayer) {
        {
            audiobookRecord?.id?.let { id -> navigateToPlayer(id) }
        }
    }

    // Derive screen state from audiobook count
    val audiobookCount by model.audiobookCount.collectAsState(null)
    // Null means the count has not emitted yet, so Loading shows instead of NoBooks.
    val screenState = when (audiobookCount) {
        null -> HomeScreenState.Loading
        0 -> HomeScreenState.NoBooks
        else -> HomeScreenState.SomeBooks
    }

    // Streak banner state
    val streakBannerState by model.streakBannerState.collectAsState(StreakBannerState.None)

    HomeScreen(
        activeAudiobookTitle,
        activeAudiobookAuthor,
        activeAudiobookCoverURL,
        activeAudiobookPercentComplete,
        activeUserFirstName,
        isOnline,
        recentAudiobooks,
        screenState = screenState,
        placements = promotionPlacements,
        streakBannerState = streakBannerState,
        onSeeTodayDealsClick = remember(model) { model::handleSeeTodayDealsClick },
        onViewAllDealsClick = remember(model) { model::handleBrowseAllDealsClick },
        onCurrentPromotionClick = remember(model) { model::handleCurrentPromotionClick },
        onMyLibraryClick = remember(model) { model::trackMyLibraryClick },
        onRecentAudiobookCoverClick = remember(model) { model::trackRecentAudiobookCoverClick },
        onStreakBannerClick = {
            if (streakBannerState != StreakBannerState.None) {
                // Dismisses, then navigates. Clicks while no banner shows do nothing.
                model.dismissBanner()
                navigateToProfile()
            }
        },
        onStreakBannerDismiss = remember(model) { model::dismissBanner },
        navigateToLibrary = navigateToLibrary,
        playInPlayer = playInPlayer,
        navigateToAudiobookDetails = navigateToAudiobookDetails,
        onActiveSessionPlay = handlePlay,
        onActiveSessionPause = handlePause,
        onActiveSessionCoverClick = handleCoverClick,
        playerState = playbackState
    )

}
