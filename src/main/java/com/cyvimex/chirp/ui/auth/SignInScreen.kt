/*
 * Builds the sign-in screen in three layers. The stateful SignInScreen keeps the inputs, error
 * flags and progress flag, and wraps the view-model calls in callbacks. The stateless overload
 * lays out the header, the form, the sign-up link and the build info. SignInForm binds the email
 * and password fields to the shared inputs state and turns the error flags into one message. Each
 * keystroke copies a new AuthInputs into that state. Submitting clears old errors, sets progress,
 * logs an event and calls signIn with callbacks that reset progress when the attempt ends.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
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
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.ui.components.ProgressButton
import com.cyvimex.chirp.ui.settings.BuildInfo
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews

/**
 * The two navigation callbacks have no-op defaults, so only navigateToSignUp must be supplied.
 */
@Composable
fun SignInScreen(
    navigateOnAuthSuccess: () -> Unit = {},
    navigateToPasswordRecovery: () -> Unit = {},
    navigateToSignUp: () -> Unit,
    authViewModel: AuthViewModel = hiltViewModel()
) {
    val authInputs = remember { mutableStateOf(AuthInputs()) }
    val authErrors = remember { mutableStateOf(AuthErrors()) }
    val signInInProgress = remember { mutableStateOf(false) }

    // Keyed on navigateOnAuthSuccess, so a new navigation lambda yields a new callback. The User
    // argument is ignored. Errors and progress are reset before navigating away.
    val onSignInSuccess = remember(navigateOnAuthSuccess) {
        { _: User ->
            authErrors.value = AuthErrors()
            signInInProgress.value = false
            navigateOnAuthSuccess()
        }
    }

    // Has no remember keys because it only writes to state holders remembered above, which stay
    // the same for the life of the composition.
    val onSignInError = remember {
        { errors: AuthErrors ->
            authErrors.value = errors
            signInInProgress.value = false
        }
    }

    // Clearing the errors here hides the previous attempt's message while the new request runs,
    // and the progress flag drives the button's loading state.
    val onSignInStart = remember {
        {
            authErrors.value = AuthErrors()
            signInInProgress.value = true
        }
    }

    // The lambda is remembered, but it reads authInputs.value each time it is called, so it always
    // submits the latest typed email and password. onSignInStart runs before signIn so that, if a
    // result callback fires right away, onSignInStart cannot overwrite the errors or progress that
    // callback set.
    val onSignInSubmit: () -> Unit = remember(authViewModel, onSignInSuccess) {
        {
            onSignInStart()
            authViewModel.trackAppsFlyerEvent(AppsFlyerEventType.SIGN_IN_CLICK)
            authViewModel.signIn(
                authInputs.value.email,
                authInputs.value.password,
                onSignInSuccess,
                onSignInError
            )
        }
    }

    // The sign-up event is tracked before navigating, so it is recorded even if navigation
    // disposes this screen.
    val onNavigateToSignUp: () -> Unit = remember(authViewModel, navigateToSignUp) {
        {
            authViewModel.trackAppsFlyerEvent(AppsFlyerEventType.SIGN_UP_NAVIGATED_TO)
            navigateToSignUp()
        }
    }

    // The input and error holders are passed as MutableState so the form can write to them.
    // Progress is passed as a plain value read here, so this scope recomposes when it changes.
    SignInScreen(
        authInputs = authInputs,
        authErrors = authErrors,
        signInInProgress = signInInProgress.value,
        onSignInSubmit = onSignInSubmit,
        onNavigateToPasswordRecovery = navigateToPasswordRecovery,
        onNavigateToSignUp = onNavigateToSignUp
    )
}

/**
 * This stateless overload owns no state or view model, which lets the preview below render it with
 * fixed values.
 */
@Composable
fun SignInScreen(
    authInputs: MutableState<AuthInputs>,
    authErrors: MutableState<AuthErrors>,
    signInInProgress: Boolean,
    onSignInSubmit: () -> Unit,
    onNavigateToPasswordRecovery: () -> Unit,
    onNavigateToSignUp: () -> Unit
) {
    Surface(modifier = Modifier
        .fillMaxSize()
        .semantics { testTag = "Sign In Screen" }) {
        // SpaceBetween pins the header to the top and the form block to the bottom when content is
        // shorter than the screen. verticalScroll lets the content scroll once imePadding shrinks
        // the space for the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.statusBars)
                .imePadding(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            AuthHeader(label = stringResource(id = R.string.auth_sign_in_header_prompt))

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                SignInForm(
                    authInputs,
                    authErrors,
                    signInInProgress,
                    onSignInSubmit,
                    onNavigateToPasswordRecovery
                )

                // The whole centred label is the click target for navigating to sign-up.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .wrapContentHeight()
                        .padding(top = 16.dp, bottom = 8.dp)
                        .clickable { onNavigateToSignUp() },
                    text = stringResource(id = R.string.auth_dont_have_an_account_label),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                BuildInfo(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 4.dp)
                        .alpha(0.7f)
                )

                // Only status-bar insets are padded at the top, so this spacer keeps the last
                // items above the bottom system bar.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
            }
        }
    }
}

@Composable
fun SignInForm(
    authInputs: MutableState<AuthInputs>,
    authErrors: MutableState<AuthErrors>,
    signInInProgress: Boolean,
    onSignInSubmit: () -> Unit,
    onNavigateToPasswordRecovery: () -> Unit
) {
    val focusManager = LocalFocusManager.current

    // A network failure takes precedence. If both flags are true, the network message is shown. An
    // empty string stands for no error, and the isNotEmpty check below turns it into ErrorText's
    // visibility flag.
    val authErrorMessage =
        if (authErrors.value.networkFailure) {
            stringResource(id = R.string.auth_network_error)
        } else if (authErrors.value.signInFailure) {
            stringResource(id = R.string.auth_sign_in_error)
        } else {
            ""
        }

    Column(verticalArrangement = AuthLayoutDefaults.verticalArrangement) {
        ErrorText(authErrorMessage.isNotEmpty(), authErrorMessage)

        Autofillable {
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    AuthLayoutDefaults.verticalSpacing
                )
            ) {
                // The change handler replaces the whole AuthInputs with a copy rather than
                // mutating it, so the state holder sees a new value and triggers recomposition. It
                // is keyed on authInputs so it writes to the current holder.
                InputField(
                    label = stringResource(id = R.string.auth_sign_in_email_label),
                    description = stringResource(id = R.string.auth_sign_in_email_label),
                    "",
                    value = authInputs.value.email,
                    onValueChanged = remember(authInputs) {
                        { value: String -> authInputs.value =
                            authInputs.value.copy(email = value)
                        }
                    },
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                    autofillType = AutofillType.EmailAddress,
                    modifier = Modifier.fillMaxWidth(),
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                )
                // The keyboard's Go action clears focus and then calls the same submit callback as
                // the button, so both paths set progress and track the event the same way.
                InputPasswordField(
                    label = stringResource(id = R.string.auth_sign_in_password_label),
                    description = stringResource(id = R.string.auth_sign_in_password_label),
                    "",
                    value = authInputs.value.password,
                    onValueChanged = remember(authInputs) {
                        { value: String -> authInputs.value =
                            authInputs.value.copy(password = value)
                        }
                    },
                    keyboardActions = KeyboardActions(onGo = {
                        focusManager.clearFocus()
                        onSignInSubmit()
                    }),
                    modifier = Modifier.fillMaxWidth(),
                    imeAction = ImeAction.Go,
                    onForgotPasswordClicked = onNavigateToPasswordRecovery
                )
            }
        }

        // ProgressButton gets the in-progress flag that onSignInStart sets and the result
        // callbacks clear.
        ProgressButton(
            onClick = onSignInSubmit,
            inProgress = signInInProgress,
            label = stringResource(id = R.string.auth_sign_in_button)
        )
    }
}

/**
 * The preview uses the stateless overload with empty callbacks and default inputs and errors, so
 * it needs no view model or dependency injection.
 */
@DayNightPreviews
@ScreenSizePreviews
@Composable
fun SignInScreenPreview() {
    ChirpThemePreviewSurface {
        SignInScreen(
            authInputs = remember { mutableStateOf(AuthInputs()) },
            authErrors = remember { mutableStateOf(AuthErrors()) },
            signInInProgress = false,
            onSignInSubmit = {},
            onNavigateToPasswordRecovery = {},
            onNavigateToSignUp = {},
        )
    }
}
