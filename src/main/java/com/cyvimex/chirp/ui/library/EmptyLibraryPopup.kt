/*
 * Shows an alert explaining that the library is empty, with a sentence that depends on whether an
 * account email is known. The OK button and any outside dismissal call onDismiss. The learn-more
 * button passes the help URL, its label, the context and the possibly-null activity to a callback
 * supplied by the caller, without dismissing the dialog itself. Two previews render the with-email
 * and no-email variants.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface

/**
 * The popup keeps no state of its own, so whether it stays on screen is left entirely to the
 * caller's handling of onDismiss.
 */
@Composable
fun EmptyLibraryPopup(
    activeUserEmail: String?,
    openEmptyLibraryHelpLink: (Uri, String, Context, Activity?) -> Unit,
    onDismiss: () -> Unit
) {
    // The URL is parsed from a string resource and handed to the callback unopened.
    val emptyLibraryHelpUrl = Uri.parse(stringResource(id = R.string.empty_library_help_url))
    val context = LocalContext.current
    // LocalActivity can be null when no activity hosts the composition, which is why the callback
    // takes Activity?.
    val activity = LocalActivity.current

    // Screen readers announce this close description instead of the visible OK label.
    val closeContentDescription = stringResource(id = R.string.close_popup_content_description)
    val learnMore = stringResource(id = R.string.library_popup_learn_more)
    val explanationAppendMessage =
        if (activeUserEmail.isNullOrBlank()) {
            // Null, empty or whitespace-only emails choose this variant, which takes no format
            // argument.
            stringResource(id = R.string.library_popup_explanation_account_no_email)
        } else {
            stringResource(id = R.string.library_popup_explanation_account_with_email, activeUserEmail)
        }
    AlertTheme {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    modifier = Modifier.semantics { contentDescription = closeContentDescription },
                    onClick = onDismiss
                ) { Text("OK") }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        openEmptyLibraryHelpLink(
                            emptyLibraryHelpUrl,
                            learnMore,
                            context,
                            activity
                        )
                    }
                ) { Text(learnMore.uppercase()) }
            },
            text = {
                Text(
                    stringResource(
                        id = R.string.library_popup_explanation,
                        explanationAppendMessage
                    )
                )
            }
        )
    }
}

/**
 * Passes an email, so the formatted with-email sentence is shown; callbacks are no-ops.
 */
@Composable
@Preview
fun EmptyLibraryPopupPreview() {
    ChirpThemePreviewSurface {
        EmptyLibraryPopup(
            activeUserEmail = "test@mail.example",
            openEmptyLibraryHelpLink = { _, _, _, _ -> },
            onDismiss = { }        )
    }
}

/**
 * An empty string takes the isNullOrBlank branch, rendering the no-email sentence.
 */
@Composable
@Preview
fun EmptyLibraryPopupPreviewNoEmail() {
    ChirpThemePreviewSurface {
        EmptyLibraryPopup(
            activeUserEmail = "",
            openEmptyLibraryHelpLink = { _, _, _, _ -> },
            onDismiss = { }
        )
    }
}
