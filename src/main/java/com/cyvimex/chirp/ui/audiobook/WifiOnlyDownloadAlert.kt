package com.cyvimex.chirp.ui.audiobook

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import com.cyvimex.chirp.ui.theme.AlertTheme

/**
 * Shown when Wi-Fi-only downloads are on and the network is metered: the user can open the
 * download settings or cancel, and nothing is queued either way. The texts are the shared
 * ComposableSingletons lambdas.
 */
@Composable
fun DownloadProhibitedAlert(goToSettingsCallback: () -> Unit, cancelCallback: () -> Unit) {
    AlertTheme {
        AlertDialog(
            onDismissRequest = cancelCallback,
            text = `ComposableSingletons$DownloadProhibitedAlertKt`.`lambda$_2085162088`,
            confirmButton = {
                TextButton(
                    onClick = goToSettingsCallback,
                    content = `ComposableSingletons$DownloadProhibitedAlertKt`.`lambda$_1769850863`,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = cancelCallback,
                    content = `ComposableSingletons$DownloadProhibitedAlertKt`.`lambda$_1777849837`,
                )
            },
        )
    }
}
