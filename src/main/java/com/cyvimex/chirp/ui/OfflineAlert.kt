/*
 * Shows a modal alert, styled by AlertTheme, telling the user that a feature cannot be used
 * without an internet connection. The one callback handles both the OK button and an outside
 * dismissal. The dialog never hides itself, so the caller must stop composing it when that
 * callback fires.
 */
package com.cyvimex.chirp.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import com.cyvimex.chirp.ui.theme.AlertTheme

@Composable
fun OfflineAlert(
    onDialogConfirm: () -> Unit,
) {
    AlertTheme {
        AlertDialog(
            modifier = Modifier.semantics { this.testTag = "Offline alert" },
            onDismissRequest = onDialogConfirm,
            confirmButton = {
                TextButton(onClick = onDialogConfirm) {
                    Text(
                        text = "OK",
                    )
                }
            },
            text = {
                Text(
                    text = "Feature unavailable while offline",
                )
            },
            title = {
                Text(
                    text = "No internet connection",
                )
            },
        )
    }
}
