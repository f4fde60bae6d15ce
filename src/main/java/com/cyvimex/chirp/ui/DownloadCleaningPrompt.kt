/*
 * Shows a dialog offering to turn on removal of finished downloads, driven by an RxJava observable
 * from a Hilt-provided view model. DownloadCleaningPrompt subscribes to the model's visibility
 * stream and, while it holds true, renders DownloadCleaningPromptAlert with its yes and no
 * callbacks wired to the model. The alert itself keeps no state: it takes two callbacks and lays
 * out two right-aligned text buttons whose labels are shared composable lambdas, so it can also be
 * previewed with no-op handlers.
 */
package com.cyvimex.chirp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.AlertTheme

@Composable
fun DownloadCleaningPrompt(
    model: DownloadCleaningPromptViewModel = hiltViewModel()
) {
    // remember keeps the first observable read from the model across recompositions, so
    // subscribeAsState holds one subscription instead of restarting if the property yields a new
    // reference.
    val shouldShowObservable = remember { model.shouldShowDownloadCleaningPrompt }
    // Starts as false until the observable's first emission, so nothing is drawn before the model
    // reports.
    val shouldShow by shouldShowObservable.subscribeAsState(false)
    // Neither callback hides the dialog here; it disappears only when the stream emits false.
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
        // Tapping outside the dialog or pressing back is treated the same as choosing no.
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
                    TextButton(
                        onClick = onYesClicked,
                        content = confirmCleanupLabel,
                    )
                    TextButton(
                        onClick = onNoClicked,
                        content = cancelCleanupLabel,
                    )
                }
            },
            title = { Text(stringResource(R.string.remove_finished_downloads_setting_title)) },
            text = { Text(stringResource(R.string.remove_finished_downloads_setting_secondary_text)) },
        )
    }
}

/**
 * Typed as RowScope content so it fits TextButton's content slot directly; it is styled the same
 * as the cancel label.
 */
internal val confirmCleanupLabel: @Composable RowScope.() -> Unit =
    @Composable { Text(
        text = stringResource(R.string.finished_download_cleanup_confirm),
        color = MaterialTheme.colors.onSurface,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    ) }

internal val cancelCleanupLabel: @Composable RowScope.() -> Unit =
    @Composable { Text(
        text = stringResource(R.string.finished_download_cleanup_cancel),
        color = MaterialTheme.colors.onSurface,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    ) }

@Preview
@Composable
fun DownloadCleaningPromptAlertPreview() {
    // Empty callbacks let the dialog render in the preview without a view model.
    DownloadCleaningPromptAlert(onYesClicked = {}, onNoClicked = {})
}
