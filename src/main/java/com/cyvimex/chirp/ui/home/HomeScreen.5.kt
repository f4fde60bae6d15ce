package com.cyvimex.chirp.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.theme.Dolphin100
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark
import com.cyvimex.chirp.ui.theme.tertiaryBackgroundColor
import com.cyvimex.chirp.ui.theme.Typography

@Composable
private fun ActiveAudiobookCard(
    title: String,
    author: String,
    coverURL: String,
    percentComplete: String,
    play: () -> Unit,
    pause: () -> Unit,
    navigateToPlayer: () -> Unit,
    playbackState: PlaybackState
) {
    // Toggles playback, then opens the player
    val navigateAndPlayer = remember(playbackState, play, pause, navigateToPlayer) {
        {
            // playbackState is read when the lambda runs, so it must be a remember key; otherwise
            // a stale lambda would repeat the old play or pause choice.
            if (playbackState == PlaybackState.STARTED) {
                pause()
            } else {
                play()
            }
            // Runs after either branch, so a tap always opens the player, even when it pauses.
            navigateToPlayer()
        }
    }

    // Clipping comes before background and clickable, so the fill and the press ripple both keep
    // the rounded corners. Merged semantics make screen readers announce the card as one node,
    // with an action label that follows the play/pause state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .semantics(mergeDescendants = true) {}
            .background(tertiaryBackgroundColor())
            .clickable(
                onClickLabel = if (playbackState == PlaybackState.STARTED) {
                    "Pause book"
                } else {
                    "Resume book"
                },
                onClick = navigateAndPlayer
            )
            .semantics { testTag = "Active Audiobook Card" },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cover is square, 160dp on each side.
        CoverImage(
            coverURL,
            null,
            Modifier
                .size(160.dp)
                .aspectRatio(1f)
        )

        Column(
            modifier = Modifier.padding(start = 30.dp, end = 10.dp, top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                style = Typography.h3.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Text(text = "by $author")
            Spacer(modifier = Modifier.height(26.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // Weight 0.75 gives the progress text the larger share of the row beside the
                // button.
                Text(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .weight(0.75f),
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontSize = 16.sp
                            )
                        ) {
                            // percentComplete is already formatted and is shown as given, in bold
                            // at 16sp.
                            append(percentComplete)
                        }
                        append(" ")
                        withStyle(SpanStyle(fontSize = 12.sp)) {
                            // The label's first character is uppercased after the string is
                            // loaded. With percentComplete "42%", the text reads "42%", then a
                            // space, then the capitalised label.
                            append(
                                stringResource(R.string.complete_chapter_a11y_label)
                                    .replaceFirstChar(Char::uppercaseChar)
                            )
                        }
                    }
                )
                // The circle is white in dark theme and Dolphin100 otherwise. The icon is tinted
                // with the surface colour so it stands out against the circle.
                Box(
                    modifier = Modifier
                        .background(if (LocalThemeIsDark.current) Color.White else Dolphin100, CircleShape)
                        .requiredSize(34.dp)
                        .padding(6.dp)
                        .weight(0.25f)
                ) {
                    // There is no description here because the card's click label already names
                    // the action.
                    Image(
                        imageVector = if (playbackState == PlaybackState.STARTED) {
                            Icons.Filled.Pause
                        } else {
                            Icons.Filled.PlayArrow
                        },
                        modifier = Modifier.fillMaxSize(),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.surface)
                    )
                }
            }
        }
    }
}
