/*
 * A password-reset screen in Compose: the stateful PasswordRecoveryScreen holds progress, error
 * and dialog state, and passes it as plain values and callbacks to the stateless
 * PasswordRecoveryScreenContents, which lays out the email form and the result dialog. Submitting
 * an email clears earlier errors, sets the in-progress flag and calls AuthViewModel.resetPassword
 * with a success callback and a failure callback. Either callback clears the progress flag and
 * decides whether to open the alert. Confirming the alert navigates back only when the last
 * attempt did not fail.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.components.ProgressButton
import com.cyvimex.chirp.ui.theme.AlertTheme
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import kotlinx.coroutines.launch

@Composable
fun PasswordRecoveryScreen(
    navigateBack: () -> Unit,
    authViewModel: AuthViewModel = hiltViewModel(),
) {
    val coroutineScope = rememberCoroutineScope()
    // Wraps navigateBack in a launch on the composition's scope, keyed on both so the same lambda
    // is reused across recompositions until either one changes.
    val nav: () -> Unit = remember(coroutineScope, navigateBack) {
        { coroutineScope.launch { navigateBack() } }
    }
    // Kept as a MutableState object rather than a delegated var because it is handed to the
    // contents, which read its value for the network error text and the dialog title.
    val errorsState = remember { mutableStateOf(PasswordRecoveryErrors()) }
    var showResetPasswordAlert by remember { mutableStateOf(false) }
    var resetPasswordMessage by remember { mutableStateOf("") }
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the failure callback; the callback captures this value, hence the remember key on it
    // below.
    val networkErrorMessage = stringResource(id = R.string.auth_network_error)

    // Only nav is a key; the captured state holders are themselves remembered, so the lambda stays
    // valid across recompositions.
    val resetPasswordOnDismiss = remember(nav) {
        {
            showResetPasswordAlert = false
            // If the reset password succeeded, navigate back when alert is confirmed.
            if (!errorsState.value.resetPasswordFailure) {
                nav()
            }
        }
    }

    var resetPasswordInProgress by remember { mutableStateOf(false) }

    // Remembered without keys since it captures only remembered state; a success resets errors so
    // the dialog title shows the success text.
    val resetPasswordOnSuccess = remember {
        { successMessage: String ->
            errorsState.value = PasswordRecoveryErrors()
            resetPasswordInProgress = false
            resetPasswordMessage = successMessage
            showResetPasswordAlert = true
        }
    }

    // The alert opens only when resetPasswordFailure is set; other errors, such as networkFailure
    // alone, surface through the form's ErrorText instead. Example: errors with
    // resetPasswordFailure true and resetPasswordMessage null give the dialog the network error
    // string.
    val resetPasswordOnFailure = remember(networkErrorMessage) {
        { errors: PasswordRecoveryErrors ->
            errorsState.value = errors
            resetPasswordInProgress = false
            if (errorsState.value.resetPasswordFailure) {
                resetPasswordMessage =
                    errors.resetPasswordMessage ?: networkErrorMessage
                showResetPasswordAlert = true
            }
        }
    }

    // Errors are cleared before each call so a stale ErrorText or failure title does not carry
    // over into the new attempt.
    val onResetPassword = remember(authViewModel, resetPasswordOnFailure) {
        { email: String ->
            errorsState.value = PasswordRecoveryErrors()
            resetPasswordInProgress = true
            // The progress flag stays true until one of the two callbacks runs and resets it.
            authViewModel.resetPassword(email, resetPasswordOnSuccess, resetPasswordOnFailure)
        }
    }

    PasswordRecoveryScreenContents(
        resetInProgress = resetPasswordInProgress,
        showDialog = showResetPasswordAlert,
        dialogText = resetPasswordMessage,
        onDialogConfirmed = resetPasswordOnDismiss,
        onResetPassword = onResetPassword,
        onNavigateBack = nav,
        passwordErrors = errorsState,
    )
}

@Composable
fun PasswordRecoveryScreenContents(
    resetInProgress: Boolean,
    showDialog: Boolean,
    dialogText: String,
    onDialogConfirmed: () -> Unit,
    onResetPassword: (email: String) -> Unit,
    onNavigateBack: () -> Unit,
    passwordErrors: MutableState<PasswordRecoveryErrors>,
) {
    // The test tag lets UI tests find this screen by its semantics.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .semantics {
                testTag = "Reset Password Screen"
            },
    ) {
        // verticalScroll lets the form scroll when imePadding shrinks the space left above the
        // keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.statusBars)
                .imePadding(),
        ) {
            AuthHeader(stringResource(id = R.string.auth_reset_password_info))
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Only networkFailure reaches the form; a resetPasswordFailure is reported through
                // the dialog instead.
                ResetPasswordForm(
                    passwordErrors.value.networkFailure,
                    resetInProgress,
                    onResetPassword = onResetPassword,
                )
                Text(
                    text = stringResource(
                        id = R.string.auth_reset_password_navigate_back_label,
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .wrapContentHeight()
                        .padding(top = 16.dp, bottom = 8.dp)
                        .clickable {
                            onNavigateBack()
                        },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
    // onDismissRequest is empty, so tapping outside or pressing back leaves the dialog up; only
    // the OK button, through onDialogConfirmed, clears showDialog.
    if (showDialog) {
        AlertTheme {
            AlertDialog(
                onDismissRequest = {
                },
                confirmButton = {
                    TextButton(
                        onClick = onDialogConfirmed,
                        content = {
                            Text(text = stringResource(android.R.string.ok))
                        },
                    )
                },
                title = {
                    val title = if (!passwordErrors.value.resetPasswordFailure) {
                        // The title follows the error state at composition time: success unless
                        // the last attempt set resetPasswordFailure.
                        stringResource(
                            id = R.string.auth_reset_password_alert_success_title,
                        )
                    } else {
                        stringResource(
                            id = R.string.auth_reset_password_alert_failure_title,
                        )
                    }
                    Text(text = title)
                },
                text = {
                    Text(text = dialogText)
                },
            )
        }
    }
}

@Composable
fun ResetPasswordForm(
    networkFailure: Boolean,
    resetInProgress: Boolean,
    onResetPassword: (email: String) -> Unit,
) {
    // The typed email lives only in this form; plain remember keeps it across recompositions but
    // not across configuration changes.
    var email by remember { mutableStateOf("") }

    Column(
        verticalArrangement = AuthLayoutDefaults.verticalArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        ErrorText(
            visible = networkFailure,
            error = stringResource(R.string.auth_network_error),
        )

        Autofillable {
            // Both the keyboard's Go action and the button below submit the current email exactly
            // as typed.
            InputField(
                stringResource(id = R.string.auth_reset_password_email_label),
                stringResource(id = R.string.auth_reset_password_email_label),
                "",
                value = email,
                onValueChanged = { email = it },
                keyboardActions = KeyboardActions(onGo = { onResetPassword(email) }),
                autofillType = AutofillType.EmailAddress,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp),
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Go,
            )
        }

        ProgressButton(
            onClick = { onResetPassword(email) },
            inProgress = resetInProgress,
            label = stringResource(id = R.string.auth_reset_password_submit_button),
        )
    }
}

@DayNightPreviews
@Composable
fun PasswordRecoveryScreenPreview() {
    // The preview shows the contents with default errors, no progress and the dialog hidden.
    val errors = remember { mutableStateOf(PasswordRecoveryErrors()) }
    ChirpThemePreviewSurface {
        PasswordRecoveryScreenContents(
            false,
            false,
            "",
            {},
            {},
            {},
            errors,
        )
    }
}
