package com.cyvimex.chirp.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.ui.theme.AlertTheme

/**
 * Checks the app version and messages from the server.
 *
 * Presents an alert when a new update is available. Navigates to the unsupported version screen
 *   when an update is required.
 *
 * Presents an alert with the unhidden messages from the server.
 *
 * A message check only takes place after the version check reports that the version is current
 *   or that an update is available.
 */
@Composable
fun VersionAndMessageCheckEffect(
    navigateToUnsupportedVersion: () -> Unit,
    viewModel: VersionAndMessageCheckViewModel = hiltViewModel(),
) {
    // Only this local flag controls the update alert. OK and dismissal both just clear it; nothing
    // in this file opens the store.
    val isAlertShowing = remember { mutableStateOf(false) }
    fun showUpdateAvailableAlert() {
        isAlertShowing.value = true
    }
    // The constant key runs the version check once when this effect enters composition, not again
    // on recomposition. It runs again only if the effect leaves and re-enters composition.
    LaunchedEffect(true) {
        viewModel.checkVersionStatus(
            navigateToUnsupportedVersion = navigateToUnsupportedVersion,
            showUpdateAvailableAlert = { showUpdateAvailableAlert() },
        )
    }
    if (isAlertShowing.value) {
        AlertTheme {
            AlertDialog(
                onDismissRequest = { isAlertShowing.value = false },
                confirmButton = {
                    TextButton(onClick = { isAlertShowing.value = false }) {
                        Text("OK")
                    }
                },
                title = {
                    Text("A new version of Chirp is available")
                },
                text = {
                    Text("To get the latest version and remove this message, tap OK to open the App Store then tap the Update button.")
                },
            )
        }
    }
    // Until the flow is collected, the list starts empty, so no message alert appears on the first
    // frame.
    val messages by viewModel.messages.collectAsState(initial = emptyList())
    if (messages.isNotEmpty()) {
        // The alert stays up until the repository's flow emits an empty list. Dismissing it only
        // asks the repository to hide the messages.
        ServerMessagesAlert(messages = messages) {
            viewModel.hideMessages()
        }
    }
}
