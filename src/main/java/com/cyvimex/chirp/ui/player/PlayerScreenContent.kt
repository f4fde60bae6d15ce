/*
 * Draws the audiobook player screen from caller-supplied values. The nav bar, cover image, control
 * panel and error bar are stacked in one column, and a playback-speed overlay fades in after that
 * column. The only state held here is whether the sleep-timer popup is open. Every other value
 * comes in as a parameter, and every user action goes back out through a callback, so the caller
 * owns playback, timers and speed. Four previews render the screen with fixed sample values and
 * no-op callbacks.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ScaffoldDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview

import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.theme.PlayerTheme
import com.cyvimex.chirp.ui.theme.darkThemeAwareDarkGradientBackground
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews

import java.net.URL

/**
 * Apart from the local sleep-timer popup flag, each visible change depends on the caller passing
 * new arguments. For example, the speed overlay closes only when the caller flips
 * shouldShowPlaybackSpeedControls back to false.
 */
@Composable
fun PlayerScreenContent(
    coverImageUrl: URL?,
    audiobookTitle: String?,
    chapterTitle: State<String?>,
    chapterDuration: Int?,
    offsetFromStartOfChapterMs: Int?,
    playbackState: PlaybackState,
    percentComplete: String,
    timeRemaining: Long,
    playBook: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    prevTrack: () -> Unit,
    nextTrack: () -> Unit,
    jumpBackward: () -> Unit,
    jumpForward: () -> Unit,
    toggleDriveMode: () -> Unit,
    showPlayerErrorBar: Boolean,
    downloadStatus: KfDownloadStatus,
    onSeekPositionChange: (Float) -> Unit,
    onSeekPositionChangeFinished: () -> Unit,
    isFirstTrack: Boolean,
    isLastTrack: Boolean,
    bookmarkTicks: List<Long>,
    createBookmark: () -> Unit,
    navigateBack: () -> Unit,
    navigateToMenu: () -> Unit,
    remainingSleepTimerDuration: Int?,
    startDurationSleepTimer: (Int) -> Unit,
    endOfChapterTimerOn: Boolean,
    trackSleepTimerTapped: () -> Unit,
    cancelSleepTimer: () -> Unit,
    shouldAllowReload: Boolean,
    startEndOfChapterTimer: () -> Unit,
    setPlaybackSpeed: (Float) -> Unit,
    playbackSpeed: Float,
    shouldShowPlaybackSpeedControls: Boolean,
    showPlaybackSpeedControls: () -> Unit,
    hidePlaybackSpeedControls: () -> Unit,
) {
    // Uses remember rather than rememberSaveable, so an open popup survives recomposition but is
    // closed again after a configuration change or activity recreation.
    var showSleepTimerPopup by remember { mutableStateOf(false) }
    // Keyed on trackSleepTimerTapped, so the same lambda instance is handed to the control panel
    // across recompositions while the caller keeps passing the same callback. A new callback
    // instance rebuilds it.
    val onSleepTimerTapped = remember(trackSleepTimerTapped) {
        {
            // The tracking callback runs first, then the flag flips. One tap both reports the
            // event and opens the popup.
            trackSleepTimerTapped()
            showSleepTimerPopup = true
        }
    }

    // AnimatedVisibility is a sibling of the Box inside PlayerTheme, not a child of it. Where the
    // overlay lands relative to the Box depends on the layout that hosts the theme's content.
    PlayerTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The test tag lets UI tests find the whole screen by the name "Player Screen".
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { testTag = "Player Screen" },
            ) {
                // The gradient is applied before the inset padding, so it fills the area under the
                // system bars while the children stay inside the insets. The unweighted control
                // panel and error bar are measured first. The leftover height is then split 0.3 :
                // 1.5 between the nav bar and the cover. For example, 600dp left over gives 100dp
                // and 500dp.
                Column(
                    modifier = Modifier
                        .darkThemeAwareDarkGradientBackground(LocalThemeIsDark.current)
                        .windowInsetsPadding(ScaffoldDefaults.contentWindowInsets),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The popup is composed only while the flag is true. Its onDismiss clears
                    // the same flag, so closing it needs no caller involvement.
                    if (showSleepTimerPopup) {
                        // isActive is true exactly when a remaining duration is present. For
                        // example, null gives false and 300 gives true.
                        SleepTimerPopup(
                            onDismiss = { showSleepTimerPopup = false },
                            startDurationSleepTimer = startDurationSleepTimer,
                            startEndOfChapterTimer = startEndOfChapterTimer,
                            cancelSleepTimer = cancelSleepTimer,
                            isActive = remainingSleepTimerDuration != null,
                        )
                    }
                    // Given weight 0.3, the nav bar takes one sixth of the height left after the
                    // unweighted rows.
                    PlayerNavBar(
                        modifier = Modifier.weight(.3f),
                        navigateBack = navigateBack,
                        navigateToMenu = navigateToMenu,
                        toggleDriveMode = toggleDriveMode,
                    )
                    // A null URL is passed on as null rather than the string "null", because
                    // toString is reached only through the safe call.
                    CoverImageRow(
                        coverImageUrl = coverImageUrl?.toString(),
                        title = audiobookTitle,
                        modifier = Modifier.weight(1.5f),
                    )
                    // Reading chapterTitle.value here ties this content to that State, so a new
                    // chapter title recomposes the screen without the caller rebuilding its other
                    // arguments. Some arguments are renamed on the way in: chapterDuration becomes
                    // chapterDurationMs and playBook becomes play. The panel's sleep-timer tap
                    // goes to onSleepTimerTapped, not straight to the caller. The panel receives
                    // showPlaybackSpeedControls but neither setPlaybackSpeed nor
                    // hidePlaybackSpeedControls, so it can open the speed overlay but not change
                    // or close it.
                    PlayerControlPanel(
                        chapterTitle = chapterTitle.value,
                        chapterDurationMs = chapterDuration,
                        offsetFromStartOfChapter = offsetFromStartOfChapterMs,
                        playbackState = playbackState,
                        percentComplete = percentComplete,
                        timeRemaining = timeRemaining,
                        play = playBook,
                        pause = pause,
                        reload = reload,
                        prevTrack = prevTrack,
                        nextTrack = nextTrack,
                        jumpForward = jumpForward,
                        jumpBackward = jumpBackward,
                        downloadStatus = downloadStatus,
                        onSeekPositionChange = onSeekPositionChange,
                        onSeekPositionChangeFinished = onSeekPositionChangeFinished,
                        isFirstTrack = isFirstTrack,
                        isLastTrack = isLastTrack,
                        remainingSleepTimerDuration = remainingSleepTimerDuration,
                        showSleepTimerMenu = onSleepTimerTapped,
                        endOfChapterTimerOn = endOfChapterTimerOn,
                        shouldAllowReload = shouldAllowReload,
                        bookmarkTicks = bookmarkTicks,
                        createBookmark = createBookmark,
                        showPlaybackSpeedControls = showPlaybackSpeedControls,
                        playbackSpeed = playbackSpeed,
                    )
                    // Placed last in the column, the error bar sits at the bottom edge of the
                    // screen. Its visibility follows showPlayerErrorBar directly.
                    PlayerErrorBar(visible = showPlayerErrorBar)
                }
            }
        }
        // Fades the overlay in and out. On exit it stays composed until the fade finishes, and the
        // label names this animation in tooling.
        AnimatedVisibility(
            visible = shouldShowPlaybackSpeedControls,
            enter = fadeIn(),
            exit = fadeOut(),
            label = "Speed Controls",
        ) {
            // The overlay holds no open or closed state. Its hide callback must lead the caller to
            // pass shouldShowPlaybackSpeedControls = false before the fade-out starts.
            PlaybackSpeedControlOverlay(
                setPlaybackSpeed = setPlaybackSpeed,
                playbackSpeed = playbackSpeed,
                hidePlaybackSpeedControls = hidePlaybackSpeedControls,
            )
        }
    }
}

/**
 * The sample chapter is 500 000 ms long with the position at 250 000 ms. percentComplete is a
 * separate ready-made string, "60%", and is not derived from those two numbers. Playback is
 * STOPPED and the speed overlay is hidden.
 */
@Preview(showSystemUi = false)
@Composable
fun PlayerScreenContentDefaultPreview() {
    val coverImageUrl = SAMPLE_COVER_IMAGE_URL
    // Wrapped in remembered state because the screen takes a State<String?> rather than a plain
    // title.
    val chapterTitle = remember { mutableStateOf("Chapter Title") }

    // All callbacks are no-ops, so taps in interactive preview change nothing except the local
    // sleep-timer popup flag.
    PlayerScreenContent(
        coverImageUrl = coverImageUrl,
        audiobookTitle = "Book title",
        chapterTitle = chapterTitle,
        chapterDuration = 500 * 1000,
        offsetFromStartOfChapterMs = 250 * 1000,
        playbackState = PlaybackState.STOPPED,
        percentComplete = "60%",
        timeRemaining = 100000L,
        playBook = { },
        pause = { },
        reload = { },
        prevTrack = { },
        nextTrack = { },
        jumpBackward = { },
        jumpForward = { },
        toggleDriveMode = { },
        downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
        showPlayerErrorBar = false,
        onSeekPositionChange = { },
        onSeekPositionChangeFinished = { },
        isFirstTrack = false,
        isLastTrack = false,
        bookmarkTicks = emptyList(),
        createBookmark = {},
        startDurationSleepTimer = {},
        navigateBack = { },
        navigateToMenu = { },
        remainingSleepTimerDuration = null,
        trackSleepTimerTapped = { },
        cancelSleepTimer = { },
        shouldAllowReload = false,
        startEndOfChapterTimer = { },
        setPlaybackSpeed = { },
        playbackSpeed = 1.1f,
        shouldShowPlaybackSpeedControls = false,
        showPlaybackSpeedControls = { },
        hidePlaybackSpeedControls = { },
        endOfChapterTimerOn = false,
    )
}

/**
 * Adds the ScreenSizePreviews annotation to a plain preview. Compared with the default preview, it
 * changes two inputs: playback is STARTED and timeRemaining is ten times larger, 1000000L instead
 * of 100000L.
 */
@Preview(showSystemUi = false)
@ScreenSizePreviews
@Composable
fun PlayerScreenContentSmallPreview() {
    val coverImageUrl = SAMPLE_COVER_IMAGE_URL
    // Held in remembered state for the same reason as in the default preview.
    val chapterTitle = remember { mutableStateOf("Chapter Title") }

    PlayerScreenContent(
        coverImageUrl = coverImageUrl,
        audiobookTitle = "Book title",
        chapterTitle = chapterTitle,
        chapterDuration = 500 * 1000,
        offsetFromStartOfChapterMs = 250 * 1000,
        playbackState = PlaybackState.STARTED,
        percentComplete = "60%",
        timeRemaining = 1000000L,
        playBook = { },
        pause = { },
        reload = { },
        prevTrack = { },
        nextTrack = { },
        jumpBackward = { },
        jumpForward = { },
        toggleDriveMode = { },
        downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
        showPlayerErrorBar = false,
        onSeekPositionChange = { },
        onSeekPositionChangeFinished = { },
        isFirstTrack = false,
        isLastTrack = false,
        bookmarkTicks = emptyList(),
        createBookmark = {},
        startDurationSleepTimer = {},
        navigateBack = { },
        navigateToMenu = { },
        remainingSleepTimerDuration = null,
        trackSleepTimerTapped = { },
        cancelSleepTimer = { },
        shouldAllowReload = false,
        startEndOfChapterTimer = { },
        setPlaybackSpeed = { },
        playbackSpeed = 1.1f,
        shouldShowPlaybackSpeedControls = false,
        showPlaybackSpeedControls = { },
        hidePlaybackSpeedControls = { },
        endOfChapterTimerOn = false,
    )
}

/**
 * The arguments and the Preview annotation match the default preview value for value. Only the
 * function name differs.
 */
@Preview(showSystemUi = false)
@Composable
fun PlayerScreenContentFoldablePreview() {
    val coverImageUrl = SAMPLE_COVER_IMAGE_URL
    val chapterTitle = remember { mutableStateOf("Chapter Title") }

    PlayerScreenContent(
        coverImageUrl = coverImageUrl,
        audiobookTitle = "Book title",
        chapterTitle = chapterTitle,
        chapterDuration = 500 * 1000,
        offsetFromStartOfChapterMs = 250 * 1000,
        playbackState = PlaybackState.STOPPED,
        percentComplete = "60%",
        timeRemaining = 100000L,
        playBook = { },
        pause = { },
        reload = { },
        prevTrack = { },
        nextTrack = { },
        jumpBackward = { },
        jumpForward = { },
        toggleDriveMode = { },
        downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
        showPlayerErrorBar = false,
        onSeekPositionChange = { },
        onSeekPositionChangeFinished = { },
        isFirstTrack = false,
        isLastTrack = false,
        bookmarkTicks = emptyList(),
        createBookmark = {},
        startDurationSleepTimer = {},
        navigateBack = { },
        navigateToMenu = { },
        remainingSleepTimerDuration = null,
        trackSleepTimerTapped = { },
        cancelSleepTimer = { },
        shouldAllowReload = false,
        startEndOfChapterTimer = { },
        setPlaybackSpeed = { },
        playbackSpeed = 1.1f,
        shouldShowPlaybackSpeedControls = false,
        showPlaybackSpeedControls = { },
        hidePlaybackSpeedControls = { },
        endOfChapterTimerOn = false,
    )
}

@Preview
@Composable
fun PlayerScreenContentDefault_SpeedControls() {
    val coverImageUrl = SAMPLE_COVER_IMAGE_URL
    val chapterTitle = remember { mutableStateOf("Chapter Title") }

    // The overlay is passed playbackSpeed 1.1f, the same value the control panel receives, so both
    // show one speed.
    PlayerScreenContent(
        coverImageUrl = coverImageUrl,
        audiobookTitle = "Book title",
        chapterTitle = chapterTitle,
        chapterDuration = 500 * 1000,
        offsetFromStartOfChapterMs = 250 * 1000,
        playbackState = PlaybackState.STOPPED,
        percentComplete = "60%",
        timeRemaining = 100000L,
        playBook = { },
        pause = { },
        reload = { },
        prevTrack = { },
        nextTrack = { },
        jumpBackward = { },
        jumpForward = { },
        toggleDriveMode = { },
        downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
        showPlayerErrorBar = false,
        onSeekPositionChange = { },
        onSeekPositionChangeFinished = { },
        isFirstTrack = false,
        isLastTrack = false,
        bookmarkTicks = emptyList(),
        createBookmark = {},
        startDurationSleepTimer = {},
        navigateBack = { },
        navigateToMenu = { },
        remainingSleepTimerDuration = null,
        trackSleepTimerTapped = { },
        cancelSleepTimer = { },
        shouldAllowReload = false,
        startEndOfChapterTimer = { },
        setPlaybackSpeed = { },
        playbackSpeed = 1.1f,
        shouldShowPlaybackSpeedControls = true,
        showPlaybackSpeedControls = { },
        hidePlaybackSpeedControls = { },
        endOfChapterTimerOn = false,
    )
}
