/*
 * Holds two small helpers: a wrapper that drops calls arriving too soon after the last accepted
 * one, and a modifier that makes content fade in and out forever.
 */
package com.cyvimex.chirp.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import java.time.Instant
import kotlin.time.Duration

fun debounce(
    delay: Duration,
    fn: () -> Unit,
): () -> Unit {
    // Each returned lambda captures its own timestamp, so separate wrappers do not throttle each
    // other.
    var lastExecution: Instant? = null


    return {
        val now = Instant.now()

        // check bypass conditions
        val lastExec = lastExecution
        // For example, with a 500 ms delay, calls at 0, 300 and 600 ms run, skip and run: 300 is
        // not above 500, and 600 is. A gap of exactly 500 ms is skipped.
        val bypassDebounce = lastExec == null || now.toEpochMilli() - lastExec.toEpochMilli() > delay.inWholeMilliseconds

        if (bypassDebounce) {
            // The timestamp moves only when `fn` runs, so skipped calls do not extend the wait.
            lastExecution = now
            fn()
        }
    }
}

@Composable
fun Modifier.pulsingAnimation(): Modifier = composed {
    val infiniteTransition = rememberInfiniteTransition()
    // Alpha goes from 1 to 0.2 over 1200 ms, then reverses, and repeats forever.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200),
            repeatMode = RepeatMode.Reverse
        )
    )

    Modifier.alpha(alpha)
}
