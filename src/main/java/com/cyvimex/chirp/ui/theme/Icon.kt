/*
 * Defines three fixed-size icon composables and a preview that shows them side by side. The
 * external-link and nested-menu icons take a tint that defaults to Dolphin40 and have no content
 * description, so accessibility services skip them. Only the back chevron is announced, through
 * the navigate_back string.
 */
package com.cyvimex.chirp.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.utils.DayNightPreviews

/**
 * Drawn at 20dp, which is smaller than the 25dp chevron.
 */
@Composable
fun ExternalLinkIcon(tint: Color = Dolphin40) {
  Icon(
    modifier = Modifier.size(20.dp),
    tint = tint,
    imageVector = Icons.AutoMirrored.Outlined.OpenInNew,
    contentDescription = null,
  )
}

@Composable
fun NestedMenuChevron(tint: Color = Dolphin40) {
  Icon(
    modifier = Modifier.size(25.dp),
    tint = tint,
    imageVector = Icons.Outlined.ChevronRight,
    contentDescription = null,
  )
}

/**
 * Takes no tint parameter, so it keeps Icon's default content colour. The 8dp top padding is
 * applied inside the 36dp box, so the arrow is drawn lower and smaller than the box.
 */
@Composable
fun BackChevron() {
  Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
    contentDescription = stringResource(id = R.string.navigate_back),
    modifier = Modifier
        .size(36.dp)
        .padding(top = 8.dp)
  )
}

/**
 * Every icon uses its default tint here, shown on the theme's preview surface.
 */
@DayNightPreviews
@Composable
fun IconPreview() {
  ChirpThemePreviewSurface {
    Row {
      ExternalLinkIcon()
      NestedMenuChevron()
      BackChevron()
    }
  }
}
