/*
 * Shows an empty full-size surface and reports the given error text at ERROR level through
 * ErrorNotifier.
 */
package com.cyvimex.chirp.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface

@Composable
fun ErrorScreen(errorReportText: String) {
    // Report the error once when the screen is first shown
    LaunchedEffect(true) {
        // The key is the constant true, so recomposition does not relaunch this. It runs again
        // only if the screen leaves and re-enters composition.
        ErrorNotifier.report(errorReportText, NotifierLogLevel.ERROR)
    }
    Surface(Modifier.fillMaxSize()) {
    }
}

@Preview
@Composable
fun ErrorScreenPreview() {
    ChirpThemePreviewSurface {
    }
}
