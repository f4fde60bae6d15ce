/*
 * Builds the home screen from view-model state and hands it to a stateless layout. The stateful
 * HomeScreen collects the view model's flows and its RxJava player state. From these it derives
 * the active audiobook's display fields and a loading, no-books or some-books state, then passes
 * plain values and callbacks to the stateless overload. That overload shows a full-screen loader
 * while the book count is unknown. Otherwise it shows a scrolling column with a welcome section
 * and, only when online, a promotions section. Click handlers are built here and report back
 * through the view model or the navigation callbacks, often passing a visible label for tracking
 * first.
 */
package com.cyvimex.chirp.ui.home

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.kingfisher.Streak
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.components.BannerImage
import com.cyvimex.chirp.ui.components.FullscreenLoader
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.components.StatusBarProtection
import com.cyvimex.chirp.ui.theme.Black20
import com.cyvimex.chirp.ui.theme.ChirpTheme
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin100
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark
import com.cyvimex.chirp.ui.theme.Shapes
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.theme.oswaldFontFamily
import com.cyvimex.chirp.ui.theme.tertiaryBackgroundColor
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import com.cyvimex.chirp.ui.utils.formatOffsetAsPercent
import com.peldera.MerchandisingPlacementsQuery
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stateful entry point: every value comes from one Hilt view model, and the five navigation
 * callbacks default to no-ops, so the screen can be composed without wiring any of them.
 */
@Composable
fun HomeScreen(
    navigateToLibrary: () -> Unit = {},
    navigateToProfile: () -> Unit = {},
    playInPlayer: (String) -> Unit = {},
    navigateToPlayer: (String) -> Unit = {},
    navigateToAudiobookDetails: (String) -> Unit = {}
) {
    // Every flow and handler below comes from this single view model instance, which the remember
    // keys further down also use to keep lambdas stable.
    val model = hiltViewModel<HomeViewModel>()
    // No initial value is passed, so these are state flows, and their current value is shown on
    // the first frame.
    val activeUserFirstName by model.activeUserFirstName.collectAsState()
    val promotionPlacements by model.promotionPlacements.collectAsState()
    // remember creates the pager flow once for this composition; the resulting lazy paging items
    // are read by index in the recent-audiobooks row.
    val recentAudiobooks = remember { model.getRecentAudiobooks() }.collectAsLazyPagingItems()
    // Follows model.isOnline, so later connectivity changes recompose the screen.
    val isOnline by model.isOnline.collectAsState()

    // Keyed on model so the flow is built once per view model rather than on every recomposition;
    // it starts as null, so until the first emission every active-audiobook field below is null or
    // zero.
    val activeAudiobookPosition by remember(model) { model.getActiveAudiobookPosition() }.collectAsState(null)
    val audiobookRecord = activeAudiobookPosition?.audiobook
    // Null with no active audiobook.
    val activeAudiobookCoverURL = audiobookRecord?.coverURL?.toString()
    val activeAudiobookTitle = audiobookRecord?.displayTitle
    val activeAudiobookAuthor = audiobookRecord?.displayAuthors
    // With no record the duration falls back to 0, which the check below turns into a null
    // percentage.
    val activeAudiobookDuration = audiobookRecord?.durationMs ?: 0
    // With no position the offset is 0, which is only used when a positive duration exists.
    val activeAudiobookOffset = activeAudiobookPosition?.position?.overallOffset ?: 0L
    val activeAudiobookPercentComplete = when {
        // Only a positive duration is divided, so a missing or zero-length book yields null
        // instead of dividing by zero; for example, an offset of 30000 over a duration of 120000
        // passes 0.25 to formatOffsetAsPercent. A null percentage also hides the active-audiobook
        // card, because WelcomeSection needs all four fields to be non-null.
        activeAudiobookDuration > 0 -> formatOffsetAsPercent(activeAudiobookOffset / activeAudiobookDuration.toFloat())
        else -> null
    }

    // The RxJava source is subscribed once thanks to remember; getInitialPlayerState supplies the
    // value shown before the first emission.
    val playerState by remember { model.playerState }.subscribeAsState(model.getInitialPlayerState())
    val playbackState = playerState.playbackState

    // Keyed on model so the same lambda instances survive recomposition; ActiveAudiobookCard
    // remembers its click handler keyed on play and pause, so fresh lambdas here would rebuild it
    // every time.
    val handlePlay = remember(model) { { model.play() } }
    val handlePause = remember(model) { { model.pause() } }
    // Rebuilt whenever the active record or the callback changes, so a tap always opens the book
    // currently shown.
    val handleCoverClick: () -> Unit = remember(audiobookRecord, navigateToPlayer) {
        {
            // A null record or id skips the call, so the tap then does nothing.
            audiobookRecord?.id?.let { id -> navigateToPlayer(id) }
        }
    }

    // Derive screen state from audiobook count
    val audiobookCount by model.audiobookCount.collectAsState(null)
    // The count is null until the flow first emits, which gives the loader; exactly 0 gives the
    // first-purchase prompt, and any other value gives the greeting layout.
    val screenState = when (audiobookCount) {
        null -> HomeScreenState.Loading
        0 -> HomeScreenState.NoBooks
        else -> HomeScreenState.SomeBooks
    }

    // Streak banner state
    val streakBannerState by model.streakBannerState.collectAsState(StreakBannerState.None)

    // The first seven arguments are positional and must stay in the stateless overload's order:
    // title, author, cover URL, percentage, first name, online flag, paging items.
    HomeScreen(
        activeAudiobookTitle,
        activeAudiobookAuthor,
        activeAudiobookCoverURL,
        activeAudiobookPercentComplete,
        activeUserFirstName,
        isOnline,
        recentAudiobooks,
        screenState = screenState,
        currentPromotions = promotionPlacements,
        streakBannerState = streakBannerState,
        handleSeeTodayDealsClick = remember(model) { model::handleSeeTodayDealsClick },
        handleBrowseAllDealsClick = remember(model) { model::handleBrowseAllDealsClick },
        handleCurrentPromotionClick = remember(model) { model::handleCurrentPromotionClick },
        trackMyLibraryClick = remember(model) { model::trackMyLibraryClick },
        trackRecentAudiobookCoverClick = remember(model) { model::trackRecentAudiobookCoverClick },
        onBannerClick = {
            if (streakBannerState != StreakBannerState.None) {
                // This lambda is not remembered, so each recomposition captures the latest
                // streakBannerState; while a banner is showing it dismisses the banner first and
                // then opens the profile, and with None the tap does nothing.
                model.dismissBanner()
                navigateToProfile()
            }
        },
        onBannerDismiss = remember(model) { model::dismissBanner },
        navigateToLibrary = navigateToLibrary,
        playInPlayer = playInPlayer,
        navigateToAudiobookDetails = navigateToAudiobookDetails,
        play = handlePlay,
        pause = handlePause,
        navigateToPlayer = handleCoverClick,
        playbackState = playbackState
    )

}

/**
 * Stateless overload: all data and callbacks are parameters, so the previews below render it with
 * fixed values; apart from the scroll state it keeps no state of its own.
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
    handleSeeTodayDealsClick: (label: String, context: Context, activity: Activity?) -> Unit,
    handleBrowseAllDealsClick: (label: String, context: Context, activity: Activity?) -> Unit,
    trackMyLibraryClick: (label: String) -> Unit,
    handleCurrentPromotionClick: (merchandisingPlacement: HomeViewModel.MerchandisingPlacement, index: Int, context: Context, activity: Activity?) -> Unit,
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
    // Remembered outside the when, so the scroll position persists even while the Loading branch
    // temporarily replaces the column.
    val scrollState = rememberScrollState()

    // Loading shows only the loader; NoBooks and SomeBooks share the else branch and only differ
    // inside WelcomeSection.
    when (screenState) {
        HomeScreenState.Loading -> FullscreenLoader()
        else -> {
            Surface(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .semantics {
                            // Tag for locating the whole screen through its semantics.
                            testTag = "Home Screen"
                        }
            ) {
                // The whole content scrolls as one column; the 16dp bottom padding is applied
                // inside the scroll, so it appears after the last item rather than as a fixed
                // margin.
                Column(
                    modifier =
                        Modifier
                            .verticalScroll(scrollState)
                            .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // WelcomeSection decides everything above the promotions from screenState; it
                    // gets the today's-deals handler but none of the promotion handlers.
                    WelcomeSection(
                        firstName = activeUserFirstName,
                        activeAudiobookTitle = activeAudiobookTitle,
                        activeAudiobookAuthor = activeAudiobookAuthor,
                        activeAudiobookCoverURL = activeAudiobookCoverURL,
                        activeAudiobookPercentComplete = activeAudiobookPercentComplete,
                        recentAudiobooks = recentAudiobooks,
                        screenState = screenState,
                        streakBannerState = streakBannerState,
                        seeTodayDealsClick = handleSeeTodayDealsClick,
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
                        // The spacer sits inside the online check, so no empty gap remains when
                        // the promotions are hidden.
                        Spacer(modifier = Modifier.height(40.dp))
                        NewForYouSection(
                            currentPromotions = currentPromotions,
                            currentPromotionClick = handleCurrentPromotionClick,
                            browseAllDealsClick = handleBrowseAllDealsClick
                        )
                    }
                }
            }

            // Emitted after the Surface as its sibling in the caller's layout, and only outside
            // the Loading state.
            StatusBarProtection()
        }
    }
}

/**
 * Picks the top part of the screen from screenState; a Loading state reaches the empty else branch
 * and emits nothing.
 */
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
    seeTodayDealsClick: (String, Context, Activity?) -> Unit,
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
    when (screenState) {
        HomeScreenState.NoBooks -> {
            // With no purchased books the section starts with the banner image and the purchase
            // prompt, without the status-bar spacer; the streak banner and audiobook sections are
            // never shown in this state.
            BannerImage(id = R.drawable.home_banner)
            Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                NoPurchaseWelcomeHeader(seeTodayDealsClick = seeTodayDealsClick)
            }
        }
        HomeScreenState.SomeBooks -> {
            Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                // below status bar
                Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                // Greets by first name when one is available, otherwise with the generic welcome.
                WithPurchaseWelcomeHeader(firstName = firstName)
                Spacer(modifier = Modifier.height(20.dp))
                // Banner only for a non-None state; StreakBanner would draw nothing for None
                // anyway, but this check also avoids the trailing spacer.
                if (streakBannerState != StreakBannerState.None) {
                    StreakBanner(
                        bannerState = streakBannerState,
                        onBannerClick = onBannerClick,
                        onDismiss = onBannerDismiss,
                    )
                    // Added only together with the banner, so the gap below the greeting stays
                    // 20dp whether or not a banner is shown.
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // Active audiobook when all of its details are known
                if (activeAudiobookTitle != null &&
                    activeAudiobookAuthor != null &&
                    activeAudiobookCoverURL != null &&
                    activeAudiobookPercentComplete != null
                ) {
                    // Takes priority over the recent list: a book with a known title, author,
                    // cover and positive duration always wins, and a zero-duration book falls
                    // through to the recent row.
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

/**
 * Emits a heading, the active-audiobook card and a View my library button straight into the
 * caller's Column.
 */
@Composable
private fun ActiveAudiobookSection(
    activeAudiobookTitle: String,
    activeAudiobookAuthor: String,
    activeAudiobookCoverURL: String,
    activeAudiobookPercentComplete: String,
    play: () -> Unit,
    pause: () -> Unit,
    navigateToPlayer: () -> Unit,
    playbackState: PlayerActionsRepository.PlaybackState,
    trackMyLibraryClick: (String) -> Unit,
    navigateToLibrary: () -> Unit,
) {
    // Read once and used both as the button text and as the tracking label, so both carry the same
    // localized string.
    val viewMyLibrary = stringResource(R.string.home_view_my_library)

    Text(
        text = stringResource(R.string.home_pick_up_where_you_left_off).uppercase(),
        modifier = Modifier.padding(bottom = 12.dp),
        style = Typography.h2.copy(fontSize = 16.sp)
    )

    ActiveAudiobookCard(
        title = activeAudiobookTitle,
        author = activeAudiobookAuthor,
        coverURL = activeAudiobookCoverURL,
        percentComplete = activeAudiobookPercentComplete,
        play = play,
        pause = pause,
        navigateToPlayer = navigateToPlayer,
        playbackState = playbackState,
    )

    Spacer(modifier = Modifier.height(20.dp))
    // Keyed on the label and both callbacks so the click lambda is only rebuilt when one of them
    // changes.
    val onViewMyLibraryClick = remember(viewMyLibrary, trackMyLibraryClick, navigateToLibrary) {
        {
            // Tracking runs before navigation, using the same label the user sees.
            trackMyLibraryClick(viewMyLibrary)
            navigateToLibrary()
        }
    }

    // The Int overload of RoundedCornerShape takes a percentage, so 50 rounds each corner by half
    // the height, giving a pill shape.
    OutlinedButton(
        onClick = onViewMyLibraryClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, Color.Gray),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp)
    ) {
        Text(
            text = viewMyLibrary,
            color = MaterialTheme.colors.onSurface,
            fontSize = 16.sp
        )
    }
}

/**
 * Prompt shown when the user owns no books: a large centred headline and one button leading to
 * today's deals.
 */
@Composable
private fun NoPurchaseWelcomeHeader(
    seeTodayDealsClick: (String, Context, Activity?) -> Unit,
) {
    // Context and the activity are captured during composition because the click handler needs
    // them; the activity may be null, which the handler's Activity? parameter allows.
    val context = LocalContext.current
    val activity = LocalActivity.current
    val seeTodayDeals = stringResource(R.string.home_see_todays_deals)
    Text(
        text = stringResource(R.string.home_your_first_audiobook_awaits),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = Typography.h1.copy(fontSize = 52.sp)
    )
    Spacer(Modifier.height(24.dp))
    // Keyed on all four captured values, so the lambda is rebuilt when the label, handler, context
    // or activity changes.
    val onSeeTodayDealsClick = remember(seeTodayDeals, seeTodayDealsClick, context, activity) {
        { seeTodayDealsClick(seeTodayDeals, context, activity) }
    }
    PrimaryButton(onClick = onSeeTodayDealsClick) {
        Text(seeTodayDeals)
    }
}

@Composable
private fun WithPurchaseWelcomeHeader(
    firstName: String? = null
) {
    // Blank names count as missing: null, empty or whitespace-only values such as "  " fall back
    // to the generic welcome string.
    val welcome =  if(!firstName.isNullOrBlank())  {
         stringResource(R.string.home_welcome_user, firstName)
    }  else {
        stringResource(R.string.home_welcome)
    }
    Text(
        text = welcome,
        style = Typography.h1.copy(fontSize = 42.sp)
    )
}

/**
 * Tappable card for the audiobook in progress; one tap toggles playback and then opens the player.
 */
@Composable
private fun ActiveAudiobookCard(
    title: String,
    author: String,
    coverURL: String,
    percentComplete: String,
    play: () -> Unit,
    pause: () -> Unit,
    navigateToPlayer: () -> Unit,
    playbackState: PlaybackState
) {
    // Toggles playback, then opens the player
    val togglePlaybackAndNavigate = remember(playbackState, play, pause, navigateToPlayer) {
        {
            // Keyed on playbackState, so the lambda tests the current state; only STARTED counts
            // as playing, and every other state resumes.
            if (playbackState == PlaybackState.STARTED) {
                pause()
            } else {
                play()
            }
            // Navigation runs after either branch, so a tap both toggles playback and opens the
            // player.
            navigateToPlayer()
        }
    }

    // clip comes before background and clickable, so both the fill and the ripple follow the 10dp
    // corners; the merged semantics make the card one accessibility node, and its click label
    // follows the playback state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .semantics(mergeDescendants = true) {}
            .background(tertiaryBackgroundColor())
            .clickable(
                onClickLabel = if (playbackState == PlaybackState.STARTED) {
                    "Pause book"
                } else {
                    "Resume book"
                },
                onClick = togglePlaybackAndNavigate
            )
            .semantics { testTag = "Active Audiobook Card" },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cover has no description of its own; the title and author text merged into the
        // card's node describe it instead.
        CoverImage(
            coverURL,
            null,
            Modifier
                .size(160.dp)
                .aspectRatio(1f)
        )

        Column(
            modifier = Modifier.padding(start = 30.dp, end = 10.dp, top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                style = Typography.h3.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The author line is built with a hardcoded "by" prefix around the display authors
            // string.
            Text(text = "by $author")
            Spacer(modifier = Modifier.height(26.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // Weights 0.75 and 0.25 split the remaining row width between the progress text
                // and the play button.
                Text(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .weight(0.75f),
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontSize = 16.sp
                            )
                        ) {
                            // The percentage is bold at 16sp, followed by a plain space and a
                            // smaller 12sp label.
                            append(percentComplete)
                        }
                        append(" ")
                        withStyle(SpanStyle(fontSize = 12.sp)) {
                            // Only the first character is uppercased, so a lowercase resource
                            // still reads as a capitalised word after the percentage.
                            append(
                                stringResource(R.string.complete_chapter_a11y_label)
                                    .replaceFirstChar(Char::uppercaseChar)
                            )
                        }
                    }
                )
                // requiredSize forces the circle to 34dp, and the 6dp padding inside it leaves 34
                // − 2 × 6 = 22dp for the icon.
                Box(
                    modifier = Modifier
                        .background(if (LocalThemeIsDark.current) Color.White else Dolphin100, CircleShape)
                        .requiredSize(34.dp)
                        .padding(6.dp)
                        .weight(0.25f)
                ) {
                    // The icon mirrors the click behaviour: Pause only while STARTED, otherwise
                    // PlayArrow, tinted with the surface colour against the white or Dolphin100
                    // circle.
                    Image(
                        imageVector = if (playbackState == PlaybackState.STARTED) {
                            Icons.Filled.Pause
                        } else {
                            Icons.Filled.PlayArrow
                        },
                        modifier = Modifier.fillMaxSize(),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.surface)
                    )
                }
            }
        }
    }
}

/**
 * Shows the fixed daily-deals card, then each fetched promotion, then a Browse all deals button,
 * with a divider after every card and one above the first.
 */
@Composable
private fun NewForYouSection(
    currentPromotions: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>?,
    currentPromotionClick: (HomeViewModel.MerchandisingPlacement, Int, Context, Activity?) -> Unit,
    browseAllDealsClick: (String, Context, Activity?) -> Unit,
) {
    // Captured once here for the Browse all deals click; each PromotionCard reads its own context
    // and activity.
    val context = LocalContext.current
    val activity = LocalActivity.current

    // The same string is both the button label and the label passed on click, so the two
    // always match.
    val browseAllDealsLabel = stringResource(R.string.home_browse_all_deals_on_chirp)
    Column(
        Modifier
            .padding(horizontal = 15.dp)
            .semantics { testTag = "New For You Section" },
        Arrangement.Top,
        Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.home_new_for_you).uppercase(),
            modifier = Modifier.fillMaxWidth(),
            fontFamily = oswaldFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Divider above the first card, so the list is bounded on both sides.
        Divider()

        DailyDealsCard(
            currentPromotionClick,
        )

        Divider()
        // A null or empty list leaves only the daily-deals card between its two dividers.
        currentPromotions?.let { promos ->
            if (promos.isNotEmpty()) {
                // Each query result is copied field by field into the view model's placement type,
                // with only an image URL and no drawable resource. Positions start at 2 because
                // position 1 belongs to the daily-deals card: the first fetched promotion reports
                // 2 and the third reports 4.
                promos.forEachIndexed { index, placement ->
                    val merchandisingPlacement =
                        HomeViewModel.MerchandisingPlacement(
                            id = placement.id,
                            title = placement.title,
                            subtitle = placement.subtitle,
                            imageSrcUrl = placement.imageSrcUrl,
                            clickThroughPath = placement.clickthroughPath,
                        )
                    PromotionCard(
                        merchandisingPlacement,
                        currentPromotionClick,
                        index + 2,
                    )
                    Divider()
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Not remembered, so the lambda is rebuilt on each recomposition with the current context
        // and activity.
        OutlinedButton(
            onClick = { browseAllDealsClick(browseAllDealsLabel, context, activity) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
            shape = RoundedCornerShape(50),
            border = BorderStroke(1.dp, Black20),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
        ) {
            Text(
                browseAllDealsLabel,
                color = MaterialTheme.colors.onSurface,
                fontSize = 16.sp,
            )
        }
    }
}

// Returns null when no banner should be shown.
@Composable
private fun getStreakBannerContent(
    bannerState: StreakBannerState,
): StreakBannerContent? = when (bannerState) {
    is StreakBannerState.DailyRecord -> StreakBannerContent(
        title = stringResource(
            R.string.streak_banner_day_title,
            bannerState.streak.lengthDays,
        ),
        subtitle = stringResource(R.string.streak_banner_record_subtitle),
    )

    is StreakBannerState.WeeklyRecord -> StreakBannerContent(
        title = stringResource(
            R.string.streak_banner_week_title,
            bannerState.streak.lengthWeeks,
        ),
        subtitle = stringResource(R.string.streak_banner_record_subtitle),
    )

    // Both pending states share one title and differ only in subtitle; the record states above
    // fill their title with the streak's length in days or in weeks.
    StreakBannerState.PendingDaily -> StreakBannerContent(
        title = stringResource(R.string.streak_banner_continue_title),
        subtitle = stringResource(R.string.streak_banner_pending_daily_subtitle),
    )

    StreakBannerState.PendingWeekly -> StreakBannerContent(
        title = stringResource(R.string.streak_banner_continue_title),
        subtitle = stringResource(R.string.streak_banner_pending_weekly_subtitle),
    )

    // None maps to no content, which makes StreakBanner return before drawing anything.
    StreakBannerState.None -> null
}

/**
 * Row with a bolt image, a title and subtitle, and a close button; tapping the row and dismissing
 * it call separate callbacks.
 */
@Composable
fun StreakBanner(
    bannerState: StreakBannerState,
    onBannerClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returns before emitting anything when there is no content, so a None state draws nothing
    // even if a caller skips its own check.
    val content = getStreakBannerContent(bannerState) ?: return
    val dismissLabel = stringResource(R.string.streak_banner_dismiss)
    val showLabel = stringResource(R.string.streak_banner_show_streaks)

    // clickable comes before padding, so the whole padded area responds to taps; dismiss is also
    // offered as a custom accessibility action, and its lambda returns true to report the action
    // as handled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(tertiaryBackgroundColor())
            .clickable(onClickLabel = showLabel, onClick = onBannerClick)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .semantics(mergeDescendants = false) {
                testTag = "Streak Banner"
                customActions = listOf(
                    CustomAccessibilityAction(dismissLabel) {
                        onDismiss()
                        true
                    }
                )
            },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative only, so it has no content description.
        Image(
            painter = painterResource(R.drawable.streak_bolt),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = content.title,
                style = Typography.body1.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            Text(
                text = content.subtitle,
                style = Typography.body1.copy(
                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
        }
        // A separate dismiss target inside the clickable row; tapping it calls onDismiss, not
        // onBannerClick.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .size(24.dp)
                .semantics(mergeDescendants = false) {
                    testTag = "Dismiss Streak Banner Button"
                },
        ) {
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.streak_banner_dismiss))
        }
    }
}

/**
 * Renders the four content-bearing banner states stacked in the app theme.
 */
@Preview
@Composable
fun StreakBannerPreview() {
    // A Streak holds only its first and last date: these give a 3-week and a 7-day streak.
    val weeklyStreak = Streak(
        start = LocalDate.now().minusWeeks(2),
        end = LocalDate.now(),
    )
    val dailyStreak = Streak(
        start = LocalDate.now().minusDays(6),
        end = LocalDate.now(),
    )
    ChirpTheme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // One banner per state that has content; None is left out because it would draw
                // nothing.
                StreakBanner(StreakBannerState.WeeklyRecord(weeklyStreak), {}, {})
                StreakBanner(StreakBannerState.DailyRecord(dailyStreak), {}, {})
                StreakBanner(StreakBannerState.PendingWeekly, {}, {})
                StreakBanner(StreakBannerState.PendingDaily, {}, {})
            }
        }
    }
}

/**
 * Heading followed by a horizontal row of recent audiobook covers; tapping a cover
 * tracks the click and then opens the audiobook's details.
 */
@Composable
private fun RecentAudiobooksSection(
    items: LazyPagingItems<AudiobookWithAttributes>,
    navigateToAudiobookDetails: (String) -> Unit,
    trackRecentAudiobookCoverClick: (String) -> Unit,
) {
    Text(
        text = stringResource(R.string.home_recent).uppercase(),
        fontFamily = oswaldFontFamily,
        modifier = Modifier.padding(
            bottom = 12.dp,
        ),
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
    )

    // Lays the covers out horizontally with 16dp gaps and tags the row for lookup through
    // semantics.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.semantics { testTag = "Recent Audiobooks List" },
    ) {
        // Keys come from the audiobook id, so covers keep their identity as pages load; LazyRow
        // requires keys to be unique, so two items with the same id would fail.
        items(
            count = items.itemCount,
            key = items.itemKey { it.audiobook.id },
        ) { index ->
            items[index]?.let { item ->
                val audiobook = item.audiobook
                // Reading items[index] is what lets paging fetch further pages, and a null
                // placeholder renders nothing until its item arrives; clip precedes clickable, so
                // the ripple stays rounded.
                CoverImage(
                    coverImageUrl = audiobook.coverURL.toString(),
                    contentDescription = audiobook.displayTitle,
                    Modifier
                        .size(112.dp)
                        .clip(Shapes.small)
                        .aspectRatio(1f)
                        .clickable {
                            // Tracking runs before navigation, and both receive the same audiobook
                            // id.
                            trackRecentAudiobookCoverClick(audiobook.id)
                            navigateToAudiobookDetails(audiobook.id)
                        },
                )
            }
        }
    }
}

// A clickable card with an optional image on the left and a title and subtitle on the right.
@Composable
private fun MerchandisingPlacementCard(
  title: String,
  subtitle: String,
  imageUrl: String? = null,
  @DrawableRes imageRes: Int? = null,
  onClick: () -> Unit,
) {
  // clip precedes clickable and padding, so the ripple is rounded and covers the 24dp vertical
  // padding too; the merged semantics make the card a single accessibility node.
  Row(
    modifier =
      Modifier.fillMaxWidth()
        .clip(shape = RoundedCornerShape(6.dp))
        .clickable(onClick = onClick)
        .padding(vertical = 24.dp)
        .semantics(mergeDescendants = true) {},
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // static image res preferred over image url
    if (imageRes != null) {
      Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier =
          Modifier.width(150.dp)
            .height(100.dp)
            .clip(RoundedCornerShape(3.dp)),
        contentScale = ContentScale.Crop,
      )
    } else if (imageUrl != null) {
      // The headphones drawable shows while loading and on failure; with neither image given,
      // nothing is drawn here, but the 20dp spacer still indents the text.
      AsyncImage(
        model = imageUrl,
        contentDescription = title,
        modifier =
          Modifier.width(150.dp)
            .height(100.dp)
            .clip(RoundedCornerShape(3.dp)),
        placeholder = painterResource(R.drawable.headphones),
        error = painterResource(R.drawable.headphones),
        contentScale = ContentScale.Crop,
      )
    }
    Spacer(modifier = Modifier.width(20.dp))
    Column(
      modifier = Modifier.align(Alignment.CenterVertically),
      horizontalAlignment = Alignment.Start,
    ) {
      Text(title, style = Typography.body1.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold))
      Spacer(Modifier.height(8.dp))
      Text(subtitle)
    }
  }
}

/**
 * Adapts a placement to the generic card and passes its position, context and activity to the
 * click handler.
 */
@Composable
private fun PromotionCard(
  placement: HomeViewModel.MerchandisingPlacement,
  performClickAction:
    (HomeViewModel.MerchandisingPlacement, Int, Context, Activity?) -> Unit,
  position: Int,
) {
  val context = LocalContext.current
  val activity = LocalActivity.current

  // Keyed on all five captured values, so the lambda always reports the current placement,
  // position, context and activity.
  val onClick =
    remember(placement, performClickAction, position, context, activity) {
      {
        performClickAction(placement, position, context, activity)
      }
    }
  MerchandisingPlacementCard(
    title = placement.title,
    subtitle = placement.subtitle,
    imageUrl = placement.imageSrcUrl,
    imageRes = placement.imageRes,
    onClick = onClick,
  )
}

/**
 * Fixed placement that goes to the same click handler as fetched promotions, with position 1.
 */
@Composable
private fun DailyDealsCard(
  performClickAction:
    (HomeViewModel.MerchandisingPlacement, Int, Context, Activity?) -> Unit
) {
  PromotionCard(
    placement =
      HomeViewModel.MerchandisingPlacement(
        title = "Deals in Your Categories",
        subtitle = "New deals, every day.",
        imageRes =
          com.cyvimex.chirp.R.drawable.daily_deals,
        clickThroughPath = "/home",
        testTag =
          "current_promotions_prompt_deals_in_your_categories",
      ),
    performClickAction = performClickAction,
    position = 1,
  )
}

/**
 * Empty, so the purchased-content preview has zero paging items and shows no recent-audiobooks
 * row.
 */
private val fakeBooks: List<AudiobookWithAttributes> = listOf<AudiobookWithAttributes>()

/**
 * Empty; both previews also pass isOnline as false, so the promotions section is not rendered in
 * either one.
 */
private val fakePromotions: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement> =
  listOf<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>()

@Composable
@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
public fun HomeScreenNoPurchasedContentPreview() {
  // Empty paging data whose refresh, prepend and append states are all NotLoading, without end of
  // pagination reached, so the items report zero entries and no load in progress.
  val pagedItems = MutableStateFlow(
      PagingData.empty<AudiobookWithAttributes>(
          LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false),
              LoadState.NotLoading(false))
      )
          ).collectAsLazyPagingItems()
  ChirpThemePreviewSurface {
    // NoBooks state: the banner image and purchase prompt show; the "0%" percentage has no effect
    // because this state never shows the active card.
    HomeScreen(
      null,
      null,
      null,
      "0%",
      null,
      false,
      pagedItems,
      HomeScreenState.NoBooks,
      fakePromotions,
      StreakBannerState.None,
      { _, _, _ -> },
      { _, _, _ -> },
      {},
      { _, _, _, _ -> },
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      PlayerActionsRepository.PlaybackState.STOPPED
    )
  }
}

@Composable
@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
public fun HomeScreenPurchasedContentNoActiveContentPreview() {
  val pagedItems =
      MutableStateFlow(
          PagingData.from(fakeBooks)
      ).collectAsLazyPagingItems()
  ChirpThemePreviewSurface {
    // SomeBooks with a first name but no title, so the greeting shows with neither the active card
    // nor, given the empty list, the recent row.
    HomeScreen(
      null,
      null,
      null,
      "0%",
      "John",
      false,
      pagedItems,
      HomeScreenState.SomeBooks,
      fakePromotions,
      StreakBannerState.None,
      { _, _, _ -> },
      { _, _, _ -> },
      {},
      { _, _, _, _ -> },
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      PlayerActionsRepository.PlaybackState.STOPPED
    )
  }
}
