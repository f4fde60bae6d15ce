/*
 * A multipreview annotation that renders a tagged composable on three device shapes: a small phone
 * in portrait, a foldable in landscape, and a tablet.
 */
package com.cyvimex.chirp.ui.utils

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Small Phone", device = "spec:parent=pixel_5,orientation=portrait")
@Preview(name = "Foldable", device = "spec:parent=Galaxy Fold,orientation=landscape")
@Preview(name = "Tablet", device = Devices.TABLET)
annotation class ScreenSizePreviews
