package com.cyvimex.chirp.ui.profile

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.ui.profile.ProfileViewModel.ClientEventConfig
import com.cyvimex.chirp.ui.profile.ProfileViewModel.ExternalUrlConfig
import com.cyvimex.chirp.utils.ExternalUrlHelper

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
        // Exactly one card or section is shown for each screen state, and only the state's own
        // fields are passed down.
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

@Composable
private fun NotPurchasedAudiobookCard(
    openPelderaPath: (ExternalUrlConfig) -> Unit
) {
    // The same string is used as the button label and as the tracked event title, so the event
    // always records the text the user saw.
    val eventTitle = stringResource(R.string.profile_find_my_first_audiobook)
    // The context and activity are read here during composition because CompositionLocal values
    // cannot be read inside the non-composable onClick lambda.
    val context = LocalContext.current
    val activity = LocalActivity.current

    InfoCard(
        modifier =
            Modifier.semantics {
                // This tag lets UI tests find this card by a fixed name, so changing it breaks
                // those lookups.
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
                    queryParams =
                        mapOf(
                            ExternalUrlHelper
                                .sourceParamForPlacementName(
                                    "lead_profile_prompt"
                                )
                        ),
                    eventPlacementName = "Lead Profile Prompt",
                    eventTitle = eventTitle
                )
            )
        }
    )
}

@Composable
private fun NotPlayedSingleAudiobookCard(
    audiobook: AudiobookRecord,
    navigateToAudiobookDetails: (String) -> Unit,
    trackEvent: (ClientEventConfig) -> Unit
) {
    val coverUrl = audiobook.coverURL.toString()
    val bookTitle = audiobook.displayTitle
    val author = audiobook.displayAuthors
    // A null title and a null or blank author are dropped before joining, so " by " only appears
    // when both parts exist. For example, "Dune" and "Frank Herbert" give "Dune by Frank Herbert",
    // while "Dune" with a blank author gives just "Dune". When both parts are dropped, the result
    // is the empty string.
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
