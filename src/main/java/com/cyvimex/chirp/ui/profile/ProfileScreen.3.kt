package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.CoverImage

/**
 * Prompt with no audiobook attached; both the icon and the button lead to the library.
 */
@Composable
private fun NotPlayedAudiobookCard(
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
) {
    // Read here because stringResource is composable and cannot be called inside the click
    // lambdas; the same text is the button label and the event label, so reports match what the
    // user saw.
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
                        // The icon repeats the button's action, so it is hidden from screen
                        // readers (with no content description) and only the button is announced;
                        // touch taps on the icon still work.
                        hideFromAccessibility()
                    }
                    .clickable {
                        // Same event name as the button but a different action, so icon taps and
                        // button taps can be told apart.
                        trackEvent(
                            ProfileViewModel.ClientEventConfig(
                                name = "First listen prompt",
                                action = "Taps icon",
                                label = goToMyLibraryLabel,
                            ),
                        )
                        // The event is sent first, while this screen is still showing.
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
                    name = "First listen prompt",
                    action = "Taps button",
                    label = goToMyLibraryLabel,
                ),
            )
            navigateToLibrary()
        },
    )
}

/**
 * Both the cover and the button open audiobookId and log the same event, differing only in action.
 */
@Composable
private fun NotPlayedSingleAudiobookCard(
    coverUrl: String,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
    audiobookId: String,
    openAudiobook: (String) -> Unit,
) {
    InfoCard(
        modifier = Modifier.semantics { testTag = "ProfileNotPlayedSingleCard" },
        image = {
            CoverImage(
                coverUrl,
                null,
                modifier = Modifier
                    .size(110.dp)
                    .aspectRatio(1f)
                    .semantics { testTag = "ProfileNotPlayedSingleCardCover" }
                    .clickable {
                        // Unlike the other cards, the label is a fixed key, and the id goes in
                        // both value and properties.
                        trackEvent(
                            ProfileViewModel.ClientEventConfig(
                                name = "First listen prompt",
                                action = "Taps cover",
                                label = "Audiobook id",
                                value = audiobookId,
                                properties = mapOf("Audiobook id" to audiobookId),
                            ),
                        )
                        openAudiobook(audiobookId)
                    },
            )
        },
        eyebrow = stringResource(id = R.string.profile_ready_to_get_more_wisdom),
        title = stringResource(id = R.string.profile_ready_to_get_more_from_the_world),
        description = stringResource(id = R.string.profile_you_saved_inspiring_audiobook_head_your),
        buttonText = stringResource(id = R.string.profile_listen_now_button),
        onButtonClick = {
            trackEvent(
                ProfileViewModel.ClientEventConfig(
                    name = "First listen prompt",
                    action = "Taps button",
                    label = "Audiobook id",
                    value = audiobookId,
                    properties = mapOf("Audiobook id" to audiobookId),
                ),
            )
            openAudiobook(audiobookId)
        },
    )
}

/**
 * Sends exactly the same event fields as NotStartedStreakCard, so the two cards are not told apart
 * in reports; this card has no icon or test tag.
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
                    name = "Listen prompt",
                    action = "Taps button",
                    label = goToMyLibraryLabel,
                ),
            )
            navigateToLibrary()
        },
    )
}

/**
 * Streak prompt with an icon; the button leads to the library.
 */
@Composable
private fun NotStartedStreakCard(
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
) {
    val goToMyLibraryLabel = stringResource(id = R.string.profile_go_to_my_library)

    InfoCard(
        modifier = Modifier.semantics { testTag = "ProfileNotStartedStreakCard" },
        image = { StreakIcon() },
        eyebrow = stringResource(id = R.string.profile_make_it_a_habit),
        title = stringResource(id = R.string.profile_turn_your_listening_into_streak),
        description = stringResource(id = R.string.profile_listen_daily_weekly_build_your_streaks),
        buttonText = goToMyLibraryLabel,
        onButtonClick = {
            trackEvent(
                ProfileViewModel.ClientEventConfig(
                    name = "Listen prompt",
                    action = "Taps button",
                    label = goToMyLibraryLabel,
                ),
            )
            navigateToLibrary()
        },
    )
}
