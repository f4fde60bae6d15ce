/*
 * A multipreview annotation that renders a tagged composable at six font scales, from 0.85 up to
 * 1.45, to check text layout under shrunken and enlarged system font settings.
 */
package com.cyvimex.chirp.ui.utils

import androidx.compose.ui.tooling.preview.Preview

/**
 * A preview showing a variety of font sizes.
 */
@Preview(
    name = "Font 0.85", fontScale = 0.85f
)
@Preview(
    name = "Font 0.90", fontScale = 0.90f
)
@Preview(
    name = "Font 1.00", fontScale = 1.00f
)
@Preview(
    name = "Font 1.15", fontScale = 1.15f
)
@Preview(
    name = "Font 1.30", fontScale = 1.30f
)
@Preview(
    name = "Font 1.45", fontScale = 1.45f
)
annotation class FontScalePreviews
