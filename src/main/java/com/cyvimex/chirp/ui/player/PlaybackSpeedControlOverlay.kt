/*
 * Shows a dimmed full-screen overlay where the user steps playback speed in tenths between 0.2x
 * and 3.0x. PlaybackSpeedControlOverlay draws the scrim and passes the speed and setter to
 * PlaybackSpeedControls, which places a row of two SpeedButtons around a speed readout at the
 * bottom centre. No speed is stored here: every change calls setPlaybackSpeed, and the readout
 * updates only when the caller passes the new value back in as playbackSpeed. A tap on the scrim
 * that no button consumes calls hidePlaybackSpeedControls.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyvimex.chirp.ui.theme.Dolphin140
import com.cyvimex.chirp.ui.theme.Dolphin20
import com.cyvimex.chirp.ui.theme.Dolphin40
import com.cyvimex.chirp.ui.theme.Dolphin5

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

// press the + or - buttons to change the playback speed
@Composable
fun PlaybackSpeedControlOverlay(
  setPlaybackSpeed: (Float) -> Unit,
  playbackSpeed: Float,
  hidePlaybackSpeedControls: () -> Unit
) {
  // The controls are drawn inside this same Box, so taps on their empty background also reach the
  // clickable and close the overlay.
  Box(
    Modifier
      .fillMaxSize()
      .background(Color.Black.copy(alpha = 0.6f))
      // Captures all clicks so they don't reach the playback screen controls beneath
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null, // No ripple effect
        onClickLabel = "hide playback speed controls",
        onClick = hidePlaybackSpeedControls
      )
      .semantics {
        testTag = "playback speed controls"
        contentDescription = "playback speed adjustment popup"
      }
  ) {
    // Overlay content
    PlaybackSpeedControls(setPlaybackSpeed, playbackSpeed)
  }
}


// Display +/- buttons that increase or decrease the playback speed by a tenth,
//  leveraging parent box to ensure positioning within parent
@Composable
fun BoxScope.PlaybackSpeedControls(
  setPlaybackSpeed: (Float) -> Unit,
  playbackSpeed: Float
) {
  val playbackSpeedSnapTo = 0.1f
  val playbackSpeedRange = 0.2f..3.0f // 0.2 ~ 3.0x
  // steps counts the stops strictly between the two ends, so it is the number of 0.1 intervals
  // across the range less one; toInt truncates, so float error in the division can only lower it.
  val playbackSpeedSteps = ((playbackSpeedRange.endInclusive - playbackSpeedRange.start) / playbackSpeedSnapTo).toInt() - 1

  // Container box for the speed controls
  Box(
    Modifier
      .align(Alignment.BottomCenter)
      .padding(bottom = 35.dp)
      .semantics(true) {
        testTag = "playback speed controls group"
        // Let's announce the true # rather than the progress based value
        stateDescription = "%01.1f×".format(playbackSpeed)
        // snap requested progress to 0.1 increments between 0.2 and 3.0
        setProgress { targetSpeed ->
          val convertedSpeed = (playbackSpeedRange.start + playbackSpeedSnapTo * ((targetSpeed - playbackSpeedRange.start) / playbackSpeedSnapTo).roundToInt()).coerceIn(playbackSpeedRange)
          // The requested value is snapped from 0.2 upward. For example, 1.26 gives 1.06 / 0.1 =
          // 10.6, which rounds to 11, giving 0.2 + 1.1 = 1.3, while 5.0 is clamped to 3.0. When
          // the result equals the current speed, false reports that the action did nothing.
          if (convertedSpeed == playbackSpeed) {
            false
          } else {
            setPlaybackSpeed(convertedSpeed)
            true
          }
        }
      }
      .progressSemantics(
        value = playbackSpeed, valueRange = playbackSpeedRange, steps = playbackSpeedSteps
      )
  ) {
    Row(
      Modifier
        .fillMaxWidth(0.7f)
        .padding(10.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(Dolphin5),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Clamped at 0.2 but not snapped to the 0.1 grid, so 0.25 becomes max(0.15, 0.2) = 0.2 and
      // an off-grid speed stays off-grid.
      SpeedButton(
        text = "−", // This is a special character not a hyphen
        testTagLabel = "decrease speed",
        onClick = { setPlaybackSpeed(max(playbackSpeed - playbackSpeedSnapTo, playbackSpeedRange.start)) }
      )
      // Its own semantics are emptied because the group's stateDescription already announces this
      // value, so it is not read twice.
      Text(
        text = "%01.1f×".format(playbackSpeed),
        modifier = Modifier.clearAndSetSemantics {  },
        color = Dolphin140,
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold
      )
      // Clamped at 3.0 but not snapped, so 2.95 becomes min(3.05, 3.0) = 3.0.
      SpeedButton(
        text = "+",
        testTagLabel = "increase speed",
        onClick = { setPlaybackSpeed(min(playbackSpeed + playbackSpeedSnapTo, playbackSpeedRange.endInclusive)) }
      )
    }
  }
}

// Square bordered button showing a single symbol
@Composable
fun SpeedButton(text: String, testTagLabel: String, onClick: () -> Unit) {
  // clearAndSetSemantics replaces everything the button would expose, including its symbol text,
  // with only the test tag.
  Button(
    onClick = onClick,
    modifier = Modifier
      .padding(10.dp)
      .height(45.dp)
      .aspectRatio(1f)
      .clearAndSetSemantics { this.testTag = testTagLabel },
    shape = RoundedCornerShape(5.dp),
    border = BorderStroke(1.dp, Dolphin40),
    colors = ButtonDefaults.buttonColors(backgroundColor = Dolphin20),
  ) {
    Text(text = text, color = Dolphin140)
  }
}
