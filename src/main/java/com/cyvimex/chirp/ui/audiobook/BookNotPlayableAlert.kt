/*
 * Draws a single-button Material alert inside AlertTheme, with a fixed OK label and the
 * description from string resources, and keeps no shown or hidden state of its own, so it goes
 * away only when the caller stops composing it after onDialogConfirm.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.AlertTheme

/**
 * Shown when a book's purchase is not finalized yet. Back press or tapping outside calls the same
 * callback as OK.
 */
@Composable
fun BookNotPlayableAlert(
    onDialogConfirm: () -> Unit,
) {
    AlertTheme {
        // The semantics test tag lets UI tests find this dialog by that name.
        AlertDialog(
            modifier = Modifier.semantics { this.testTag = "Book not playable alert" },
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
                    text = stringResource(R.string.library_unplayable_book_description),
                )
            },
        )
    }
}
