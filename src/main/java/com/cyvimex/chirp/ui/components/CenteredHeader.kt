/*
 * Draws one centered heading that always shows its text in upper case, set semi-bold in
 * oswaldFontFamily at a size the caller chooses.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.cyvimex.chirp.ui.theme.oswaldFontFamily

@Composable
fun CenteredHeader(text: String, fontSize: TextUnit, modifier: Modifier = Modifier) {
    // The line height scales with the given size, so 20.sp text gets 23.sp lines; the caller's
    // modifier is passed on unchanged.
    Text(
        text = text.uppercase(),
        modifier = modifier,
        textAlign = TextAlign.Center,
        // line height is 15% larger than font
        lineHeight = fontSize * 1.15,
        style = TextStyle(
            fontSize = fontSize,
            // Style is semi bold, aka demi bold
            fontWeight = FontWeight.SemiBold,
            fontFamily = oswaldFontFamily
        ),

    )
}
