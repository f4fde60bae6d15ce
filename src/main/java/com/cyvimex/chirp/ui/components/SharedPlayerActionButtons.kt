/*
 * Renders the playback controls as Compose buttons: a round play/pause toggle driven by a
 * PlaybackState, plus jump-back, jump-forward and bookmark icon buttons. Callers own all playback
 * state and actions, and each button only draws itself and forwards taps to the lambdas it is
 * given. PlayButton reads the state twice. Once it picks which callback a tap fires, and once it
 * picks the icon, accessibility label and test tag, so the two mappings must stay in step.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Sync
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.ui.theme.Pink100

@Composable
fun PlayButton(
    playbackState: PlaybackState,
    play: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    shouldAllowReload: Boolean,
    color: Color = Pink100,
    showBorder: Boolean = false,
    size: Dp = 50.dp,
) {
    // Taps do nothing while buffering. In ERROR, shouldAllowReload decides between reload and
    // play, matching the Sync versus PlayArrow icon chosen below.
    val onClick = {
        when (playbackState) {
            PlaybackState.STARTED -> pause()
            PlaybackState.STOPPED -> play()
            PlaybackState.ERROR -> if (shouldAllowReload) reload() else play()
            PlaybackState.BUFFERING -> {}
        }
    }

    // Local holder for the visuals of each state; testTag is nullable, but every branch below sets
    // it.
    data class ButtonData(var icon: ImageVector, var label: String, var testTag: String?)

    // A null result stands for BUFFERING only. Example: ERROR with shouldAllowReload false yields
    // the PlayArrow icon and tag "Play", the same as STOPPED, so tests cannot tell those two apart
    // by tag.
    val data =
        when (playbackState) {
            PlaybackState.STARTED ->
                ButtonData(
                    icon = Icons.Filled.Pause,
                    label = stringResource(R.string.toggle_button_label),
                    testTag = "Pause",
                )

            PlaybackState.STOPPED ->
                ButtonData(
                    icon = Icons.Filled.PlayArrow,
                    label = stringResource(R.string.toggle_button_label),
                    testTag = "Play",
                )

            PlaybackState.ERROR ->
                if (shouldAllowReload) {
                    ButtonData(
                        icon = Icons.Filled.Sync,
                        label = stringResource(R.string.error_button_label),
                        testTag = "Error",
                    )
                } else {
                    ButtonData(
                        icon = Icons.Filled.PlayArrow,
                        label = stringResource(R.string.toggle_button_label),
                        testTag = "Play",
                    )
                }

            PlaybackState.BUFFERING -> null
        }

    // The buffering case falls back to its own label and an empty test tag, because data is null
    // there.
    val label = data?.label ?: stringResource(R.string.buffering_button_label)
    val testTag = data?.testTag ?: ""
    // Modifier order matters here. The optional border comes first, then the circular fill, then
    // size fixes the outer diameter, and the 10.dp padding insets the content. With the defaults,
    // a 50.dp button leaves a 30.dp area for the icon or spinner.
    Box(
        modifier =
            when (showBorder) {
                true -> Modifier.border(
                    width = 1.dp,
                    color = MaterialTheme.colors.onSurface,
                    shape = CircleShape,
                )

                false -> Modifier
            }
                .background(color = color, shape = CircleShape)
                .size(size)
                .padding(10.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        IconButton(
            onClick = onClick,
            modifier =
                Modifier
                    .fillMaxSize()
                    .semantics(mergeDescendants = false) {
                        contentDescription = label
                        this.testTag = testTag
                    },
        ) {
            if (data != null) {
                Image(
                    imageVector = data.icon,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onSurface),
                )
            } else {
                // The spinner replaces the icon while buffering and takes 5.dp more padding, so at
                // the default size it draws within a 20.dp square.
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp),
                    color = MaterialTheme.colors.onSurface,
                    strokeWidth = 3.dp,
                )
            }
        }
    }
}

/**
 * Rewind control drawing ic_back_15; size sets the icon's box and the 8.dp padding insets the
 * glyph, so the default 44.dp leaves 28.dp for drawing.
 */
@Composable
fun JumpBackButton(onClick: () -> Unit, size: Dp = 44.dp) {
    IconButton(
        onClick = onClick,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_back_15),
            contentDescription = stringResource(R.string.jump_back_button_label),
            tint = MaterialTheme.colors.onBackground,
            modifier =
                Modifier
                    .size(size)
                    .padding(8.dp),
        )
    }
}

/**
 * Same layout as JumpBackButton, with the forward drawable and label.
 */
@Composable
fun JumpForwardButton(onClick: () -> Unit, size: Dp = 44.dp) {
    IconButton(
        onClick = onClick,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_fwd_15),
            contentDescription = stringResource(R.string.jump_forward_button_label),
            tint = MaterialTheme.colors.onBackground,
            modifier =
                Modifier
                    .size(size)
                    .padding(8.dp),
        )
    }
}

/**
 * Same pattern with the bookmark drawable, but with 4.dp padding, so at 44.dp the glyph gets 36.dp
 * and looks larger than the jump icons.
 */
@Composable
fun BookmarkButton(onClick: () -> Unit, size: Dp = 44.dp) {
    IconButton(
        onClick = onClick,
    ) {
        Icon(
            painter = painterResource(R.drawable.bookmark_add),
            contentDescription = stringResource(R.string.add_bookmark_button_label),
            tint = MaterialTheme.colors.onBackground,
            modifier =
                Modifier
                    .size(size)
                    .padding(4.dp),
        )
    }
}
