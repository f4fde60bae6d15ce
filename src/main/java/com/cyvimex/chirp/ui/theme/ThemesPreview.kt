/*
 * Renders a preview widget that shows one named theme color drawn on another, picking from a light
 * or a dark name-to-color table according to LocalThemeIsDark. The two maps hold the same eight
 * palette slots, so a name resolves in either mode. Widget looks the names up, tints an icon and
 * prints the resolved values. ThemePreview feeds it one sample pair inside the preview provider.
 */
package com.cyvimex.chirp.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.ui.utils.DayNightPreviews

/**
 * Keys are the only names Widget accepts; any other name fails at its !! assertion.
 */
val lightColorMap = mapOf(
    "primary" to LightColorPalette.primary,
    "onPrimary" to LightColorPalette.onPrimary,
    "secondary" to LightColorPalette.secondary,
    "onSecondary" to LightColorPalette.onSecondary,
    "surface" to LightColorPalette.surface,
    "onSurface" to LightColorPalette.onSurface,
    "background" to LightColorPalette.background,
    "onBackground" to LightColorPalette.onBackground,
)

/**
 * Must hold the same keys as lightColorMap, because Widget switches maps by theme and a key
 * present in only one fails in the other mode.
 */
val darkColorMap = mapOf(
    "primary" to DarkColorPalette.primary,
    "onPrimary" to DarkColorPalette.onPrimary,
    "secondary" to DarkColorPalette.secondary,
    "onSecondary" to DarkColorPalette.onSecondary,
    "surface" to DarkColorPalette.surface,
    "onSurface" to DarkColorPalette.onSurface,
    "background" to DarkColorPalette.background,
    "onBackground" to DarkColorPalette.onBackground,
)

@Composable
fun Widget(backgroundColorName: String, foregroundColorName: String?) {
    // Read on each composition, so the chosen map follows the theme in effect where Widget is
    // placed.
    val colorMap = if (LocalThemeIsDark.current) darkColorMap else lightColorMap

    Surface(
        color = colorMap[backgroundColorName]!!
    ) {
        Box(
            modifier = Modifier.padding(5.dp)
        ) {
            Column(Modifier.fillMaxWidth(),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                // Without a foreground color name, fall back to the current content color
                val foregroundColor = if (foregroundColorName == null)
                    LocalContentColor.current
                else
                    colorMap[foregroundColorName]!!

                Icon(
                    Icons.Filled.ThumbUp,
                    contentDescription = null,
                    modifier = Modifier.padding(15.dp)
                        .size(40.dp),
                    tint = foregroundColor.copy(alpha = LocalContentAlpha.current)
                )

                Text("${foregroundColorName ?: "(content color)"} on $backgroundColorName")
                Text("LocalContentAlpha: ${LocalContentAlpha.current}")
                // Prints the resolved color's own alpha, not the alpha applied to the icon tint
                // above.
                Text("foreground alpha: ${foregroundColor.alpha}")
                Text("in dark mode? ${LocalThemeIsDark.current}")
            }
        }
    }
}

@DayNightPreviews
@Composable
fun ThemePreview() {
    PreviewThemeProvider {
        Widget("surface", "primary")
    }
}
