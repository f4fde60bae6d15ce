/*
 * Shows an alert that offers to redownload an audiobook, through three overloads that each narrow
 * the input: the first checks that playback has started and an audiobookId is present, the second
 * gathers flags and a show flag from a Hilt view model, and the third draws the dialog from plain
 * booleans. Both buttons call recordPrompt; confirm also navigates, passing true only when Wi-Fi
 * is not connected while isWifiDownloadsEnabled is set. The previews render the stateless overload
 * with fixed flags.
 */
package com.cyvimex.chirp.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlayerState
import com.cyvimex.chirp.ui.theme.AlertTheme

@Composable
fun RedownloadAlert(
    playerState: PlayerState,
    navigateToMenuWithDownloadAction: (Boolean) -> Unit
) {
    // Only show the redownload alert after playback has started
    if (playerState.playbackState == PlaybackState.STARTED) {
        // A null audiobookId shows nothing, even after playback has started.
        playerState.audiobookId?.let {
            RedownloadAlert(
                audiobookId = it,
                navigateToMenuWithDownloadAction = navigateToMenuWithDownloadAction
            )
        }
    }
}

@Composable
fun RedownloadAlert(
    audiobookId: String,
    navigateToMenuWithDownloadAction: (Boolean) -> Unit,
    viewModel: RedownloadAlertViewModel = hiltViewModel()
) {
    // Both Wi-Fi flags start true, so until their flows emit, the restricted case is off and the
    // default body is chosen.
    val wifiDownloadsEnabledState = viewModel.isWifiDownloadsEnabled.collectAsState(initial = true)
    val wifiConnectedState = viewModel.isWifiConnected.collectAsState(initial = true)
    // Starts false, so the dialog stays hidden until this flow emits true.
    val shouldShowRedownloadAlertState = viewModel.shouldShowRedownloadAlert(audiobookId).collectAsState(initial = false)
    if (shouldShowRedownloadAlertState.value) {
        // The confirm lambda reads both states when clicked, not when composed, so it uses the
        // latest values; Wi-Fi disconnected with downloads enabled sends true.
        RedownloadAlert(
            isWifiDownloadsEnabled = wifiDownloadsEnabledState.value,
            isWifiConnected = wifiConnectedState.value,
            onDialogConfirm = {
                viewModel.recordPrompt(audiobookId)
                val userWantsToReconnect = !wifiConnectedState.value && wifiDownloadsEnabledState.value
                navigateToMenuWithDownloadAction(userWantsToReconnect)
            },
            onDialogDismiss = {
                viewModel.recordPrompt(audiobookId)
            }
        )
    }
}

@Composable
fun RedownloadAlert(
    isWifiDownloadsEnabled: Boolean,
    isWifiConnected: Boolean,
    onDialogConfirm: () -> Unit,
    onDialogDismiss: () -> Unit
) {
    val title = stringResource(R.string.redownloads_alert_title)
    // The restricted body needs both conditions; false and false, as in the first preview, falls
    // to the default body.
    val body = if (!isWifiConnected && isWifiDownloadsEnabled) {
        stringResource(R.string.redownloads_restricted_body)
    } else {
        stringResource(R.string.redownloads_default_body)
    }
    AlertTheme {
        AlertDialog(
            modifier = Modifier.semantics { testTag = "Redownloads alert" },
            onDismissRequest = onDialogDismiss,
            confirmButton = {
                TextButton(onClick = onDialogConfirm) {
                    Text(stringResource(R.string.redownloads_redownload_button))
                }
            },
            dismissButton = {
                TextButton(onClick = onDialogDismiss) {
                    Text(stringResource(R.string.redownloads_cancel_button))
                }
            },
            title = { Text(title) },
            text = { Text(body) }
        )
    }
}

@Preview
@Composable
fun RedownloadAlertPreview() {
    // isWifiDownloadsEnabled is false, so this shows the default body.
    RedownloadAlert(
        isWifiDownloadsEnabled = false,
        isWifiConnected = false,
        onDialogConfirm = {},
        onDialogDismiss = {}
    )
}

@Preview
@Composable
fun RedownloadAlert_WifiDownloadsEnabled_WifiConnected() {
    // Connected Wi-Fi means the default body is shown.
    RedownloadAlert(
        isWifiDownloadsEnabled = true,
        isWifiConnected = true,
        onDialogConfirm = {},
        onDialogDismiss = {}
    )
}

@Preview
@Composable
fun RedownloadAlert_WifiDownloadsEnabled_WifiNotConnected() {
    // This is the only preview that shows the restricted body.
    RedownloadAlert(
        isWifiDownloadsEnabled = true,
        isWifiConnected = false,
        onDialogConfirm = {},
        onDialogDismiss = {}
    )
}
