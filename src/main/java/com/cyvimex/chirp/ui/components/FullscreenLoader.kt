/*
 * Fills all the space it is given and centres a spinning progress indicator in it.
 */
package com.cyvimex.chirp.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun FullscreenLoader(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The caller's modifier goes on the Box, so the spinner stays centred whatever size the
        // caller sets.
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
