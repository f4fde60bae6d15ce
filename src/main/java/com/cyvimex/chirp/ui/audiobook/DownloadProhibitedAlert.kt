/*
 * Shows a themed warning about the title's content before it is downloaded. The confirm button and
 * the dismiss button each call back to the caller. The caller decides whether to start the
 * download and when to remove the dialog.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.cyvimex.chirp.ui.theme.AlertTheme

@Composable
fun DownloadProhibitedAlert(onDialogConfirm: () -> Unit, onDialogDismiss: () -> Unit) {
    AlertTheme {
        AlertDialog(
            onDismissRequest = { },
            text = { Text(
                text = "This title may explain or depict self-injurious or suicidal behavior. If you or someone you know is struggling with mental health, please visit 988lifeline.org or the applicable regional crisis line for help.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
            ) },
            modifier = Modifier.semantics { testTag = "Prohibited Download Dialog" },
            confirmButton = { TextButton(
                onClick = onDialogConfirm,
            ) {
                Text(
                    text = "Download",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                )
            }},
            dismissButton = { TextButton(
                onClick = onDialogDismiss
            ) {
                Text("Don't download", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
            }},
        )
    }
}
