/*
 * Builds the audiobook player's drive-mode screen in Jetpack Compose. The screen is a full-height
 * column that holds a nav bar, the cover art with a large play button on top of it, a countdown of
 * the time left in the chapter, a row of jump and bookmark buttons, and the error bar.
 * PlayerScreenDriveModeContent receives all state and callbacks as parameters and passes them down
 * unchanged to the smaller composables, so no composable here keeps state of its own. The three
 * previews render the screen with fixed sample values.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.components.BookmarkButton
import com.cyvimex.chirp.ui.components.JumpBackButton
import com.cyvimex.chirp.ui.components.JumpForwardButton
import com.cyvimex.chirp.ui.components.PlayButton
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark
import com.cyvimex.chirp.ui.theme.PlayerTheme
import com.cyvimex.chirp.ui.theme.darkThemeAwareDarkGradientBackground
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import java.net.URL
import kotlin.time.Duration.Companion.milliseconds

/**
 * Stateless entry point. The display changes only when the caller recomposes it with new values. A
 * null title falls back to a generic label, and a null duration or offset counts as 0 in the
 * countdown.
 */
@Composable
fun PlayerScreenDriveModeContent(
    coverImageUrl: URL?,
    audiobookTitle: String?,
    chapterDuration: Int?,
    offsetFromStartOfChapterMs: Int?,
    playbackState: PlaybackState,
    toggleDriveMode: () -> Unit,
    playBook: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    jumpBackward: () -> Unit,
    jumpForward: () -> Unit,
    createBookmark: () -> Unit,
    showPlayerErrorBar: Boolean,
    shouldAllowReload: Boolean,
) {
    PlayerTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { testTag = "Player Drive Mode Screen" },
            ) {
                // Three children carry weights, so they share whatever height the nav bar and
                // error bar leave in a 1.5 : 0.5 : 0.5 ratio. For example, 500dp of leftover
                // height gives 300dp to the cover, 100dp to the time and 100dp to the controls.
                // The gradient reads LocalThemeIsDark inside PlayerTheme, so it follows the dark
                // flag in effect at that point.
                Column(
                    modifier = Modifier
                        .darkThemeAwareDarkGradientBackground(useDarkTheme = LocalThemeIsDark.current)
                        .windowInsetsPadding(ScaffoldDefaults.contentWindowInsets),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Unweighted, so the nav bar takes only its own height at the top.
                    PlayerDriveModeNavBar(toggleDriveMode)
                    PlayerDriveModeCoverControls(
                        modifier = Modifier.weight(1.5f),
                        audiobookTitle = audiobookTitle,
                        coverImageUrl = coverImageUrl,
                        playbackState = playbackState,
                        playBook = playBook,
                        pause = pause,
                        reload = reload,
                        shouldAllowReload = shouldAllowReload,
                    )
                    PlayerDriveModeTimeDisplay(
                        modifier = Modifier.weight(0.5f),
                        chapterDuration = chapterDuration,
                        offsetFromStartOfChapterMs = offsetFromStartOfChapterMs,
                    )
                    PlayerDriveModeControls(
                        modifier = Modifier.weight(0.5f),
                        createBookmark = createBookmark,
                        jumpBackward = jumpBackward,
                        jumpForward = jumpForward,
                    )
                    // Placed last and unweighted, so the error bar sits at the bottom below the
                    // controls and only takes height when it draws something.
                    PlayerErrorBar(showPlayerErrorBar)
                }
            }
        }
    }
}

@Composable
fun PlayerDriveModeNavBar(toggleDriveMode: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This menu-icon button and the exit-icon button below both call toggleDriveMode, so
        // either one leaves drive mode. Both icons pass a null contentDescription, so neither
        // carries a spoken label.
        IconButton(
            onClick = toggleDriveMode,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_menu_24),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onBackground,
                )
            },
        )
        // SpaceBetween pushes this second button to the far right edge and keeps the first one at
        // the left.
        IconButton(
            onClick = toggleDriveMode,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_exit_to_app_24),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onBackground,
                )
            },
        )
    }
}

@Composable
fun PlayerDriveModeCoverControls(
    modifier: Modifier,
    audiobookTitle: String?,
    coverImageUrl: URL?,
    playbackState: PlaybackState,
    playBook: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    shouldAllowReload: Boolean,
) {
    // The Box centres its children and draws them in order. The PlayButton comes after CoverImage,
    // so it is drawn on top of the cover's centre.
    Box(
        modifier = modifier.padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Resolved here because stringResource is composable. It only fills the cover's
        // accessibility label when audiobookTitle is null.
        val fallbackTitle = stringResource(R.string.player_cover_art_fallback_label)

        // aspectRatio(1f) keeps the cover square, and the weighted Box above limits how large that
        // square can grow.
        CoverImage(
            coverImageUrl = coverImageUrl?.toString(),
            contentDescription = stringResource(
                id = R.string.player_cover_art_label,
                audiobookTitle ?: fallbackTitle,
            ),
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxWidth(),
        )
        // The play button gets all playback callbacks plus the reload flag, so it can choose play,
        // pause or reload from playbackState. Its fixed 125dp size does not scale with the cover.
        PlayButton(
            playbackState = playbackState,
            play = playBook,
            pause = pause,
            reload = reload,
            shouldAllowReload = shouldAllowReload,
            size = 125.dp,
        )
    }
}

@Composable
fun PlayerDriveModeTimeDisplay(
    modifier: Modifier,
    chapterDuration: Int?,
    offsetFromStartOfChapterMs: Int?,
) {
    // The weight passed in from the parent sets this row's height, and the text is centred both
    // ways inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is a bit tricky, but "minutes" and "seconds" are actually over-flowing values, so
        // if seconds are over 60 but the units are "seconds", the value will contain the amount seconds
        // that didn't fit in "minutes".
        val durationRemaining = ((chapterDuration ?: 0) - (offsetFromStartOfChapterMs ?: 0)).milliseconds
        // Worked example from the previews: 500_000 - 250_000 = 250_000 ms, which gives minutes =
        // 4 and seconds = 10, so the text is "-04:10". Hours fold into minutes, so 90 minutes left
        // shows "-90:00". The nanosecond part is ignored, so 250_900 ms still shows "-04:10".
        val durationRemainingString = durationRemaining.toComponents { minutes, seconds, _ ->
            "-%02d:%02d".format(minutes, seconds)
        }
        // The fixed 32sp size is meant to be readable at a glance. The colour comes from the theme
        // so it contrasts with the gradient background.
        Text(
            text = durationRemainingString,
            color = MaterialTheme.colors.onBackground,
            fontSize = 32.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun PlayerDriveModeControls(
    modifier: Modifier,
    createBookmark: () -> Unit,
    jumpBackward: () -> Unit,
    jumpForward: () -> Unit,
) {
    // SpaceBetween inside the 32dp side padding puts the three buttons at the left edge, the
    // centre and the right edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 32.dp,
                vertical = 8.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The buttons appear left to right as jump back, bookmark and jump forward, each 70dp. The
        // jump buttons take their callback and size by position, while the bookmark uses named
        // arguments.
        JumpBackButton(jumpBackward, 70.dp)
        BookmarkButton(
            onClick = createBookmark,
            size = 70.dp,
        )
        JumpForwardButton(jumpForward, 70.dp)
    }
}

/**
 * Chapter 500_000 ms with offset 250_000 ms renders "-04:10". The STOPPED state shows the play
 * button in its stopped form.
 */
@Preview
@Composable
fun PlayerScreenDriveModeContentDefaultPreview() {
    PlayerScreenDriveModeContent(
        coverImageUrl = SAMPLE_COVER_IMAGE_URL,
        audiobookTitle = "Book title",
        chapterDuration = 500_000,
        offsetFromStartOfChapterMs = 250_000,
        playbackState = PlaybackState.STOPPED,
        toggleDriveMode = {},
        playBook = {},
        pause = {},
        reload = {},
        jumpBackward = {},
        jumpForward = {},
        createBookmark = {},
        showPlayerErrorBar = false,
        shouldAllowReload = false,
    )
}

/**
 * Uses the same data as the default preview but with PlaybackState.STARTED, so the play button
 * appears in its playing state.
 */
@Preview
@Composable
fun PlayerScreenDriveModeContentSmallPreview() {
    PlayerScreenDriveModeContent(
        coverImageUrl = SAMPLE_COVER_IMAGE_URL,
        audiobookTitle = "Book title",
        chapterDuration = 500_000,
        offsetFromStartOfChapterMs = 250_000,
        playbackState = PlaybackState.STARTED,
        toggleDriveMode = {},
        playBook = {},
        pause = {},
        reload = {},
        jumpBackward = {},
        jumpForward = {},
        createBookmark = {},
        showPlayerErrorBar = false,
        shouldAllowReload = false,
    )
}

/**
 * Passes the same arguments as the default preview, including STOPPED and reload disabled.
 */
@Preview
@Composable
fun PlayerScreenDriveModeContentFoldablePreview() {
    PlayerScreenDriveModeContent(
        coverImageUrl = SAMPLE_COVER_IMAGE_URL,
        audiobookTitle = "Book title",
        chapterDuration = 500_000,
        offsetFromStartOfChapterMs = 250_000,
        playbackState = PlaybackState.STOPPED,
        toggleDriveMode = {},
        playBook = {},
        pause = {},
        reload = {},
        jumpBackward = {},
        jumpForward = {},
        createBookmark = {},
        showPlayerErrorBar = false,
        shouldAllowReload = false,
    )
}
