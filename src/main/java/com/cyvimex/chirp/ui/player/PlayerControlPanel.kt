/*
 * Builds the audiobook player's control panel in Compose as a vertical stack. From the top it
 * shows book progress text, an optional sleep-timer readout, a chapter seek slider with bookmark
 * ticks and time labels, a streaming or downloaded note, the transport buttons, and a row of
 * action buttons. Every piece of state arrives as a parameter and every user action leaves through
 * a callback, so the panel holds no playback state of its own. Only the sleep-timer preview keeps
 * local state. The two formatter functions turn milliseconds into the spoken and shown phrases
 * that the labels and content descriptions use.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.components.JumpBackButton
import com.cyvimex.chirp.ui.components.JumpForwardButton
import com.cyvimex.chirp.ui.components.PlayButton
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin40
import com.cyvimex.chirp.ui.theme.Dolphin50
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.Typography
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Used as an Int percentage for CornerSize, so 50 rounds a corner by half the shorter side of the
 * button, which makes its outer end a full semicircle.
 */
const val PILL_CORNER_RADIUS_PERCENTAGE = 50

/**
 * Passes each parameter straight through to one child; it does no work of its own. Nullable
 * chapter values fall back to 0 or "00:00" further down, so the panel can be drawn before a
 * chapter is loaded.
 */
@Composable
fun PlayerControlPanel(
    chapterTitle: String?,
    chapterDurationMs: Int?,
    offsetFromStartOfChapter: Int?,
    playbackState: PlaybackState,
    percentComplete: String,
    timeRemaining: Long,
    play: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    prevTrack: () -> Unit,
    nextTrack: () -> Unit,
    jumpForward: () -> Unit,
    jumpBackward: () -> Unit,
    downloadStatus: KfDownloadStatus,
    onSeekPositionChange: (Float) -> Unit,
    onSeekPositionChangeFinished: () -> Unit,
    isFirstTrack: Boolean,
    isLastTrack: Boolean,
    remainingSleepTimerDuration: Int?,
    showSleepTimerMenu: () -> Unit,
    endOfChapterTimerOn: Boolean,
    shouldAllowReload: Boolean,
    bookmarkTicks: List<Long>,
    createBookmark: () -> Unit,
    showPlaybackSpeedControls: () -> Unit,
    playbackSpeed: Float,
    modifier: Modifier = Modifier
) {
    // The children appear in the order listed, with 10dp between each, and the 15dp bottom padding
    // sits outside that spacing.
    Column(
        modifier = modifier
            .padding(bottom = 15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        BookProgressDisplay(
            chapterTitle,
            percentComplete,
            timeRemaining
        )
        // Takes no space when no sleep timer is set, because its content sits inside
        // AnimatedVisibility.
        SleepTimer(
            remainingSleepTimerDuration,
            endOfChapterTimerOn
        )
        // Positions are in milliseconds within the current chapter. The slider reports raw seek
        // positions through onSeekPositionChange, and onSeekPositionChangeFinished fires when the
        // drag ends.
        ListeningProgress(
            bookmarkTicks,
            chapterDurationMs,
            offsetFromStartOfChapter,
            onSeekPositionChange,
            onSeekPositionChangeFinished
        )
        // Fades in only while playback is STARTED. The row keeps its height when transparent, so
        // the buttons below do not shift.
        PlayerDownloadStatus(downloadStatus, playbackState)
        PlayerButtonControls(
            playbackState,
            play,
            pause,
            reload,
            prevTrack,
            nextTrack,
            jumpForward,
            jumpBackward,
            isFirstTrack,
            isLastTrack,
            shouldAllowReload
        )
        // Adds 5dp on top of the Column's 10dp spacing, so the action row sits further from the
        // transport buttons than the other rows sit from each other.
        Spacer(Modifier.height(5.dp))
        PlayerActionButtonGroup(
            showSleepTimerMenu,
            remainingSleepTimerDuration,
            playbackSpeed,
            showPlaybackSpeedControls,
            createBookmark
        )
    }
}

/**
 * Lays out three equal-width buttons 1dp apart. The bookmark button is rounded only on its start
 * side, the speed button is square and the sleep button is rounded only on its end side, so
 * together they read as one pill split into three segments.
 */
@Composable
fun PlayerActionButtonGroup(
    showSleepTimerMenu: () -> Unit,
    remainingSleepTimerDuration: Int?,
    playbackSpeed: Float,
    showPlaybackSpeedControls: () -> Unit,
    createBookmark: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterHorizontally),
    ) {
        // The weight Modifier comes from RowScope, so it is created within this Row. Individual
        // buttons can't do this unless they are implemented within this same Row.
        val modifier = Modifier.weight(1f)

        // The order here sets which button gets which rounded end, so reordering these calls would
        // break the pill shape.
        BookmarkAddButton(
            modifier = modifier,
            createBookmark = createBookmark
        )
        PlayerSpeedButton(
            playbackSpeed = playbackSpeed,
            showPlaybackSpeedControls = showPlaybackSpeedControls,
            modifier = modifier
        )
        SleepTimerButton(
            modifier = modifier,
            showSleepTimerMenu = showSleepTimerMenu,
            remainingSleepTimerDuration = remainingSleepTimerDuration
        )
    }
}

/**
 * The button opens the sleep timer menu, and its icon is tinted pink whenever a timer is running.
 */
@Composable
fun SleepTimerButton(
    modifier: Modifier,
    showSleepTimerMenu: () -> Unit,
    remainingSleepTimerDuration: Int?
) {
    val clickLabel = stringResource(R.string.sleep_timer_button_click_label)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Dolphin50
    )

    Button(
        onClick = showSleepTimerMenu,
        modifier = modifier
            // This will make the button take the height of whatever else is
            // in the row so that they are all consistent but still allow the
            // button to exist on its own without needing a fixed height
            .height(IntrinsicSize.Min)
            .semantics {
                // Gives the click action a spoken label for accessibility services; the click
                // itself is still handled by the Button's onClick.
                onClick(label = clickLabel, action = null)
            },
        shape = RoundedCornerShape(
            topStart = CornerSize(0.dp),
            topEnd = CornerSize(PILL_CORNER_RADIUS_PERCENTAGE),
            bottomEnd = CornerSize(PILL_CORNER_RADIUS_PERCENTAGE),
            bottomStart = CornerSize(0.dp)
        ),
        colors = colors
    ) {
        Image(
            painter = painterResource(id = R.drawable.sleep),
            contentDescription = stringResource(R.string.sleep_timer_button_label),
            modifier = Modifier.size(20.dp),
            colorFilter = when (remainingSleepTimerDuration) {
                // Any non-null duration counts as active, including 0.
                null -> ColorFilter.tint(MaterialTheme.colors.onSurface)
                else -> ColorFilter.tint(Pink100) // Highlight color when active
            }
        )
    }
}

/**
 * Shows the remaining sleep time in pink. In end-of-chapter mode it also shows a badge before the
 * time. The spoken description joins the end-of-chapter phrase, which is used only in that mode,
 * with a duration such as "1 minute and 5 seconds".
 */
@Composable
fun SleepTimer(
    remainingSleepTimerDuration: Int?,
    endOfChapterMode: Boolean
) {
    val endOfChapterStateContent = if (endOfChapterMode) {
        stringResource(R.string.sleep_timer_end_chapter_mode_content_description)
    } else {
        ""
    }

    // The description is built even while the row is hidden, so null falls back to 0 here and
    // formats as "0 seconds".
    val sleepTimerContent = remainingSleepTimerDuration ?: 0
    val formattedDuration = formatTimeMinutesSeconds(sleepTimerContent.toLong())
    val sleepTimerContentDescription = stringResource(
        R.string.sleep_timer_content_description,
        endOfChapterStateContent,
        formattedDuration
    )

    // Visibility follows only whether the duration is null. While the exit animation runs after
    // the timer clears, ProgressBarDuration receives null and shows "00:00".
    AnimatedVisibility(
        visible = remainingSleepTimerDuration != null,
        enter = fadeIn() + expandVertically(expandFrom = Alignment.CenterVertically),
        exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.CenterVertically),
        label = "Sleep Timer"
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge only adds to what is shown; screen readers learn about end-of-chapter mode
            // from the time's content description instead.
            if (endOfChapterMode) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            color = Pink100
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = stringResource(R.string.sleep_timer_end_of_chapter).uppercase(),
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                            // Visual only, so it is hidden from the screen reader.
                            .clearAndSetSemantics { },
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // Carries both the visible minutes and seconds and the full spoken description, with a
            // test tag that UI tests can look up.
            ProgressBarDuration(
                durationMs = remainingSleepTimerDuration,
                color = Pink100,
                weight = FontWeight.Bold,
                modifier = Modifier
                    .semantics {
                        this.testTag = "Sleep timer value"
                        this.contentDescription = sleepTimerContentDescription
                    }
            )
        }
    }
}

/**
 * Shows the speed with one decimal, so 1.2f becomes "1.2 ×" and 1.25f is rounded to one place. The
 * spoken label receives the raw Float.
 */
@Composable
fun PlayerSpeedButton(
    playbackSpeed: Float,
    showPlaybackSpeedControls: () -> Unit,
    modifier: Modifier
) {
    val contentDescription =
        stringResource(R.string.adjust_playback_button_label, playbackSpeed)

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Dolphin50,

    )
    // Zero content padding leaves the speed text the full button width, because the text is the
    // only content and the Row weight fixes the width.
    Button(
        onClick = showPlaybackSpeedControls,
        modifier = modifier
            // This will make the button take the height of whatever else is
            // in the row so that they are all consistent but still allow the
            // button to exist on its own without needing a fixed height
            .height(IntrinsicSize.Min),
        shape = RectangleShape,
        colors = colors,
        contentPadding = PaddingValues(0.dp),
    ) {
        Text(
            text = "%01.1f ×".format(playbackSpeed),
            modifier = Modifier
                .semantics {
                    this.contentDescription = contentDescription
                },
            style = Typography.body1.copy(
                // This makes numbers take up the same size so that when the text is centered
                // the "×" character remains in the same place. Without this, 0.9 is shorter
                // than 1.2, so pushes the "×" to the right
                fontFeatureSettings = "tnum",
                fontSize = 17.sp

            )
        )
    }
}

/**
 * Starts bookmark creation, and is the start-side segment of the action pill.
 */
@Composable
fun BookmarkAddButton(modifier: Modifier, createBookmark: () -> Unit) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Dolphin50
    )


    Button(
        onClick = createBookmark,
        modifier = modifier
            // This will make the button take the height of whatever else is
            // in the row so that they are all consistent but still allow the
            // button to exist on its own without needing a fixed height
            .height(IntrinsicSize.Min),
        shape = RoundedCornerShape(
            topStart = CornerSize(PILL_CORNER_RADIUS_PERCENTAGE),
            topEnd = CornerSize(0.dp),
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(PILL_CORNER_RADIUS_PERCENTAGE)
        ),
        colors = colors
    ) {
        Image(
            painter = painterResource(id = R.drawable.bookmark_add),
            contentDescription = stringResource(R.string.bookmark_add_button_label),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
        )
    }
}

/**
 * Tells the listener whether audio comes from a local download or a stream, and is visible only
 * while playback is STARTED.
 */
@Composable
fun PlayerDownloadStatus(
    downloadStatus: KfDownloadStatus,
    playbackState: PlaybackState
) {
    // Animates between fully opaque and fully transparent instead of removing the row. A playback
    // state that changes quickly therefore fades the text rather than making it jump in and out.
    val alpharValue by animateFloatAsState(
        targetValue = if (playbackState == PlaybackState.STARTED) 1f else 0f
    )

    // Every status other than DOWNLOADED, STAGED included, shows the streaming text.
    val text = if (downloadStatus == KfDownloadStatus.DOWNLOADED) {
        stringResource(R.string.player_downloaded_description)
    } else {
        stringResource(R.string.player_streaming_description)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpharValue),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = text,
            color = Dolphin40
        )
    }
}

/**
 * Five controls spread evenly from left to right: previous chapter, jump back, play/pause, jump
 * forward and next chapter. Reload behaviour and colour are left to PlayButton.
 */
@Composable
fun PlayerButtonControls(
    playbackState: PlaybackState,
    play: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    prevTrack: () -> Unit,
    nextTrack: () -> Unit,
    jumpForward: () -> Unit,
    jumpBackward: () -> Unit,
    isFirstTrack: Boolean,
    isLastTrack: Boolean,
    shouldAllowReload: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PreviousChapterButton(prevTrack, isFirstTrack)
        JumpBackButton(onClick = jumpBackward)

        // All playback-state decisions, including whether reload is offered, go to PlayButton
        // through these callbacks and flags.
        PlayButton(
            playbackState = playbackState,
            play = play,
            pause = pause,
            reload = reload,
            shouldAllowReload = shouldAllowReload,
            color = Pink100,
        )

        JumpForwardButton(onClick = jumpForward)
        NextChapterButton(nextTrack, isLastTrack)
    }
}

/**
 * Disabled on the first track, so there is no earlier chapter to go to.
 */
@Composable
fun PreviousChapterButton(onClick: () -> Unit, isFirstTrack: Boolean) {
    // This modifier sizes and dims the Icon, not the IconButton. The 44dp size includes the 4dp
    // padding, which leaves a 36dp glyph.
    var modifier = Modifier
        .size(44.dp)
        .padding(4.dp)
    if (isFirstTrack) {
        // IconButton's disabled state alone does not dim an Icon that has an explicit tint, so the
        // half alpha is what shows the button is unavailable.
        modifier = modifier.alpha(0.5f)
    }
    IconButton(
        onClick = onClick,
        enabled = !isFirstTrack
    ) {
        Icon(
            Icons.Filled.SkipPrevious,
            contentDescription = stringResource(R.string.jump_prev_chapter_button_label),
            // Need to add explicit tint so that the icon changes when the theme changes
            modifier = modifier,
            tint = MaterialTheme.colors.onSurface,
        )
    }
}

/**
 * Mirrors PreviousChapterButton: on the last track it is disabled and drawn at half alpha.
 */
@Composable
fun NextChapterButton(onClick: () -> Unit, isLastTrack: Boolean) {
    var modifier = Modifier
        .size(44.dp)
        .padding(4.dp)
    if (isLastTrack) {
        modifier = modifier.alpha(0.5f)
    }

    IconButton(
        onClick = onClick,
        enabled = !isLastTrack
    ) {
        Icon(
            Icons.Filled.SkipNext,
            contentDescription = stringResource(R.string.jump_next_chapter_button_label),
            // Need to add explicit tint so that the icon changes when the theme changes
            modifier = modifier,
            tint = MaterialTheme.colors.onSurface,
        )
    }
}

/**
 * Stacks the bookmark ticks under the slider in one 48dp Box, so both share the same width and
 * start point. The elapsed and total time labels sit at either end of the row below.
 */
@Composable
fun ListeningProgress(
    bookmarkTicks: List<Long>,
    chapterDurationMs: Int?,
    offsetFromStartOfChapter: Int?,
    onSeekPositionChange: (Float) -> Unit,
    onSeekPositionChangeFinished: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Declared before the slider, so the ticks are drawn underneath the slider track and
            // thumb.
            ListeningBookmarkTicks(chapterDurationMs, bookmarkTicks)
            ListeningProgressSlider(
                chapterDurationMs = chapterDurationMs,
                offsetFromStartOfChapter = offsetFromStartOfChapter,
                onSeekPositionChange = onSeekPositionChange,
                onSeekPositionChangeFinished = onSeekPositionChangeFinished
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            CurrentChapterTime(offsetFromStartOfChapter)
            TotalChapterTime(chapterDurationMs)
        }
    }
}

/**
 * Shows elapsed chapter time. A null offset shows "00:00" and is spoken as "0 seconds".
 */
@Composable
fun CurrentChapterTime(offsetFromStartOfChapter: Int?) {
    val chapterTime = offsetFromStartOfChapter ?: 0
    val contentDescription = stringResource(
        R.string.player_progress_chapter_elapsed_label,
        formatTimeMinutesSeconds(chapterTime.toLong())
    )
    ProgressBarDuration(
        durationMs = offsetFromStartOfChapter,
        modifier = Modifier
            .semantics {
                this.testTag = "Elapsed time in chapter"
                this.contentDescription = contentDescription
            }
    )
}

/**
 * Shows the chapter's total length. For example, 3,600,000 ms displays "60:00" and is spoken as
 * "60 minutes and 0 seconds".
 */
@Composable
fun TotalChapterTime(chapterDurationMs: Int?) {
    val chapterDuration = chapterDurationMs ?: 0
    val totalChapterContentDescription = stringResource(
        R.string.player_progress_chapter_duration_label,
        formatTimeMinutesSeconds(chapterDuration.toLong())
    )

    ProgressBarDuration(
        durationMs = chapterDurationMs,
        modifier = Modifier
            .semantics {
                this.testTag = "Total time in chapter"
                this.contentDescription = totalChapterContentDescription
            }
    )
}

/**
 * Formats milliseconds as minutes and seconds. Minutes are not capped at 59, so 3,725,000 ms
 * becomes "62:05".
 */
@Composable
private fun ProgressBarDuration(
    durationMs: Int?,
    color: Color = Color.White,
    weight: FontWeight = FontWeight.Normal,
    modifier: Modifier = Modifier
) {
    val duration = durationMs?.toDuration(DurationUnit.MILLISECONDS)

    if (duration != null) {
        // toComponents passes whole minutes as a Long and the remaining seconds as an Int,
        // dropping the nanoseconds. The seconds part therefore never goes past 59.
        duration.toComponents { minutes, seconds, _ ->
            Text(
                text = "%02d:%02d".format(minutes, seconds),
                modifier = modifier,
                color = color,
                fontWeight = weight
            )
        }
    } else {
        // A null duration uses the default text colour and weight, because only the modifier is
        // passed on here.
        Text(
            text = "00:00",
            modifier = modifier
        )
    }
}

/**
 * Maps the slider straight onto milliseconds, so onSeekPositionChange receives a position in ms
 * within the chapter. For example, dragging halfway through a 3,600,000 ms chapter reports about
 * 1,800,000f.
 */
@Composable
fun ListeningProgressSlider(
    chapterDurationMs: Int?,
    offsetFromStartOfChapter: Int?,
    onSeekPositionChange: (Float) -> Unit,
    onSeekPositionChangeFinished: () -> Unit
) {
    val chapterDuration = chapterDurationMs ?: 0
    val sliderValue = offsetFromStartOfChapter?.toFloat() ?: 0f
    // A null duration gives the empty range 0f..0f, so the slider cannot move until a chapter
    // length is known.
    val range = 0f..chapterDuration.toFloat()

    Slider(
        value = sliderValue,
        onValueChange = onSeekPositionChange,
        modifier = Modifier
            .semantics {
                testTag = "Position Slider"
            },
        valueRange = range,
        steps = 0,
        onValueChangeFinished = onSeekPositionChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = MaterialTheme.colors.onSurface,
            activeTrackColor = MaterialTheme.colors.onSurface
        )
    )
}

/**
 * Draws a 2dp light-grey mark at each bookmark position, which is in ms within the chapter. Marks
 * are placed by scaling against the measured width.
 */
@Composable
fun ListeningBookmarkTicks(chapterDurationMs: Int?, bookmarkTicks: List<Long>) {
    // The 8dp horizontal padding narrows the width that maxWidth reports, so tick positions are
    // worked out within that inset.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp)
    ) {
        val duration = chapterDurationMs?.toFloat()

        // Draws nothing when the length is unknown or zero, which also avoids dividing by zero
        // below.
        if (duration == null || duration == 0f) {
            return@BoxWithConstraints
        }

        // Shift each 2 dp wide tick back by half its width so it is centered on its position
        val tickOffsetAdjustment = 1
        // Dividing a Dp width by milliseconds gives dp per millisecond,
        // and `.value` below reads it as plain dp. For example, a 300dp width over a 3,600,000 ms
        // chapter gives about 0.0000833 dp/ms, so a tick at 600,000 ms lands at 50dp, or 49dp
        // after the half-width shift.
        val dpPerMillisecond = maxWidth / duration
        bookmarkTicks.forEach { bookmarkTick ->
            val bookmarkOffset = (bookmarkTick * dpPerMillisecond.value) - tickOffsetAdjustment
            // Each tick spans the Box's full height minus 10dp at the top and bottom, and is moved
            // sideways by the computed offset.
            val modifier = Modifier
                .size(width = 2.dp, height = maxHeight)
                .padding(vertical = 10.dp)
                .offset(x = bookmarkOffset.dp)
                .background(Color.LightGray)
            Box(
                modifier = modifier.semantics {
                    // The tag holds both the input ms and the whole-dp offset, so a test can check
                    // placement; the preview's 600,000 ms tick yields offset 49 at 300dp width.
                    this.testTag = "Bookmark with duration: $bookmarkTick, offset: ${bookmarkOffset.toInt()}"
                }
            )
        }
    }
}

/**
 * Shows the chapter title over a line such as "35% complete | 2 hrs and 0 min left". Screen
 * readers hear the same line with hour units spelled out, such as "2 hours and 0 min left".
 */
@Composable
fun BookProgressDisplay(
    chapterTitle: String?,
    percentComplete: String,
    timeRemaining: Long
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val remainingBookTimeDescText =
            formatTimeHoursMinutes(timeRemaining, isForScreenReader = false)
        // Shown in place of the title until one arrives.
        Text(
            text = chapterTitle ?: "Chapter Title Loading",
            fontSize = 18.sp
        )
        Text(
            text = "$percentComplete complete | $remainingBookTimeDescText",
            modifier = Modifier
                .semantics {
                    this.testTag = "Book progress display"
                    this.contentDescription =
                        "$percentComplete complete | ${formatTimeHoursMinutes(timeRemaining, isForScreenReader = true)}"
                },
            color = Dolphin40
        )
    }
}

/**
 * Builds spoken text from milliseconds. For example, 61,000 gives "1 minute and 1 second", 90,500
 * gives "1 minute and 30 seconds", and 0 gives "0 seconds".
 */
fun formatTimeMinutesSeconds(milliseconds: Long): String {
    return milliseconds.toDuration(DurationUnit.MILLISECONDS).toComponents { minutes, seconds, _ ->
        val secondsDesc = "$seconds ${if (seconds == 1) "second" else "seconds"}"
        var minutesDesc = ""
        // The minutes part is left out under one minute, so 45,000 gives just "45 seconds".
        if (minutes > 0) {
            minutesDesc = "$minutes ${if (minutes == 1L) "minute" else "minutes"} and "
        }
        "$minutesDesc$secondsDesc"
    }
}

/**
 * Builds the time-remaining phrase from milliseconds, dropping seconds. For example, 5,400,000
 * gives "1 hr and 30 min left", or "1 hour and 30 min left" when isForScreenReader is set.
 */
fun formatTimeHoursMinutes(milliseconds: Long, isForScreenReader: Boolean): String {
    return milliseconds.toDuration(DurationUnit.MILLISECONDS).toComponents { hours, minutes, _, _ ->
        // Spell out the hour units when read by a screen reader
        val hoursText = if (isForScreenReader) "hour" else "hr"
        val hoursTextPlural = if (isForScreenReader) "hours" else "hrs"
        var hoursDesc = ""
        // Under one hour the hours part is left out, so 1,800,000 gives "30 min left". The minutes
        // unit stays "min" whatever the count.
        if (hours > 0) {
            hoursDesc = "$hours ${if (hours == 1L) hoursText else hoursTextPlural} and "
        }

        val minutesDesc = "$minutes min left"
        "$hoursDesc$minutesDesc"
    }
}

/**
 * Shows the full panel in light and dark themes: a 60:00 chapter at 21:00, bookmarks at 500,000
 * and 600,000 ms, and no sleep timer. Because the state is STOPPED, the STAGED download text is
 * transparent.
 */
@Preview
@PreviewLightDark
@Composable
fun PlayerControlPanelPreview() {
    ChirpThemePreviewSurface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
        ) {
            PlayerControlPanel(
                chapterTitle = "Chapter 15: The Spaghetti Monster Attack",
                chapterDurationMs = 3600000,
                offsetFromStartOfChapter = 1260000,
                playbackState = PlaybackState.STOPPED,
                percentComplete = "35%",
                timeRemaining = 7200000,
                play = {},
                pause = {},
                reload = {},
                prevTrack = {},
                nextTrack = {},
                jumpForward = {},
                jumpBackward = {},
                downloadStatus = KfDownloadStatus.STAGED,

                onSeekPositionChange = { },
                onSeekPositionChangeFinished = { },

                isFirstTrack = false,
                isLastTrack = false,

                remainingSleepTimerDuration = null,
                showSleepTimerMenu = {},
                endOfChapterTimerOn = false,
                shouldAllowReload = false,
                bookmarkTicks = listOf(500000L, 600000L),
                createBookmark = {},
                showPlaybackSpeedControls = {},
                playbackSpeed = 1.2f
            )
        }
    }
}

/**
 * Clicking the button switches a local duration between null and 10000.
 */
@Preview
@Composable
fun PlayerControlPanelSleepTimerAnimationPreview() {
    ChirpThemePreviewSurface {
        // Remembered so the value survives recomposition within the preview.
        val remainingSleepTimerDuration = remember { mutableStateOf<Int?>(null) }

        Button(
            onClick = {
                // Toggle the sleep timer duration to trigger the animation
                remainingSleepTimerDuration.value =
                    if (remainingSleepTimerDuration.value == null) 10000 else null
            }
        ) {
            Row {
                Text("Toggle Sleep Timer")
                Spacer(modifier = Modifier.width(16.dp))
                // When set, a second 16dp spacer is added and the raw value appears as "10000",
                // not formatted as minutes and seconds.
                if (remainingSleepTimerDuration.value != null) {
                    Spacer(modifier = Modifier.width(16.dp))
                    // Show the sleep timer duration in a readable format
                    Text("Sleep Timer: ")
                    Text(
                        text = remainingSleepTimerDuration.value.toString(),
                        color = Pink100,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
