/*
 * Renders one full-width row with a 56dp square icon followed by a text label, then draws a
 * divider beneath it. The icon is tinted white when the theme is dark, and a preview shows the row
 * with a bundled headphones drawable.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark

/**
 * The image has no content description, so screen readers get the row's meaning only from
 * itemText.
 */
@Composable
fun EmptyLibraryListItem(
    itemText: String,
    itemPainter: Painter
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = itemPainter,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            colorFilter =
                if (LocalThemeIsDark.current) {
                    ColorFilter.tint(Color.White)
                } else {
                    null
                },
            modifier = Modifier
                .height(56.dp)
                .aspectRatio(1f)
        )
        Text(
            text = itemText,
            modifier = Modifier.padding(start = 10.dp)
        )
    }
    // The divider sits outside the Row, so it is placed after the row in the caller's parent
    // layout.
    Divider()
}

@Preview
@Composable
fun EmptyLibraryListItemPreview() {
    EmptyLibraryListItem(
        itemText = "This is a preview",
        itemPainter = painterResource(id = R.drawable.headphones)
    )
}
