/*
 * A multipreview annotation that renders any tagged composable twice in the IDE, once in light
 * mode and once in dark mode.
 */
package com.cyvimex.chirp.ui.utils

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.ui.tooling.preview.Preview

/**
 * Each uiMode combines a night flag with the normal UI type by bitwise or.
 */
@Preview(name = "Light", uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_NORMAL, showBackground = false)
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL, showBackground = false)
annotation class DayNightPreviews
