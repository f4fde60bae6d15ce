package com.cyvimex.chirp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.ui.theme.AlertTheme

@Composable
fun DownloadCleaningPrompt(
    model: DownloadCleaningPromptViewModel = hiltViewModel()
) {
    // Remembered so every recomposition passes the same stream to subscribeAsState, which would
    // otherwise resubscribe whenever it receives a different instance.
    val subscription = remember { model.shouldShowDownloadCleaningPrompt }
    // Starts at false, so the dialog stays hidden until the stream emits true.
    val shouldShow by subscription.subscribeAsState(false)
    if (shouldShow) {
        DownloadCleaningPromptAlert(
            onYesClicked = { model.enableDownloadCleaning() },
            onNoClicked = { model.markDownloadCleaningPromptShown() }
        )
    }
}

@Composable
fun DownloadCleaningPromptAlert(onYesClicked: () -> Unit, onNoClicked: () -> Unit) {
    AlertTheme {
        // Dismissing the dialog without pressing a button runs the same callback as "No", so the
        // prompt is marked shown without enabling cleaning.
        AlertDialog(
            onDismissRequest = onNoClicked,
            buttons = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // The Column stacks the buttons right-aligned, with this one above the other.
                    TextButton(
                        onClick = onYesClicked,
                    ) {}
                    TextButton(
                        onClick = onNoClicked,
                    ) {}
                }
            },
            title = {},
            text = {},
        )
    }
}

@Preview
@Composable
fun DownloadCleaningPromptAlertPreview() {
    DownloadCleaningPromptAlert(onYesClicked = {}, onNoClicked = {})
}
