/*
 * Draws a fade behind the status bar: a full-width band runs from the opaque colour at the top,
 * through 80 percent alpha, to transparent at its lower edge. By default its height comes from
 * calculateGradientHeight, 1.2 times the status bar's top inset in pixels.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity

@Composable
fun StatusBarProtection(
	color: Color = MaterialTheme.colors.surface,
	heightProvider: () -> Float = calculateGradientHeight(),
) {
	Canvas(modifier = Modifier.fillMaxSize()) {
		// The provider is called inside the draw block, so each draw uses the current height.
		val gradientHeight = heightProvider()

		drawRect(
			brush = Brush.verticalGradient(
				colors = listOf(
					color.copy(alpha = 1f),
					color.copy(alpha = 0.8f),
					Color.Transparent
				),
				startY = 0f, endY = gradientHeight
			),
			size = Size(size.width, gradientHeight)
		)
	}
}

@Composable
fun calculateGradientHeight(): () -> Float {
	val statusBarInsets = WindowInsets.statusBars
	val density = LocalDensity.current
	// The lambda is rebuilt only when the insets or density change; a 40 px inset gives a 48 px
	// band.
	return remember(statusBarInsets, density) {
		{ statusBarInsets.getTop(density) * 1.2f }
	}
}
