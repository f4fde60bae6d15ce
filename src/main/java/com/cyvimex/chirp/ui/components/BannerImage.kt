/*
 * Draws a banner that fills the width and is 35% of the current window height. The given drawable
 * is cropped to fill the banner and anchored at its bottom edge. A pink, uppercased "past deals"
 * label sits in the top-end corner, pushed below the status bar. All semantics of the banner are
 * cleared, so accessibility services see neither the image nor the label text.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowDpSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Pink100

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun BannerImage(id: Int) {
    // For example, an 800dp-tall window gives a 280dp banner, and the value is read again when the
    // window size changes.
    val height = currentWindowDpSize().height * 0.35f
    Box(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .clearAndSetSemantics {
            },
    ) {
        // Crop scales the image to cover the space. With BottomCenter, any overflow is trimmed
        // from the top and the sides, so the bottom of the picture stays visible.
        Image(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(Color.Transparent),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .background(Pink100, RectangleShape)
                    .padding(vertical = 8.dp, horizontal = 12.dp)
            ) {
                Text(
                    text = stringResource(R.string.home_past_deals).uppercase(),
                    color = Color.White,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
