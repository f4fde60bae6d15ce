/*
 * Renders the player's sleep timer choices as rows stacked inside an AlertDialog. SleepTimerPopup
 * builds every row with the text-based SelectSleepTimerButton. The millisecond overload turns a
 * preset duration into a minutes label and hands the raw milliseconds back on click. Each choice
 * that starts or cancels a timer calls its callback and then onDismiss, so the caller holds the
 * timer state and the dialog's visibility. isActive only decides whether the turn-off row is
 * shown.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin140
import com.cyvimex.chirp.ui.theme.Dolphin5
import com.cyvimex.chirp.ui.theme.Pink100
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun SleepTimerPopup(
    onDismiss: () -> Unit,
    startDurationSleepTimer: (Int) -> Unit,
    startEndOfChapterTimer: () -> Unit,
    cancelSleepTimer: () -> Unit,
    isActive: Boolean,
) {
    // Starting a duration timer also closes the popup.
    val onDurationSelected: (Int) -> Unit = { duration ->
        startDurationSleepTimer(duration)
        onDismiss()
    }
    // The title is an empty lambda and all content sits in the buttons slot, so the dialog shows
    // only the option rows on a Dolphin5 background.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        buttons = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .background(color = Dolphin5),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each preset's duration goes to the Int overload as milliseconds, and that
                    // overload formats the label in minutes.
                    SelectSleepTimerButton(
                        SleepTimerDurations.FIVE_MINUTES.duration,
                        onDurationSelected,
                    )
                    SelectSleepTimerButton(
                        SleepTimerDurations.FIFTEEN_MINUTES.duration,
                        onDurationSelected,
                    )
                    SelectSleepTimerButton(
                        SleepTimerDurations.THIRTY_MINUTES.duration,
                        onDurationSelected,
                    )
                    SelectSleepTimerButton(
                        SleepTimerDurations.FORTY_FIVE_MINUTES.duration,
                        onDurationSelected,
                    )
                    SelectSleepTimerButton(
                        SleepTimerDurations.SIXTY_MINUTES.duration,
                        onDurationSelected,
                    )
                    // The end-of-chapter row uses the text overload with no custom label, so its
                    // click label comes from the generic option format wrapped around its text.
                    SelectSleepTimerButton(
                        onClick = {
                            startEndOfChapterTimer()
                            onDismiss()
                        },
                        text = stringResource(R.string.sleep_timer_end_of_chapter),
                    )

                    // The turn-off row exists only when the caller reports an active timer, and
                    // choosing it cancels the timer and then closes the popup.
                    if (isActive) {
                        SelectSleepTimerButton(
                            onClick = {
                                cancelSleepTimer()
                                onDismiss()
                            },
                            text = stringResource(R.string.sleep_timer_turn_off_timer),
                            customOnClickLabel = stringResource(
                                R.string.sleep_timer_turn_off_timer_click_label,
                            ),
                        )
                    }
                    // Close runs only onDismiss and calls no timer callback, so a running timer
                    // keeps going.
                    SelectSleepTimerButton(
                        onClick = onDismiss,
                        text = stringResource(R.string.sleep_timer_close),
                        color = Pink100,
                        customOnClickLabel = stringResource(R.string.sleep_timer_close_click_label),
                    )
                }
            }
        },
        title = { },
        backgroundColor = Dolphin5,
    )
}

/**
 * Whole minutes truncate, so 90,000 ms would read as 1 minute, while the click still passes the
 * full 90,000 back.
 */
@Composable
fun SelectSleepTimerButton(
    milliseconds: Int,
    onClick: (Int) -> Unit,
) {
    val timerMinutes =
        milliseconds.toDuration(DurationUnit.MILLISECONDS).inWholeMinutes
    val timerTextLabel = stringResource(R.string.sleep_timer_option_label, timerMinutes)
    SelectSleepTimerButton(
        onClick = {
            onClick(milliseconds)
        },
        text = timerTextLabel,
    )
}

/**
 * This is the base row that every option uses. The whole width is the click target, and
 * onClickLabel is the action text given to accessibility services.
 */
@Composable
fun SelectSleepTimerButton(
    onClick: () -> Unit,
    text: String,
    color: Color = Dolphin140,
    customOnClickLabel: String? = null,
) {
    // Without a custom label, the click label is the generic option format filled with the visible
    // text, for example a preset's minutes label.
    val onClickLabel = customOnClickLabel
        ?: stringResource(
            R.string.sleep_timer_option_click_label,
            text,
        )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = onClickLabel, onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = text,
            color = color,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
    // A light grey divider follows every row, including the last one.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .width(1.dp),
        color = Color.LightGray,
    )
}

/**
 * Preview of the active state, in which the turn-off row appears; all callbacks do nothing.
 */
@PartiallySandboxedFullPreview
@Composable
fun SleepTimerPopupPreview_Active() {
    ChirpThemePreviewSurface {
        SleepTimerPopup(
            onDismiss = { },
            startDurationSleepTimer = {},
            cancelSleepTimer = { },
            isActive = true,
            startEndOfChapterTimer = { },
        )
    }
}

/**
 * Preview of the inactive state, which leaves out the turn-off row.
 */
@PartiallySandboxedFullPreview
@Composable
fun SleepTimerPopupPreview_Inactive() {
    ChirpThemePreviewSurface {
        SleepTimerPopup(
            onDismiss = { },
            startDurationSleepTimer = {},
            cancelSleepTimer = { },
            isActive = false,
            startEndOfChapterTimer = { },
        )
    }
}
