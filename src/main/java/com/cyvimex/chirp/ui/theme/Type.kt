/*
 * Defines the app's font families from bundled font resources and the Material Typography that
 * assigns them to text roles. Only h1, h2, h3, body1 and button are set here; the Typography
 * constructor supplies its own defaults for every other role.
 */
package com.cyvimex.chirp.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.cyvimex.chirp.R

/**
 * Only bold faces are registered, one upright and one italic, and h1 requests exactly that Bold
 * weight.
 */
val playfairFontFamily = FontFamily(
    Font(R.font.playfair_display_black, FontWeight.Bold),
    Font(R.font.playfair_display_black_italic, FontWeight.Bold, FontStyle.Italic),
)
val oswaldFontFamily = FontFamily(
    Font(R.font.oswald_regular, FontWeight.Normal),
    Font(R.font.oswald_semibold, FontWeight.SemiBold),
    Font(R.font.oswald_bold, FontWeight.Bold),
    Font(R.font.oswald_extra_light, FontWeight.ExtraLight),
    Font(R.font.oswald_light, FontWeight.Light),
    Font(R.font.oswald_medium, FontWeight.Medium),
)

val Typography = Typography(
    h1 = TextStyle(
        fontFamily = playfairFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 36.sp
    ),
    h2 = TextStyle(
        fontFamily = oswaldFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 15.sp
    ),
    h3 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
    ),
    button = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp
    )
)
