/*
 * Shows cover art from a nullable URL as a square image, passing CoverImage a label built from a
 * string resource that includes the title.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.theme.Shapes

@Composable
fun CoverImageRow(
    coverImageUrl: String?,
    title: String?,
    modifier: Modifier = Modifier,
) {
    // A null title is replaced by a fixed English text in the label. The modifiers apply in order:
    // clip, then a 1:1 aspect ratio, then 32dp of horizontal padding.
    CoverImage(
        coverImageUrl = coverImageUrl,
        stringResource(R.string.player_cover_art_label, title ?: "Unknown title"),
        modifier = modifier
            .clip(Shapes.small)
            .aspectRatio(1f)
            .padding(horizontal = 32.dp)
            .fillMaxWidth(),
    )
}
