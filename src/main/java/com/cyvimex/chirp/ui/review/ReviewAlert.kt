/*
 * Shows a modal asking the user to review an audiobook, and records that it was shown once, when
 * it enters composition. The confirm button passes the caller's handleReview a route built from
 * the audiobook id, the button label, the context and the activity, and then calls
 * dismissCallback. The dismiss button calls only dismissCallback. Tapping outside the dialog or
 * using the back gesture does nothing, since onDismissRequest is empty.
 */
package com.cyvimex.chirp.ui.review

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.AlertTheme

@Composable
fun ReviewAlert(
    audiobookId: String,
    handleReview: (route: String, label: String, context: Context, activity: Activity) -> Unit,
    dismissCallback: () -> Unit,
    viewModel: ReviewAlertViewModel = hiltViewModel(),
) {
    AlertTheme {
        val context = LocalContext.current
        // Requires a hosting Activity, because the non-null cast throws when LocalActivity
        // provides null.
        val activity = LocalActivity.current as Activity
        // Resolved once, so the label shown on the button and the label passed to handleReview are
        // the same string.
        val confirmButtonLabel = stringResource(id = R.string.review_alert_confirm)

        // A constant key runs this once per entry into composition, so recompositions do not
        // record the impression again.
        LaunchedEffect(true) {
            // Stores that the review request has been displayed, ensures we don't present the
            // modal again, too.
            viewModel.trackReviewAlertShown(audiobookId)
        }

        AlertDialog(
            modifier = Modifier.semantics {
                testTag = "Review request alert"
            },
            title = {
                Text(stringResource(id = R.string.review_alert_title))
            },
            text = {
                Text(stringResource(id = R.string.review_alert_text))
            },
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    handleReview(
                        "/user_reviews/audiobook/$audiobookId",
                        confirmButtonLabel,
                        context,
                        activity,
                    )
                    dismissCallback()
                }) {
                    Text(confirmButtonLabel)
                }
            },
            dismissButton = {
                TextButton(onClick = dismissCallback) {
                    Text(stringResource(id = R.string.review_alert_dismiss))
                }
            })
    }
}
