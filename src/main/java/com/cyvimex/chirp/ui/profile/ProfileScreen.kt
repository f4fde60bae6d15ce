/*
 * Renders the profile screen in Jetpack Compose: a header with a picture, the user's first name
 * and a settings button, followed by one section chosen from the view model's ProfileScreenState.
 * ProfileScreen collects the name and the state from a Hilt-provided ProfileViewModel. It hands
 * them to the stateless ProfileScreenContent along with the navigation callbacks and the view
 * model's trackEvent and openPelderaPath, and the previews call ProfileScreenContent directly.
 * Each state maps either to a prompt built on the shared InfoCard or to a streak section made of
 * WeeklyStreakCard and StreakSummaryCard. Most taps log a ClientEventConfig through trackEvent
 * before navigating, while the no-books prompt passes its event details to openPelderaPath inside
 * an ExternalUrlConfig.
 */
package com.cyvimex.chirp.ui.profile

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.Streak
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.components.PrimaryButton
import com.cyvimex.chirp.ui.profile.ProfileViewModel.ClientEventConfig
import com.cyvimex.chirp.ui.profile.ProfileViewModel.ExternalUrlConfig
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin130
import com.cyvimex.chirp.ui.theme.Dolphin140
import com.cyvimex.chirp.ui.theme.Dolphin170
import com.cyvimex.chirp.ui.theme.Dolphin190
import com.cyvimex.chirp.ui.theme.Dolphin330
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.StreakGreen
import com.cyvimex.chirp.ui.theme.StreakOrange
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.theme.tertiaryBackgroundColor
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import com.cyvimex.chirp.utils.ExternalUrlHelper
import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * Entry point for navigation. It resolves ProfileViewModel through Hilt unless a model is passed
 * in, and every navigation callback defaults to a no-op. It holds no state of its own and leaves
 * all layout to ProfileScreenContent.
 */
@Composable
fun ProfileScreen(
    navigateToSettings: () -> Unit = {},
    navigateToLibrary: () -> Unit = {},
    navigateToAudiobookDetails: (audiobookId: String) -> Unit = {},
    model: ProfileViewModel = hiltViewModel()
) {
    // collectAsState without an initial value only accepts a StateFlow, so both values are present
    // on the first frame and recompose the screen on each emission. A null first name falls
    // through to the header's fallback title.
    val userName by model.activeUserFirstName.collectAsState()
    // The screen state is what AccomplishmentsSection switches on to pick the single card or
    // section it shows.
    val screenState by model.getScreenState().collectAsState()

    // The method references bind this view model instance. The content layer never sees the view
    // model, so previews can pass plain lambdas in its place.
    ProfileScreenContent(
        userName = userName,
        screenState = screenState,
        navigateToSettings = navigateToSettings,
        navigateToLibrary = navigateToLibrary,
        navigateToAudiobookDetails = navigateToAudiobookDetails,
        trackEvent = model::trackEvent,
        openPelderaPath = model::openPelderaPath
    )
}

/**
 * Stateless layout of the whole screen, shared by ProfileScreen and the previews: a full-size
 * surface padded below the status bar, holding one scrolling column with the header, a divider and
 * the accomplishments section. Callbacks are passed down unchanged, so every navigation and logged
 * event goes back to the caller.
 */
@Composable
fun ProfileScreenContent(
    userName: String?,
    screenState: ProfileScreenState,
    navigateToSettings: () -> Unit,
    navigateToLibrary: () -> Unit,
    navigateToAudiobookDetails: (audiobookId: String) -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
    openPelderaPath: (ProfileViewModel.ExternalUrlConfig) -> Unit
) {
    // The remembered scroll state keeps its offset across recompositions triggered by a new name
    // or screen state, as long as this content stays in composition.
    val scrollState = rememberScrollState()
    // The status-bar inset padding is applied before the Surface draws, so both the background
    // colour and the content start below the status bar.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics {
                testTag = "Profile Screen"
            },
        color = tertiaryBackgroundColor()
    ) {
        // verticalScroll comes before padding, so the 16 dp bottom padding belongs to the scrolled
        // content and appears after the last card rather than as a fixed strip.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(PaddingValues(bottom = 16.dp))
        ) {
            // The header receives only the name, the settings callback and tracking; the screen
            // state goes solely to the accomplishments section.
            Header(
                username = userName,
                navigateToSettings = navigateToSettings,
                trackEvent = trackEvent
            )
            Divider()
            AccomplishmentsSection(
                state = screenState,
                navigateToLibrary = navigateToLibrary,
                navigateToAudiobookDetails = navigateToAudiobookDetails,
                trackEvent = trackEvent,
                openPelderaPath = openPelderaPath
            )
        }
    }
}

/*
 * Top of the profile screen: the user's picture, name and a settings button
 * that tracks the tap and then opens the settings.
 */
@Composable
private fun Header(
    username: String?,
    navigateToSettings: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 15.dp, vertical = 26.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The picture is a bundled drawable rather than a per-user image. A null
        // contentDescription keeps it out of accessibility, and Crop with the rounded clip fills
        // the 100 dp square.
        Image(
            painter = painterResource(R.drawable.user),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(22.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // With no first name from the view model, the header shows the literal "Profile".
            Text(
                text = username ?: "Profile",
                style = Typography.h1
            )
            // The localized label is read once during composition and serves as both the visible
            // button text and the event label, so the logged label follows the string resource.
            val settingsText = stringResource(R.string.profile_settings)
            val buttonColor = tertiaryBackgroundColor()
            // The tap is tracked before navigating, so the event is recorded while this screen is
            // still current. fillMaxWidth = false lets the button wrap its icon and label.
            PrimaryButton(
                onClick = {
                    trackEvent(
                        ProfileViewModel.ClientEventConfig(
                            "App Settings",
                            "Taps button",
                            settingsText
                        )
                    )
                    navigateToSettings()
                },
                baseHeight = 50.dp,
                backgroundColor = buttonColor,
                fillMaxWidth = false
            ) {
                // The icon has no content description, so the button is announced by its text
                // alone.
                Icon(
                    Icons.Default.Settings,
                    null,
                    Modifier.size(18.dp)
                )
                Spacer(Modifier.width(12.dp))
                Text(settingsText)
            }
        }
    }
}

/**
 * Picks exactly one card or section from the screen state and places it in a padded, full-width
 * column. The single-book state and the two streak states pass their data on; the remaining states
 * show fixed prompts.
 */
@Composable
private fun AccomplishmentsSection(
    state: ProfileScreenState,
    navigateToLibrary: () -> Unit,
    navigateToAudiobookDetails: (String) -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
    openPelderaPath: (ExternalUrlConfig) -> Unit
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(15.dp)
    ) {
        // For example, HasPlayedButNoStreak shows the streak invitation card, while
        // HasActiveDailyStreak hands the week's days and all four streaks to
        // ActiveDailyStreakSection. Loading shows only a spinner below the header.
        when (state) {
            is ProfileScreenState.Loading -> LoadingState()
            is ProfileScreenState.HasNoBooks -> {
                NotPurchasedAudiobookCard(openPelderaPath)
            }
            is ProfileScreenState.HasBooksHasNotPlayedAny -> {
                NotPlayedAudiobookCard(navigateToLibrary, trackEvent)
            }
            is ProfileScreenState.HasSingleBookHasNotPlayed -> {
                NotPlayedSingleAudiobookCard(state.audiobook, navigateToAudiobookDetails, trackEvent)
            }
            is ProfileScreenState.HasPlayedButNoStreak -> {
                NotStartedStreakCard(navigateToLibrary, trackEvent)
            }
            is ProfileScreenState.HasStreaksButNoActiveDailyStreak -> {
                StreaksButNoActiveDailyStreakSection(
                    state.longestDayStreak,
                    state.currentOrPendingWeeklyStreak,
                    state.longestWeeklyStreak,
                    navigateToLibrary,
                    trackEvent
                )
            }
            is ProfileScreenState.HasActiveDailyStreak -> {
                // The two daily streaks are non-null in this state, since the section takes them
                // as non-null Streak values. Both weekly streaks may be null and get cards only
                // when present.
                ActiveDailyStreakSection(
                    state.weekDays,
                    state.currentOrPendingDailyStreak,
                    state.longestDayStreak,
                    state.currentOrPendingWeeklyStreak,
                    state.longestWeekStreak, navigateToLibrary, trackEvent
                )
            }
        }
    }
}

/**
 * Prompt for users with no audiobooks. Its button opens the "/home" path through openPelderaPath
 * instead of navigating inside the app, with the event category and label carried in
 * ExternalUrlConfig. This card makes no trackEvent call.
 */
@Composable
private fun NotPurchasedAudiobookCard(
    openPelderaPath: (ExternalUrlConfig) -> Unit
) {
    // The button text doubles as the event label, so both follow the same localized string.
    val eventTitle = stringResource(R.string.profile_find_my_first_audiobook)
    // Composition locals can only be read during composition, not inside the click lambda, so the
    // context and activity are captured here and handed to the config. LocalActivity.current is
    // nullable when no activity hosts the composition.
    val context = LocalContext.current
    val activity = LocalActivity.current

    // The placement name becomes the only extra query parameter. mapOf with a single argument
    // takes one key-value pair, so sourceParamForPlacementName supplies exactly one entry.
    InfoCard(
        modifier =
            Modifier.semantics {
                testTag = "ProfileNoBooksCard"
            },
        eyebrow = stringResource(R.string.profile_ready_to_start_listening),
        title = stringResource(R.string.profile_your_next_great_story_is_waiting),
        description = stringResource(R.string.profile_you_dont_have_any_audiobooks),
        buttonText = eventTitle,
        image = {
            Image(
                contentDescription = null,
                painter = painterResource(R.drawable.bg_book),
                modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
            )
        },
        onButtonClick = {
            openPelderaPath(
                ExternalUrlConfig(
                    path = "/home",
                    context = context,
                    activity = activity,
                    additionalQueryParams =
                        mapOf(
                            ExternalUrlHelper
                                .sourceParamForPlacementName(
                                    "lead_profile_prompt"
                                )
                        ),
                    eventCategory = "Lead Profile Prompt",
                    eventLabel = eventTitle
                )
            )
        }
    )
}

/**
 * Prompt for a user who owns exactly one audiobook and has not played it. Both the cover and the
 * Start listening button log a "First listen prompt" event and then open that book's details. The
 * two events differ only in their action.
 */
@Composable
private fun NotPlayedSingleAudiobookCard(
    audiobook: AudiobookRecord,
    navigateToAudiobookDetails: (String) -> Unit,
    trackEvent: (ClientEventConfig) -> Unit
) {
    val coverUrl = audiobook.coverURL.toString()
    val bookTitle = audiobook.displayTitle
    val author = audiobook.displayAuthors
    // Joins the title and a non-blank author with " by ". For example, "Sample Book" and "Sample
    // Author" give "Sample Book by Sample Author", while a null or blank author leaves just
    // "Sample Book". listOfNotNull drops null entries before the join.
    val bookAndAuthor =
        listOfNotNull(bookTitle, author.takeIf { !it.isNullOrBlank() })
            .joinToString(" by ")
    val audiobookId = audiobook.id
    InfoCard(
        modifier =
            Modifier.semantics {
                testTag = "ProfileNotPlayedSingleCard"
            },
        title =
            stringResource(
                R.string.profile_lets_press_play_on_your_first_listen
            ),
        description =
            stringResource(
                R.string.profile_you_got_audiobook_see_where_it_takes_you
            ),
        buttonText =
            stringResource(
                R.string.profile_start_listening
            ),
        buttonHint =
            if (bookAndAuthor.isNotBlank()) {
                // Only a non-blank bookAndAuthor produces a hint. A blank one takes the null
                // branch, which leaves InfoCard's button with its default semantics.
                stringResource(
                    R.string.profile_play_audiobook_hint,
                    bookAndAuthor
                )
            } else {
                null
            },
        image = { NotPlayedSingleAudiobookCover(coverUrl, trackEvent, audiobookId, navigateToAudiobookDetails) },
        onButtonClick = { onStartListeningClick(trackEvent, audiobookId, navigateToAudiobookDetails) }
    )
}

/**
 * The cover opens the audiobook's details and logs the same event as the button, with action
 * "Taps cover".
 */
@Composable
private fun NotPlayedSingleAudiobookCover(
    coverUrl: String,
    trackEvent: (ClientEventConfig) -> Unit,
    audiobookId: String,
    navigateToAudiobookDetails: (String) -> Unit,
) {
    // Tapping logs first and navigates second, the same order as the button handler. The id is
    // sent both as the event value and in properties under the "Audiobook id" key.
    CoverImage(
        coverUrl,
        null,
        modifier = Modifier
            .size(110.dp)
            .aspectRatio(1f)
            .semantics { testTag = "ProfileNotPlayedSingleCardCover" }
            .clickable {
                trackEvent(
                    ClientEventConfig(
                        category = "First listen prompt",
                        action = "Taps cover",
                        label = "Audiobook id",
                        value = audiobookId,
                        properties = mapOf("Audiobook id" to audiobookId),
                    ),
                )
                navigateToAudiobookDetails(audiobookId)
            },
    )
}

/**
 * Button handler for the single-book card. It logs the "Taps button" event with the audiobook id,
 * then opens that book's details. It is a plain function rather than a composable and only
 * forwards to the two callbacks it receives.
 */
private fun onStartListeningClick(
    trackEvent: (ClientEventConfig) -> Unit,
    audiobookId: String,
    navigateToAudiobookDetails: (String) -> Unit,
) {
    trackEvent(
        ClientEventConfig(
            category = "First listen prompt",
            action = "Taps button",
            label = "Audiobook id",
            value = audiobookId,
            properties = mapOf("Audiobook id" to audiobookId),
        ),
    )
    navigateToAudiobookDetails(audiobookId)
}

/**
 * Prompt for users who own books but have played none. The play-button image and the Go to my
 * library button both log a "First listen prompt" event labelled with the button text, then open
 * the library. The two events differ only in their action.
 */
@Composable
private fun NotPlayedAudiobookCard(
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
) {
    val goToMyLibraryLabel = stringResource(id = R.string.profile_go_to_my_library)

    InfoCard(
        modifier = Modifier.semantics { testTag = "ProfileNotPlayedAnyCard" },
        image = {
            Image(
                painter = painterResource(id = R.drawable.play_button_click),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .semantics {
                        testTag = "ProfileNotPlayedAnyCardIcon"
                        // The clickable image is removed from the accessibility tree, so screen
                        // readers reach this action only through the card's button.
                        hideFromAccessibility()
                    }
                    .clickable {
                        trackEvent(
                            ProfileViewModel.ClientEventConfig(
                                category = "First listen prompt",
                                action = "Taps icon",
                                label = goToMyLibraryLabel,
                            ),
                        )
                        navigateToLibrary()
                    },
                contentScale = ContentScale.Fit,
            )
        },
        eyebrow = stringResource(id = R.string.profile_start_listening),
        title = stringResource(id = R.string.profile_lets_press_play_on_your_first_listen),
        description = stringResource(id = R.string.profile_you_got_audiobook_jump_in_and_see),
        buttonText = goToMyLibraryLabel,
        onButtonClick = {
            trackEvent(
                ProfileViewModel.ClientEventConfig(
                    category = "First listen prompt",
                    action = "Taps button",
                    label = goToMyLibraryLabel,
                ),
            )
            navigateToLibrary()
        },
    )
}

/**
 * Closing card of both streak sections, with no image or test tag. Its button logs a "Listen
 * prompt" event and opens the library, using the same category, action and label as
 * NotStartedStreakCard.
 */
@Composable
private fun MakeItAHabitCard(
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
) {
    val goToMyLibraryLabel = stringResource(id = R.string.profile_go_to_my_library)

    InfoCard(
        eyebrow = stringResource(id = R.string.profile_make_it_a_habit),
        title = stringResource(id = R.string.profile_keep_your_streak_going),
        description = stringResource(id = R.string.profile_listen_daily_or_weekly_to_build_your_streaks),
        buttonText = goToMyLibraryLabel,
        onButtonClick = {
            trackEvent(
                ProfileViewModel.ClientEventConfig(
                    category = "Listen prompt",
                    action = "Taps button",
                    label = goToMyLibraryLabel,
                ),
            )
            navigateToLibrary()
        },
    )
}

/**
 * Shown once the user has played something but has no streak yet. Its image is the streak bolt,
 * scaled into InfoCard's image box.
 */
@Composable
private fun NotStartedStreakCard(
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
) {
    val goToMyLibraryLabel = stringResource(id = R.string.profile_go_to_my_library)

    InfoCard(
        modifier = Modifier.semantics { testTag = "ProfileNotStartedStreakCard" },
        image = { StreakBoltImage() },
        eyebrow = stringResource(id = R.string.profile_make_it_a_habit),
        title = stringResource(id = R.string.profile_turn_your_listening_into_streak),
        description = stringResource(id = R.string.profile_listen_daily_weekly_build_your_streaks),
        buttonText = goToMyLibraryLabel,
        onButtonClick = {
            trackEvent(
                ProfileViewModel.ClientEventConfig(
                    category = "Listen prompt",
                    action = "Taps button",
                    label = goToMyLibraryLabel,
                ),
            )
            navigateToLibrary()
        },
    )
}

// Streak sections of the profile screen: the one shown when there is an active daily streak
// and the one shown when there is not. Both lay out streak summary cards above a habit card.

@Composable
private fun StreaksButNoActiveDailyStreakSection(
    longestDayStreak: Streak?,
    currentOrPendingWeeklyStreak: Streak?,
    longestWeeklyStreak: Streak?,
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit
) {
    // Each streak that is present gets a card followed by a 12 dp spacer, so the habit card is
    // always spaced from whatever sits above it. With all three streaks null, only the habit card
    // shows. No current daily card appears, since this state has no active daily streak.
    Column(
        modifier = Modifier.semantics { testTag = "ProfileStreaksButNoActiveDailyStreakSection" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (longestDayStreak != null) {
            StreakSummaryCard(
                topLabel = "Longest",
                title = "Daily Streak",
                value = longestDayStreak.lengthDays,
                valueLabel = "Days",
                color = Pink100,
                valueTestTag = "ProfileLongestDailyValue"
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        if (currentOrPendingWeeklyStreak != null) {
            StreakSummaryCard(
                topLabel = "Current",
                title = "Weekly Streak",
                value = currentOrPendingWeeklyStreak.lengthWeeks,
                valueLabel = "Weeks",
                color = StreakGreen,
                valueTestTag = "ProfileCurrentWeeklyValue"
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        if (longestWeeklyStreak != null) {
            StreakSummaryCard(
                topLabel = "Longest",
                title = "Weekly Streak",
                value = longestWeeklyStreak.lengthWeeks,
                valueLabel = "Weeks",
                color = StreakOrange,
                valueTestTag = "ProfileLongestWeeklyValue"
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        MakeItAHabitCard(navigateToLibrary, trackEvent)
    }
}

@Composable
private fun ActiveDailyStreakSection(
    weekDays: List<Day>,
    currentOrPendingDailyStreak: Streak,
    longestDayStreak: Streak,
    currentOrPendingWeeklyStreak: Streak?,
    longestWeeklyStreak: Streak?,
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit
) {
    // Unlike the other section, spacers here come before each optional weekly card, so a missing
    // card leaves no extra gap. The final spacer then separates the habit card from the last
    // summary card.
    Column(
        modifier = Modifier.semantics { testTag = "ProfileActiveDailySection" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isLongestStreak compares lengths only, so a current streak of 5 days against a longest
        // of 5 days counts as the same streak.
        WeeklyStreakCard(
            days = weekDays,
            activeStreakLength = currentOrPendingDailyStreak.lengthDays,
            isLongestStreak = currentOrPendingDailyStreak.lengthDays == longestDayStreak.lengthDays
        )
        Spacer(modifier = Modifier.height(12.dp))
        // This card always shows here, because the state guarantees a non-null longest daily
        // streak.
        StreakSummaryCard(
            topLabel = "Longest",
            title = "Daily Streak",
            value = longestDayStreak.lengthDays,
            valueLabel = "Days",
            color = Pink100,
            valueTestTag = "ProfileLongestDailyValue"
        )
        if (currentOrPendingWeeklyStreak != null) {
            Spacer(modifier = Modifier.height(12.dp))
            StreakSummaryCard(
                topLabel = "Current",
                title = "Weekly Streak",
                value = currentOrPendingWeeklyStreak.lengthWeeks,
                valueLabel = "Weeks",
                color = StreakGreen,
                valueTestTag = "ProfileCurrentWeeklyValue"
            )
        }
        if (longestWeeklyStreak != null) {
            Spacer(modifier = Modifier.height(12.dp))
            StreakSummaryCard(
                topLabel = "Longest",
                title = "Weekly Streak",
                value = longestWeeklyStreak.lengthWeeks,
                valueLabel = "Weeks",
                color = StreakOrange,
                valueTestTag = "ProfileLongestWeeklyValue"
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        MakeItAHabitCard(navigateToLibrary, trackEvent)
    }
}

/**
 * Shared prompt card: an optional image and eyebrow above a title and description, then a button
 * capped at 300 dp wide. The text block forms one accessibility node, kept separate from the
 * button.
 */
@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    image: @Composable (() -> Unit)? = null,
    eyebrow: String? = null,
    title: String,
    description: String,
    buttonText: String,
    buttonHint: String? = null,
    onButtonClick: () -> Unit,
) {
    // Checks the window's container width, not this card's own width. For example, a 400 dp window
    // gives an 80 dp image box and an 800 dp window gives 120 dp.
    val isMobile = LocalWindowInfo.current.containerDpSize.width < 600.dp
    val imageSize = if (isMobile) 80.dp else 120.dp

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, RoundedCornerShape(6.dp))
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // IntrinsicSize.Max sizes this column to the preferred width of its widest child, so the
        // centred texts share one width. mergeDescendants joins the image, eyebrow, title and
        // description into one node that is read together.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max).semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (image != null) {
                // The bottom padding sits inside the fixed-size box, so the image gets 10 dp less
                // height: 70 dp on narrow windows and 110 dp otherwise.
                Box(
                    modifier = Modifier.size(imageSize).padding(bottom = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    image()
                }
            }
            if (eyebrow != null) {
                // Kotlin's uppercase() uses the invariant locale, so language-specific casing
                // rules do not apply to the eyebrow.
                Text(
                    text = eyebrow.uppercase(),
                    style = Typography.h2.copy(fontSize = 18.sp),
                    color = Pink100,
                    textAlign = TextAlign.Center,
                )
            }
            Text(
                text = title,
                style = Typography.body1.copy(fontSize = 28.sp, fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
            )
            Text(
                text = description,
                style = Typography.body1,
                textAlign = TextAlign.Center,
            )
        }
        // This 2 dp spacer adds to the 12 dp arrangement gaps on both sides, giving 26 dp between
        // the text block and the button.
        Spacer(Modifier.height(2.dp))
        Box(Modifier.widthIn(max = 300.dp), contentAlignment = Alignment.TopStart) {
            // With a hint, the button is announced as its label followed by the hint
            val buttonModifier = if (buttonHint != null) {
                // clearAndSetSemantics removes the button's own semantics, click action included,
                // so role and onClick have to be set again; returning true reports the click as
                // handled. With the text "Start listening", the node reads "Start listening. "
                // followed by the hint.
                Modifier.clearAndSetSemantics {
                    contentDescription = "$buttonText. $buttonHint"
                    role = Role.Button
                    onClick { onButtonClick(); true }
                }
            } else {
                Modifier
            }
            PrimaryButton(
                onClick = onButtonClick,
                modifier = buttonModifier,
            ) {
                Text(text = buttonText, textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * Card for an active daily streak. It shows a bolt and the streak length as one accessible
 * summary, then one tile per entry of days, then a note when this streak equals the longest. Tiles
 * scale down with the available width, and each day's state picks the tile's fill, overlay, border
 * and number colour.
 */
@Composable
fun WeeklyStreakCard(
    days: List<Day>,
    activeStreakLength: Int,
    isLongestStreak: Boolean,
) {
    // Picks a day's fill colour; inactive days use the dimmed background colour.
    fun fillColor(inactiveColor: Color, state: DayState): Color =
        when (state) {
            DayState.Completed -> Pink100
            DayState.Missed -> Dolphin140
            DayState.Inactive -> inactiveColor
        }

    // The inactive fill is the theme's foreground colour at 30% opacity, so it changes with the
    // light or dark theme.
    val inactiveColor = MaterialTheme.colors.onBackground.copy(alpha = 0.3f)
    // All the day-state labels are read once per composition and reused inside the per-day loop,
    // where day.state picks one of them.
    val inactiveLbl = stringResource(R.string.profile_day_state_inactive)
    val completedLbl = stringResource(R.string.profile_day_state_completed)
    val missedLbl = stringResource(R.string.profile_day_state_missed)
    val dayWithStateLbl = stringResource(R.string.profile_day_with_state)
    val streakDescription =
        stringResource(R.string.profile_current_streak_description, activeStreakLength)
    Column(
        Modifier
            .fillMaxWidth()
            .semantics { testTag = "ProfileDailyStreakCard" }
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colors.background)
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clearing the semantics hides the bolt and both texts behind a single description
        // formatted from activeStreakLength.
        Column(
            modifier = Modifier.clearAndSetSemantics { contentDescription = streakDescription },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.streak_bolt),
                contentDescription = null,
                modifier = Modifier.size(60.dp))
            Text(
                activeStreakLength.toString(),
                Modifier.semantics { testTag = "ProfileActiveStreakValue" },
                style =
                    Typography.body1.copy(
                        fontSize = 66.sp, fontWeight = FontWeight.Bold))
            Text(
                "Day Streak",
                style =
                    Typography.body1.copy(
                        fontSize = 27.sp, fontWeight = FontWeight.Bold))
        }
        // The day row is limited to 300 dp and centred, and BoxWithConstraints exposes the width
        // the row actually receives.
        BoxWithConstraints(
            Modifier.padding(top = 12.dp).widthIn(max = 300.dp).align(Alignment.CenterHorizontally)
        ) {
            // On narrow screens the factor shrinks the tiles. A 240 dp row gives 0.8, so each tile
            // is 38.4 dp tall and 32 dp wide. At the 300 dp cap the factor stays 1, giving 48 by
            // 40 dp. Padding and the day letter keep their sizes.
            val scaleFactor = (maxWidth.value / 300).coerceAtMost(1f)
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // SpaceBetween spreads however many days are passed across the row; the previews
                // pass seven.
                days.forEach { day ->
                    val curStateLbl =
                        when (day.state) {
                            DayState.Completed -> completedLbl
                            DayState.Missed -> missedLbl
                            DayState.Inactive -> inactiveLbl
                        }
                    // The description fills the localized template through String.format, with the
                    // day letter as the first argument and the state label as the second.
                    Column(
                        modifier =
                            Modifier.semantics {
                                contentDescription =
                                    dayWithStateLbl.format(day.letter, curStateLbl)
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            day.letter,
                            modifier = Modifier.padding(top = 4.dp),
                            style =
                                MaterialTheme.typography.body2.copy(
                                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f)),
                        )
                        // Modifier order sets the look. Padding first puts the 12 dp gap above the
                        // tile, and the rounded fill is drawn next. Completed tiles then get a
                        // fading gradient on top, and Completed and Inactive tiles finish with a 1
                        // dp border. Missed tiles get neither overlay nor border.
                        Box(
                            Modifier.padding(top = 12.dp)
                                .height((48 * scaleFactor).dp)
                                .width((40 * scaleFactor).dp)
                                .background(
                                    shape = RoundedCornerShape(6.dp),
                                    color = fillColor(inactiveColor, day.state))
                                .then(
                                    when (day.state) {
                                        DayState.Completed ->
                                            Modifier.background(
                                                Brush.verticalGradient(
                                                    listOf(
                                                        Dolphin170.copy(alpha = 0.24f),
                                                        Dolphin170.copy(alpha = 0f),
                                                    )))
                                        else -> Modifier
                                    })
                                .then(
                                    when (day.state) {
                                        DayState.Completed ->
                                            Modifier.border(
                                                width = 1.dp,
                                                color = Dolphin170,
                                                shape = RoundedCornerShape(6.dp))
                                        DayState.Inactive ->
                                            Modifier.border(
                                                width = 1.dp,
                                                color = Dolphin190,
                                                shape = RoundedCornerShape(6.dp))
                                        else -> Modifier
                                    }),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Completed and Missed numbers use fixed palette colours to go with
                            // their fixed fills, while Inactive numbers use the theme's foreground
                            // colour.
                            Text(
                                day.dayOfMonth.toString(),
                                modifier = Modifier.padding(horizontal = 8.dp),
                                style =
                                    MaterialTheme.typography.body1.copy(
                                        color =
                                            when (day.state) {
                                                DayState.Completed -> Dolphin330
                                                DayState.Missed -> Dolphin130
                                                DayState.Inactive ->
                                                    MaterialTheme.colors.onBackground
                                            },
                                        fontWeight = FontWeight.Medium),
                            )
                        }
                    }
                }
            }
        }
        // Shown only when the caller found the current and longest daily lengths equal.
        if (isLongestStreak) {
            Text(
                stringResource(R.string.profile_this_is_your_longest_daily_streak),
                Modifier.padding(top = 20.dp),
                textAlign = TextAlign.Center,
                style =
                    Typography.body1.copy(
                        color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f)),
            )
        }
    }
}

/**
 * One-row summary of a single streak: the uppercased label and the title on the left, the number
 * and unit on the right, in the given accent colour. The whole card forms one accessibility node
 * with a localized description.
 */
@Composable
fun StreakSummaryCard(
    topLabel: String,
    title: String,
    value: Int,
    valueLabel: String,
    color: Color,
    valueTestTag: String? = null,
) {
    // Accessible name for the whole card, built from the localized composite string.
    val formattedValue = NumberFormat.getInstance().format(value)
    // The spoken value goes through NumberFormat in the default locale, while the visible number
    // uses toString(). For example, 9999 is shown as "9999" but read as "9,999" in a US English
    // locale.
    val accessibilityLabel = stringResource(
        R.string.profile_streak_card_description,
        topLabel,
        title,
        formattedValue,
        valueLabel
    )

    // clearAndSetSemantics comes before padding, so the whole card, padding included, is one node
    // announced with accessibilityLabel. The texts inside are not read separately.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, RoundedCornerShape(6.dp))
            .clearAndSetSemantics { contentDescription = accessibilityLabel }
            .padding(32.dp)
    ) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = topLabel.uppercase(),
                style = Typography.h2.copy(color = color, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            )
            Text(text = title, style = Typography.body1.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold))
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A test tag is attached only when the caller supplies one; otherwise the plain
            // Modifier adds nothing.
            Text(
                text = value.toString(),
                style = Typography.body1.copy(color = color, fontSize = 36.sp, fontWeight = FontWeight.Bold),
                modifier = if (valueTestTag != null) Modifier.semantics { testTag = valueTestTag } else Modifier
            )
            Text(text = valueLabel, style = Typography.body1.copy(fontWeight = FontWeight.Bold))
        }
    }
}

/**
 * A centred spinner in a padded, full-width column, shown for the Loading state and in its own
 * preview.
 */
@Composable
private fun LoadingState() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Previews the active-streak layout across day and night themes, font scales and screen sizes. The
 * current and longest daily streaks are built with the same arguments, so the longest-streak line
 * is shown.
 */
@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun ActiveDailyStreakPreview() {
    // Seven consecutive fixed dates, one per entry of weekDays, keep the preview the same on
    // every render. The two Completed days in a row match the daily streak of 2 passed below.
    val days = listOf(
        Day(LocalDate.of(2026, 1, 4), DayState.Missed),
        Day(LocalDate.of(2026, 1, 5), DayState.Missed),
        Day(LocalDate.of(2026, 1, 6), DayState.Missed),
        Day(LocalDate.of(2026, 1, 7), DayState.Completed),
        Day(LocalDate.of(2026, 1, 8), DayState.Completed),
        Day(LocalDate.of(2026, 1, 9), DayState.Inactive),
        Day(LocalDate.of(2026, 1, 10), DayState.Inactive)
    )

    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            screenState = ProfileScreenState.HasActiveDailyStreak(
                currentOrPendingDailyStreak = previewStreak(2),
                longestDayStreak = previewStreak(2),
                currentOrPendingWeeklyStreak = previewStreak(3),
                longestWeekStreak = previewStreak(10),
                weekDays = days
            ),
            navigateToSettings = {},
            navigateToLibrary = {},
            navigateToAudiobookDetails = { _ -> },
            trackEvent = {},
            openPelderaPath = {}
        )
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun LoadingProfilePreview() {
    ChirpThemePreviewSurface {
        LoadingState()
    }
}

/**
 * Stress preview: every day is Completed, and the four- and three-digit streak lengths check that
 * large numbers fit the streak cards' fixed font sizes.
 */
@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun LargeNumberStreaksPreview() {
    val dates = mutableListOf<Day>()
    val date = java.time.LocalDate.of(2026, 1, 4)
    // Builds seven consecutive days from a fixed start, at offsets 0 through 6.
    repeat(7) { i ->
        dates += Day(date = date.plusDays(i.toLong()), state = DayState.Completed)
    }
    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            screenState = ProfileScreenState.HasActiveDailyStreak(
                previewStreakWithLength(9_999),
                previewStreakWithLength(9_999),
                previewStreakWithLength(999),
                previewStreakWithLength(999),
                weekDays = dates,
            ),
            navigateToSettings = {},
            navigateToLibrary = {},
            navigateToAudiobookDetails = { _ -> },
            trackEvent = {},
            openPelderaPath = {},
        )
    }
}

// Used in previews: a streak of the given number of days ending today
private fun previewStreakWithLength(length: Int): Streak {
    // Length 1 gives a streak that starts and ends today, and length 3 starts two days back. The
    // minus one keeps both ends inclusive.
    val today = LocalDate.now()
    return Streak(
        start = today.minusDays(length.toLong() - 1),
        end = today,
    )
}

/**
 * Week-aligned streak for previews. end is the Monday after the current week's Monday, and start
 * lies the given number of weeks before it. On a Wednesday, for example, end is the coming Monday
 * five days ahead, and previewStreak(3) starts three weeks before that. end is therefore always
 * later than today.
 */
private fun previewStreak(length: Int): Streak {
    val end = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        .plusWeeks(1)
    return Streak(
        start = end.minusWeeks(length.toLong()),
        end = end,
    )
}

/**
 * The size is 1,000,000 bytes and the duration 1,000 ms.
 */
private fun sampleAudiobook(): AudiobookRecord = AudiobookRecord(
    id = "DUMMY_BOOK_ID",
    coverURL = SAMPLE_COVER_IMAGE_URL,
    displayTitle = "Sample Book",
    actualSizeBytes = 1000 * 1000L,
    mediaVersionHash = "hash",
    isStale = false,
    shouldAutoDownload = false,
    displayAuthors = "Sample Author",
    displayNarrators = "Sample Narrator",
    durationMs = 1000,
    urlPath = "/sample",
)

/**
 * Headphones drawable that fills its parent while keeping its aspect ratio, with no accessible
 * description.
 */
@Composable
private fun HeadphonesImage() {
    Image(
        painter = painterResource(id = R.drawable.headphones_yellow),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}
/**
 * Bolt drawable used as NotStartedStreakCard's image. fillMaxSize with Fit scales it into
 * InfoCard's image box.
 */
@Composable
private fun StreakBoltImage() {
    Image(
        painter = painterResource(id = R.drawable.streak_bolt),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}
/**
 * Renders ProfileScreenContent in the HasNoBooks state with no-op callbacks passed by position:
 * settings, library, details, event tracking and external path.
 */
@Composable
private fun HasNoBooksContent() {
    ProfileScreenContent("Andromeda", ProfileScreenState.HasNoBooks, { }, { }, { _ -> }, { }, { }, )
}
/**
 * Single-book state using the sample audiobook, so the button hint is built from "Sample Book by
 * Sample Author".
 */
@Composable
private fun HasSingleBookContent() {
    ProfileScreenContent(
        "Andromeda",
        ProfileScreenState.HasSingleBookHasNotPlayed(
            sampleAudiobook(),
        ),
        { },
        { },
        { _ -> },
        { },
        { },
    )
}
/**
 * Books-but-none-played state, which shows the play-button prompt.
 */
@Composable
private fun HasBooksNotPlayedAnyContent() {
    ProfileScreenContent("Andromeda", ProfileScreenState.HasBooksHasNotPlayedAny, { }, { }, { _ -> }, { }, { }, )
}
/**
 * Played-but-no-streak state, which shows the streak invitation card.
 */
@Composable
private fun HasPlayedButNoStreakContent() {
    ProfileScreenContent("Andromeda", ProfileScreenState.HasPlayedButNoStreak, { }, { }, { _ -> }, { }, { }, )
}
/**
 * Uses three non-null week-aligned streaks of 1, 3 and 10 weeks, so all three summary cards appear
 * above the habit card.
 */
@Composable
private fun HasStreaksButNoActiveContent() {
    ProfileScreenContent(
        "Andromeda",
        ProfileScreenState.HasStreaksButNoActiveDailyStreak(
            previewStreak(1),
            previewStreak(3),
            previewStreak(10),
        ),
        { },
        { },
        { _ -> },
        { },
        { },
    )
}
/**
 * Loading state, which shows the header and divider above the spinner.
 */
@Composable
private fun LoadingContent() {
    ProfileScreenContent(
        "Andromeda",
        ProfileScreenState.Loading,
        { },
        { },
        { _ -> },
        {},
        {},
    )
}
