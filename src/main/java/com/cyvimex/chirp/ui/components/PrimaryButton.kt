/*
 * Composable pill-shaped flat buttons: PrimaryButton wraps the Material Button with no shadow,
 * fully rounded ends, an optional full width and a height that grows with the user's font scale,
 * then hands its row content through unchanged. ProgressButton builds on it, showing its label or,
 * while inProgress is true, a spinner sized from the current text size. The preview renders the
 * plain button under the day/night and font-scale preview sets.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Dolphin140
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews

@Composable
fun PrimaryButton(
	onClick: () -> Unit,
	enabled: Boolean = true,
	baseHeight: Dp = 60.dp,
	backgroundColor: Color = MaterialTheme.colors.secondary,
	fillMaxWidth: Boolean = true,
	modifier: Modifier = Modifier,
	content: @Composable RowScope.() -> Unit,
) {
	val buttonColors = ButtonDefaults.buttonColors(
		backgroundColor = backgroundColor,
	)
	// The five arguments set the default, pressed, disabled, hovered and focused elevations, all
	// zero, so the button stays flat in every state.
	val buttonElevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp ,0.dp)
	// Fifty percent of the shorter side rounds each end into a full semicircle.
	val shape = RoundedCornerShape(50)

	// The caller's modifier comes first, so the width and height chosen here are applied after it.
	Button(
		onClick = onClick,
		modifier = modifier
			.then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier.wrapContentWidth())
			// Height scales with the user's font size
			.height(baseHeight * LocalDensity.current.fontScale),
		enabled = enabled,
		elevation = buttonElevation,
		shape = shape,
		colors = buttonColors,
		content = content,
	)
}

@Composable
fun ProgressButton(
	onClick: () -> Unit,
	inProgress: Boolean,
	enabled: Boolean = true,
	label: String,
) {
	PrimaryButton(
		onClick = onClick,
		enabled = enabled,
	) {
		// Only the content changes here; onClick and enabled pass through unchanged.
		if (inProgress) {
			val textSize = LocalTextStyle.current.fontSize.value
			// The text size number is reused as dp and scaled like the button height, e.g. 14 sp
			// at font scale 1.5 gives a 21 dp spinner with a 4.2 dp stroke.
			val size = (textSize * LocalDensity.current.fontScale).dp
			CircularProgressIndicator(
				modifier = Modifier.size(size),
				color = Dolphin140,
				strokeWidth = size / 5,
			)
		} else {
			Text(text = label)
		}
	}
}

@DayNightPreviews
@FontScalePreviews
@Composable
fun PrimaryButtonPreview() {
	ChirpThemePreviewSurface {
		PrimaryButton({}) {
			Text("Button Label")
		}
	}
}
