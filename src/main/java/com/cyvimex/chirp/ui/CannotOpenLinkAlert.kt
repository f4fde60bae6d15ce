/*
 * Shows an alert while the view model's flag is true and clears the flag on dismiss. The stateful
 * wrapper reads the flag, and the stateless content only draws the dialog, so the preview can
 * render it without a view model.
 */
package com.cyvimex.chirp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.ui.theme.AlertTheme

@Composable
@Preview
fun CannotOpenLinkAlert(
    model: CannotOpenLinkAlertViewModel = hiltViewModel()
) {
    // Recomposes whenever the flag changes, so setting it true again after a dismiss shows the
    // dialog again.
    val showAlert by model.showAlert.collectAsState()

    if (showAlert) {
        CannotOpenLinkAlertContent {
            model.dismiss()
        }
    }
}

@Composable
fun CannotOpenLinkAlertContent(dismiss: () -> Unit) {
    AlertTheme {
        // The message sits in the dismissButton slot and the only button is Ok. Both Ok and a tap
        // outside call the same dismiss.
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = { Column(
                modifier = Modifier.fillMaxWidth().padding(end=10.dp),
                horizontalAlignment = Alignment.End
            ) {
                TextButton(
                    onClick = dismiss,
                    content = { Text("Ok") }
                )
            } },
            dismissButton = { Text("Unable to Open Link")},
        )
    }
}

@Preview
@Composable
fun CannotOpenLinkAlertPreview() {
    CannotOpenLinkAlertContent {}
}
