/*
 * Shows a profile info card for one audiobook, with a tappable cover image and a call-to-action
 * button. Both tap targets run the same sequence: they pass a ClientEventConfig carrying the
 * audiobook id to trackEvent, then call openAudiobook with that id. The card's texts come from
 * string resources, and test tags let UI tests find the card and its cover.
 */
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
 * The caller supplies both callbacks, so tracking and navigation are handled outside this
 * composable, which holds no state.
 */
@Composable
private fun NotPlayedSingleAudiobookCard(
    coverUrl: String,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
    audiobookId: String,
    openAudiobook: (String) -> Unit,
) {
    // The eyebrow, title, description and button texts are resolved with stringResource during
    // composition, so they follow the current locale.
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
                        // Cover taps use action "Taps cover" and button taps use "Taps button", so
                        // the two can be told apart under the shared name "First listen prompt".
                        trackEvent(
                            ProfileViewModel.ClientEventConfig(
                                name = "First listen prompt",
                                action = "Taps cover",
                                label = "Audiobook id",
                                value = audiobookId,
                                properties = mapOf("Audiobook id" to audiobookId),
                            ),
                        )
                        // This runs after trackEvent, so the event is sent before the audiobook is
                        // opened.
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
