/*
 * Provides the content of the player's animated error bar, a 24 dp strip with a Grey30 background
 * that shows one centred message.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Grey30

/**
 * Kept as a val on a singleton object, so the same lambda is passed every time the bar is shown or
 * hidden.
 */
internal object `ComposableSingletons$PlayerErrorBarKt` {
    /**
     * The AnimatedVisibilityScope receiver means this runs as the content of an AnimatedVisibility
     * block.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$_128873298`: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .height(24.dp)
                        .background(color = Grey30),
                contentAlignment = Alignment.Center,
            ) {
                // The Text fills the box's width and is centred by textAlign. Its 4 dp padding on
                // every side leaves 16 dp of the 24 dp height for a 14 sp line. Its colour is
                // fixed black whatever the theme.
                Text(
                    text = stringResource(R.string.player_error_bar_message),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    color = Color.Black,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
}
