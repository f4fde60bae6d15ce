/*
 * Connects the player view model to a player UI that only takes plain values and callbacks. The
 * first PlayerScreen turns view-model flows and Rx streams into Compose state. From these it works
 * out percent complete, speed-adjusted time remaining, the sleep timer countdown and first/last
 * track flags, and it wraps view-model calls in callbacks. The second PlayerScreen intercepts
 * system back, shows the automatic-downloads dialog and picks drive-mode or full content. While
 * the user drags the scrubber, a local position replaces the live chapter offset; releasing it
 * issues one seek or a move to the next track.
 */
package com.cyvimex.chirp.ui.player

import androidx.activity.compose.BackHandler
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.RedownloadAlert
import com.cyvimex.chirp.ui.review.ReviewAlert
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.utils.DurationSleepTimer
import com.cyvimex.chirp.ui.utils.EndOfChapterSleepTimer
import com.cyvimex.chirp.ui.utils.formatOffsetAsFloat
import com.cyvimex.chirp.ui.utils.formatOffsetAsPercent
import java.net.URL
import kotlin.math.roundToInt

/**
 * Stateful entry point that owns the view model, collects its streams and passes everything to the
 * overload below.
 */
@Composable
fun PlayerScreen(
    audiobookId: AudiobookID,
    play: (AudiobookID, Long?) -> Unit,
    navigateBack: () -> Unit,
    navigateToMenu: () -> Unit,
    navigateToMenuWithDownloadAction: (Boolean) -> Unit = {},
    playerViewModel: PlayerViewModel = hiltViewModel(),
) {
    // Starts as false until the flow emits, so the dialog never flashes on first composition.
    val shouldPromptAutomaticDownloads = playerViewModel.showAutomaticDownloadPrompt.collectAsState(false)
    // Both prompt callbacks record that the prompt was shown, then store the user's choice; they
    // differ only in the boolean saved.
    val promptSuccess = {
        playerViewModel.recordAutomaticDownloadsPrompted()
        playerViewModel.updateAutomaticDownloadsSetting(true)
    }
    val promptDismiss = {
        playerViewModel.recordAutomaticDownloadsPrompted()
        playerViewModel.updateAutomaticDownloadsSetting(false)
    }
    // The play is tracked before playback is requested, and null is passed as the second argument
    // to play.
    val onPlay =
        {
            playerViewModel.trackFullPlayerPlay(audiobookId)
            play(audiobookId, null)
        }
    val onPause = { playerViewModel.pause() }
    val onReload = { playerViewModel.reload(audiobookId) }
    val onPrevTrack = { playerViewModel.prevTrack() }
    val onNextTrack = { playerViewModel.nextTrack() }
    val onJumpBack = { playerViewModel.jumpBackward() }
    val onJumpForward = { playerViewModel.jumpForward() }
    val isDriveMode = playerViewModel.isDriveMode.collectAsState(false)
    val onToggleDriveMode = { playerViewModel.toggleDriveMode() }
    val showPlayerErrorBar = playerViewModel.showPlayerErrorBar.collectAsState(false)
    // remember keeps one Rx stream across recompositions. Until it emits, attributes is null, the
    // cover, title and duration stay null, and the download status falls back to NOT_DOWNLOADED.
    val attributes =
        remember { playerViewModel.getAudiobookWithAttributes(audiobookId) }.subscribeAsState(
            initial = null,
        ).value
    val coverImageUrl = attributes?.audiobook?.coverURL
    val audiobookTitle = attributes?.audiobook?.displayTitle
    val downloadStatus =
        attributes?.attributes?.downloadStatus ?: KfDownloadStatus.NOT_DOWNLOADED
    val trackTitle =
        remember { playerViewModel.getTrackTitle(audiobookId) }.subscribeAsState(
            initial = null,
        )
    val trackDurationMs =
        remember { playerViewModel.getTrackDurationMs(audiobookId) }.subscribeAsState(
            initial = null,
        )
    val overallPosition =
        remember { playerViewModel.overallPosition(audiobookId) }.subscribeAsState(
            initial = 0,
        )
    // Until the first emission, the screen treats the player as STOPPED with no current item.
    val playerState =
        remember {
            playerViewModel.playerState
        }.subscribeAsState(
            PlayerActionsRepository.PlayerState(null, PlayerActionsRepository.PlaybackState.STOPPED),
        )
    val shouldAllowReload = playerViewModel.shouldAllowReload.collectAsState()
    // The flow's value may be null, so selectedSpeed below falls back to 1.0 rather than dividing
    // by null.
    val playbackSpeedState = playerViewModel.watchPlayerSpeed().collectAsState(1.0f)
    val onSetSpeed = { speed: Float -> playerViewModel.setSpeed(speed) }

    val bookDuration = attributes?.audiobook?.durationMs
    val currentPosition = overallPosition.value
    val selectedSpeed = playbackSpeedState.value ?: 1.0f
    val percentComplete =
        formatOffsetAsPercent(formatOffsetAsFloat(bookDuration, overallPosition.value))
    // Time remaining is measured in listening time at the chosen speed. Example: duration
    // 3,600,000, position 600,000, speed 1.5 gives 3,000,000 / 1.5 = 2,000,000 ms. With an unknown
    // duration it is 0.
    val timeRemaining =
        if (bookDuration != null) {
            ((bookDuration - currentPosition) / selectedSpeed).roundToInt()
        } else 0

    // Starts at 0, so the track counts as the first one until the real offset arrives.
    val trackOffsetFromBookStart =
        remember {
            playerViewModel.trackOffsetFromBookStartMs(audiobookId)
        }.subscribeAsState(0)

    val offsetFromStartOfChapterMs =
        remember {
            playerViewModel.offsetFromChapterStartMs(audiobookId)
        }.subscribeAsState(0)

    val sleepTimerStatus = playerViewModel.sleepTimer.collectAsState().value

    val endOfChapterTimerOn = sleepTimerStatus is EndOfChapterSleepTimer
    // For the end-of-chapter timer, the countdown is the chapter time left scaled by speed.
    // Example: track 1,200,000, offset 300,000, speed 2 gives 450,000 ms. A duration timer reports
    // its stored durationMs. No timer gives null.
    val remainingSleepTimerDuration =
        when (sleepTimerStatus) {
            is EndOfChapterSleepTimer -> {
                val timeLeftInChapter = (trackDurationMs.value ?: 0) - offsetFromStartOfChapterMs.value
                (timeLeftInChapter / selectedSpeed).roundToInt()
            }

            is DurationSleepTimer -> sleepTimerStatus.durationMs

            else -> null
        }

    val cancelSleepTimer = { playerViewModel.cancelSleepTimer() }
    val startSleepTimerDuration = { duration: Int -> playerViewModel.startDurationSleepTimer(duration) }
    val startSleepTimerEndOfChapter = { playerViewModel.startEndOfChapterTimer() }

    // Null means no drag is in progress; otherwise it holds the drag position in ms within the
    // current track.
    val scrubbingPosition: MutableState<Float?> = remember { mutableStateOf(null) }
    val onScrubBegin = { position: Float -> scrubbingPosition.value = position }
    // Does nothing if no drag began, and always clears the drag state afterwards, so the live
    // offset shows again.
    val onScrubEnd = {
        scrubbingPosition.value?.let { position ->
            val positionLong = position.toLong()

            // The seek target is recorded before the seek or track change is issued.
            playerViewModel.markLastSeekPosition(positionLong)

            // Only a drag released exactly at the track end, compared after truncating to Int,
            // moves to the next track. Example: a track of 1,200,000 ms with a drag to 1,200,000.4
            // advances; a drag to 1,199,999 seeks. An unknown duration always seeks.
            if (trackDurationMs.value == null || position.toInt() != trackDurationMs.value) {
                // We are not trying to seek passed the end of the current track.
                playerViewModel.seekWithinCurrentTrack(positionLong, trackOffsetFromBookStart.value.toLong())
            } else {
                // We are trying to seek passed the end of the current track. Just move
                // to the next track.
                playerViewModel.nextTrack()
            }
        }
        scrubbingPosition.value = null
    }
    // Also starts at 0, so before both offsets load the track counts as first and last at once.
    val offsetForLastTrackInAudiobook =
        remember {
            playerViewModel.getOffsetForLastTrackInAudiobook(audiobookId)
        }.subscribeAsState(0)
    val isFirstTrackOfAudiobook = trackOffsetFromBookStart.value == 0
    val isLastTrackOfAudiobook = trackOffsetFromBookStart.value == offsetForLastTrackInAudiobook.value

    val promptForReviewForBookId = playerViewModel.showBookReviewPromptFor.collectAsState()

    // The key true never changes, so the subscription starts once when the screen enters
    // composition.
    LaunchedEffect(true) {
        playerViewModel.subscribeToPlayerStateForReviewPrompt()
    }

    // Navigation happens first; the review check runs afterwards for this book.
    val onNavigateBack = {
        navigateBack()
        playerViewModel.showReviewPromptIfFinished(audiobookId)
    }

    // During a drag the displayed time follows the finger instead of the playback position.
    val scrubbingTime = scrubbingPosition.value?.toInt() ?: offsetFromStartOfChapterMs.value

    val context = LocalContext.current
    // The context is captured during composition. overallPosition is read when the bookmark is
    // tapped, so the bookmark uses the position at that moment.
    val createBookmark = { playerViewModel.createBookmark(audiobookId, overallPosition.value, context) }

    val chapterStartOffsetMs = trackOffsetFromBookStart.value.toLong()
    val chapterDurationMs = trackDurationMs.value ?: 0
    // The range runs from chapter start to chapter start plus duration, both ends included.
    // Example: start 600,000 and duration 1,200,000 give 600,000..1,800,000. With no duration it
    // narrows to the start point only.
    val bookmarkTicks =
        playerViewModel.watchBookmarkTicksInChapterRange(
            audiobookId,
            (chapterStartOffsetMs..(chapterStartOffsetMs + chapterDurationMs)),
        ).collectAsState(emptyList())

    val onTrackSleepTimerTapped = { playerViewModel.trackSleepTimerTapped(audiobookId) }

    // Local UI state for the speed picker, toggled by the last two callbacks passed below.
    val showPlaybackSpeedControls = remember { mutableStateOf(false) }

    LaunchedEffect(true) {
        playerViewModel.trackFirstAudiobookListen()
    }

    // The review alert is composed only while the view model names a book to review.
    promptForReviewForBookId.value?.let { book ->
        ReviewAlert(
            book,
            playerViewModel::handleReview,
            { playerViewModel.clearReviewPrompt() },
        )
    }

    RedownloadAlert(audiobookId, navigateToMenuWithDownloadAction)

    // Arguments are positional and must stay in the exact parameter order of the overload below.
    PlayerScreen(
        coverImageUrl,
        audiobookTitle,
        trackTitle,
        trackDurationMs.value,
        scrubbingTime,
        playerState.value.playbackState,
        percentComplete,
        timeRemaining.toLong(),
        shouldPromptAutomaticDownloads.value,
        promptSuccess,
        promptDismiss,
        onPlay,
        onPause,
        onReload,
        onPrevTrack,
        onNextTrack,
        onJumpBack,
        onJumpForward,
        onToggleDriveMode,
        isDriveMode.value,
        showPlayerErrorBar.value,
        downloadStatus,
        onScrubBegin,
        onScrubEnd,
        isFirstTrackOfAudiobook,
        isLastTrackOfAudiobook,
        bookmarkTicks.value,
        createBookmark,
        onNavigateBack,
        navigateToMenu,
        remainingSleepTimerDuration,
        startSleepTimerDuration,
        endOfChapterTimerOn,
        onTrackSleepTimerTapped,
        cancelSleepTimer,
        shouldAllowReload.value,
        startSleepTimerEndOfChapter,
        onSetSpeed,
        selectedSpeed,
        showPlaybackSpeedControls.value,
        { showPlaybackSpeedControls.value = true },
        { showPlaybackSpeedControls.value = false },
    )
}

/**
 * Stateless overload: it only renders what it is given and reports user actions through callbacks.
 */
@Composable
fun PlayerScreen(
    coverImageUrl: URL?,
    audiobookTitle: String?,
    chapterTitle: State<String?>,
    chapterDuration: Int?,
    offsetFromStartOfChapterMs: Int?,
    playbackState: PlayerActionsRepository.PlaybackState,
    percentComplete: String,
    timeRemaining: Long,
    showAutomaticDownloadPrompt: Boolean,
    automaticDownloadPromptSuccess: () -> Unit,
    automaticDownloadPromptDismiss: () -> Unit,
    playBook: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    prevTrack: () -> Unit,
    nextTrack: () -> Unit,
    jumpBackward: () -> Unit,
    jumpForward: () -> Unit,
    toggleDriveMode: () -> Unit,
    isDriveMode: Boolean,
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
    // System back goes to navigateBack; in the stateful caller that also triggers the review
    // check.
    BackHandler(onBack = navigateBack)

    // Tapping outside the dialog counts as declining, the same as the "no" button.
    if (showAutomaticDownloadPrompt) {
        AlertTheme {
            AlertDialog(
                onDismissRequest = automaticDownloadPromptDismiss,
                confirmButton = {
                    TextButton(onClick = automaticDownloadPromptSuccess) {
                        Text(stringResource(R.string.confirm_automatic_downloads_prompt_yes))
                    }
                },
                dismissButton = {
                    TextButton(onClick = automaticDownloadPromptDismiss) {
                        Text(stringResource(R.string.confirm_automatic_downloads_prompt_no))
                    }
                },
                title = { Text(stringResource(id = R.string.confirm_automatic_downloads_prompt_title)) },
                text = { Text(stringResource(id = R.string.confirm_automatic_downloads_prompt_body)) },
            )
        }
    }

    // Drive mode gets a reduced set of controls: no chapter title, scrubbing, track skipping,
    // sleep timer, speed, bookmark ticks or menu. Back still works through the BackHandler above.
    if (isDriveMode) {
        PlayerScreenDriveModeContent(
            coverImageUrl,
            audiobookTitle,
            chapterDuration,
            offsetFromStartOfChapterMs,
            playbackState,
            toggleDriveMode,
            playBook,
            pause,
            reload,
            jumpBackward,
            jumpForward,
            createBookmark,
            showPlayerErrorBar,
            shouldAllowReload,
        )
    } else {
        // The full player receives every value and callback, including seeking, sleep timer and
        // speed controls.
        PlayerScreenContent(
            coverImageUrl,
            audiobookTitle,
            chapterTitle,
            chapterDuration,
            offsetFromStartOfChapterMs,
            playbackState,
            percentComplete,
            timeRemaining,
            playBook,
            pause,
            reload,
            prevTrack,
            nextTrack,
            jumpBackward,
            jumpForward,
            toggleDriveMode,
            showPlayerErrorBar,
            downloadStatus,
            onSeekPositionChange,
            onSeekPositionChangeFinished,
            isFirstTrack,
            isLastTrack,
            bookmarkTicks,
            createBookmark,
            navigateBack,
            navigateToMenu,
            remainingSleepTimerDuration,
            startDurationSleepTimer,
            endOfChapterTimerOn,
            trackSleepTimerTapped,
            cancelSleepTimer,
            shouldAllowReload,
            startEndOfChapterTimer,
            setPlaybackSpeed,
            playbackSpeed,
            shouldShowPlaybackSpeedControls,
            showPlaybackSpeedControls,
            hidePlaybackSpeedControls,
        )
    }
}
