/*
 * Provides the app's Compose theming around a single dark-mode flag held in the LocalThemeIsDark
 * composition local. LocalThemeIsDarkProvider, or PreviewThemeProvider in previews, sets the flag
 * near the root. ChirpTheme, PlayerTheme, AlertTheme and tertiaryBackgroundColor read the flag
 * further down to choose their colors. Without a provider above them they see the default false
 * and use light colors. The gradient modifiers take the flag as an argument, and DevTheme ignores
 * it.
 */
package com.cyvimex.chirp.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.ui.settings.ThemeModeOption

val LightColorPalette = lightColors(
    primary = Dolphin100,
    secondary = Yellow100,
    background = Color.White,
    surface = Color.White,
    error = Pink100,
    onPrimary = Color.White,
    onSecondary = Dolphin140,
    onBackground = Dolphin140,
    onSurface = Dolphin140,
    onError = Color.White
)

val DarkColorPalette = darkColors(
    primary = Dolphin100,
    secondary = Yellow100,
    background = Color.Black,
    surface = Color.Black,
    error = Pink100,
    onPrimary = Color.White,
    onSecondary = Dolphin140,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.White,
)

/**
 * The default of false means any composable with no provider above it renders the light variant.
 */
val LocalThemeIsDark = compositionLocalOf { false }

fun Modifier.darkGradientBackground(): Modifier {
    // Filling the maximum size before the background makes the gradient, Dolphin140 at the top to
    // Dolphin100 at the bottom, cover all the available space.
    return this
        .fillMaxSize()
        .background(
            Brush.verticalGradient(listOf(Dolphin140, Dolphin100))
        )
}

/**
 * Dark mode gets a flat black fill, and light mode gets the gradient; both fill the maximum size.
 */
fun Modifier.darkThemeAwareDarkGradientBackground(useDarkTheme: Boolean) : Modifier {
    return if(useDarkTheme) {
        this.fillMaxSize().background(Color.Black)
    } else {
        this.darkGradientBackground()
    }
}

@Composable
fun LocalThemeIsDarkProvider(themeModeState: ThemeModeOption, content: @Composable() () -> Unit) {
    // Because the when is used as a value it must be exhaustive, so a new ThemeModeOption needs
    // its own branch here. SYSTEM follows the device setting rather than a stored choice.
    val isDarkTheme = when (themeModeState) {
        ThemeModeOption.SYSTEM -> isSystemInDarkTheme()
        ThemeModeOption.LIGHT_MODE -> false
        ThemeModeOption.DARK_MODE -> true
    }

    CompositionLocalProvider(LocalThemeIsDark provides isDarkTheme) {
        content()
    }
}

@Composable
fun ChirpTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = if (LocalThemeIsDark.current) DarkColorPalette else LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}

@Composable
fun PreviewThemeProvider(content: @Composable () -> Unit) {
    // Previews have no user setting, so the flag simply follows the system setting of the preview
    // environment.
    CompositionLocalProvider(LocalThemeIsDark provides isSystemInDarkTheme()) {
        content()
    }
}
@Composable
fun ChirpThemePreviewSurface(content: @Composable () -> Unit) {
    // The provider must sit outside ChirpTheme because ChirpTheme reads the flag. Surface sits
    // inside so it picks up the themed surface and content colors.
    PreviewThemeProvider {
        ChirpTheme {
            Surface {
                content()
            }
        }
    }
}

@Composable
fun PlayerTheme(content: @Composable () -> Unit) {
    // Always a dark palette, whatever the theme; only the surface and onPrimary swap between black
    // and Dolphin140.
    MaterialTheme(
        colors = darkColors(
            primary = Yellow100,
            surface = if (LocalThemeIsDark.current) Color.Black else Dolphin140,
            onPrimary = if (LocalThemeIsDark.current) Color.Black else Dolphin140
        ),
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}

@Composable
fun AlertTheme(content: @Composable () -> Unit) {
    // Dark alerts use white content on a tinted black surface; light alerts use black on white.
    val colors =
        if (LocalThemeIsDark.current) {
            darkColors(
                primary = Color.White,
                surface = Color.Black.tint(25)
            )
        } else {
            lightColors(
                primary = Color.Black,
                surface = Color.White
            )
        }

    val appTypography = Typography
    // subtitle1 and body2 take colors.primary so alert text contrasts with the surface. The button
    // style is replaced outright, keeping only the size and weight set here.
    MaterialTheme(
        colors = colors,
        typography = appTypography.copy(
            subtitle1 = appTypography.subtitle1.copy(
                color = colors.primary
            ),
            body2 = appTypography.body2.copy(
                color = colors.primary
            ),
            button = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        ),
        shapes = Shapes,
        content = content,
    )
}

@Composable
fun tertiaryBackgroundColor() : Color {
    // Must be called from a composable because it reads the composition local.
    return if(LocalThemeIsDark.current) {
        Black90
    } else {
        Dolphin10
    }
}

@Composable
fun DevTheme(content: @Composable () -> Unit) {
    // Typography and shapes are not passed, so Material defaults apply, and the colors never
    // change with the flag.
    MaterialTheme(
        colors = lightColors(
            surface = Yellow100,
            onSurface = Dolphin140
        ),
        content = content
    )
}
