/*
 * Builds the sign-up screen and connects its form to the auth view model and the platform
 * phone-number hint picker. The stateful SignUpScreen holds the form inputs, errors, progress flag
 * and SMS opt-in flag as Compose state, wraps the view-model calls in local callbacks, and passes
 * everything to the stateless SignUpScreen overload. That overload lays out a scrolling column and
 * hands the shared MutableState objects to SignUpForm, whose fields write edits straight back into
 * them. Focus on the phone field scrolls to the bottom and may open the hint picker once, and the
 * picked number comes back through the launcher into the same input state. SmsOptInSection and
 * SmsConsentCheckbox show the phone field, reveal the consent checkbox once a number exists, and
 * the checkbox gates the submit button.
 */
package com.cyvimex.chirp.ui.auth

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.ui.components.ProgressButton
import com.cyvimex.chirp.ui.settings.BuildInfo
import com.cyvimex.chirp.ui.theme.Blue100
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import kotlinx.coroutines.launch

@Composable
fun SignUpScreen(
    navigateToCategories: () -> Unit = {},
    navigateToSignIn: () -> Unit = {},
    authViewModel: AuthViewModel = hiltViewModel(),
    triggerPhoneHint: Boolean = true,
) {
    // State is created here and passed down as MutableState, so the child fields and these
    // callbacks read and write the same instances.
    val authInputs = remember { mutableStateOf(AuthInputs()) }
    val authErrors = remember { mutableStateOf(AuthErrors()) }
    val signUpInProgress = remember { mutableStateOf(false) }
    val smsOptInChecked = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val activity = LocalActivity.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Ensures the phone number hint is only requested once
    val phoneHintShown = remember { mutableStateOf(false) }

    // The picker result arrives here. The number is reduced to digits, then the last 10 are kept,
    // so "+1 (555) 123-4567" becomes "15551234567" and then "5551234567". A cancelled picker or a
    // failed parse throws and is swallowed, and the input is left unchanged.
    val phoneHintLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        try {
            val phoneNumber = Identity.getSignInClient(context)
                .getPhoneNumberFromIntent(result.data)
            // Filtering before takeLast keeps spaces, dashes and the plus sign from counting
            // toward the 10 characters.
            val digits = phoneNumber.filter { it.isDigit() }
            // Extract last 10 digits (handles both full international and local formats)
            val localNumber = digits.takeLast(10)
            authInputs.value = authInputs.value.copy(phoneNumber = localNumber)
        } catch (e: Exception) {
            // User cancelled or API failed - gracefully ignore
        }
    }

    // Two steps: ask the sign-in client for a pending intent, then launch it through
    // phoneHintLauncher. Failure at either step, synchronous or reported through the failure
    // listener, is ignored, so the user simply types the number.
    @Suppress("TooGenericExceptionCaught")
    fun requestPhoneHint() {
        try {
                // This request is shadowed by the IntentSenderRequest of the same name inside the
                // success listener. The two are different types.
                val request = GetPhoneNumberHintIntentRequest.builder().build()
                Identity.getSignInClient(context)
                    .getPhoneNumberHintIntent(request)
                    .addOnSuccessListener { pendingIntent ->
                        try {
                            val request = IntentSenderRequest.Builder(pendingIntent).build()
                            phoneHintLauncher.launch(request)
                        } catch (e: Exception) {
                            // Failed to launch phone hint picker
                        }
                    }
                    .addOnFailureListener {
                        // Phone hint unavailable - ignore
                    }
        } catch (e: Exception) {
            // Failed to request phone hint
        }
    }

    // Skip triggering phone hint if using TalkBack/accessibility services
    val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    fun onPhoneFieldFocused() {
        if (!triggerPhoneHint) return
        // The hint is skipped while touch exploration is on. phoneHintShown is set before the
        // request, so later focus events or the non-empty-phone effect in SmsOptInSection cannot
        // open a second picker.
        if (!accessibilityManager.isTouchExplorationEnabled && !phoneHintShown.value) {
            phoneHintShown.value = true
            // The keyboard is hidden first so it does not sit under the picker that is about to
            // open.
            keyboardController?.hide()
            requestPhoneHint()
        }
    }

    // Success clears any shown errors and the progress flag before navigating, so the state is
    // clean if the user returns to this screen.
    fun onSignUpComplete(user: User) {
        authViewModel.trackAppsFlyerEvent(AppsFlyerEventType.SIGN_UP_COMPLETE)
        authErrors.value = AuthErrors()
        signUpInProgress.value = false
        navigateToCategories()
    }

    // Failure replaces the whole error set with the one from the view model and stops the spinner
    // so the button can be pressed again.
    fun onSignUpErrors(errs: AuthErrors) {
        authErrors.value = errs
        signUpInProgress.value = false
    }

    fun onSignUpSubmit() {
        // Validate phone number if provided
        val phone = authInputs.value.phoneNumber
        // The phone field keeps at most 10 digits, so the length here is 0 to 10. An empty phone
        // is allowed, while 1 to 9 digits stop the submit. The "phone_invalid" key is mapped to a
        // localized message in SignUpForm, and copy keeps any other errors already shown.
        if (phone.isNotEmpty() && phone.length < 10) {
            authErrors.value = authErrors.value.copy(
                phoneNumber = "phone_invalid"
            )
            return
        }

        // Errors are cleared only after the local check passes, so a failed local check never
        // hides the server errors from the last attempt.
        authErrors.value = AuthErrors()
        signUpInProgress.value = true
        // Format phone with +1 prefix if 10 digits are provided
        val formattedPhone = if (phone.length == 10) "+1$phone" else null
        authViewModel.trackAppsFlyerEvent(AppsFlyerEventType.SIGN_UP_SUBMITTED)

        // The result comes back asynchronously through onSuccess or onFailure, and one of them
        // resets signUpInProgress. smsOptInChecked is not sent here; it only gates the submit
        // button.
        authViewModel.signUp(
            authInputs.value.first,
            authInputs.value.last,
            authInputs.value.email,
            authInputs.value.password,
            authInputs.value.countryCode,
            formattedPhone,
            onSuccess = ::onSignUpComplete,
            onFailure = ::onSignUpErrors
        )
    }

    fun onSmsOptInChanged(checked: Boolean) {
        smsOptInChecked.value = checked
    }

    fun onTermsClick() {
        authViewModel.handleTermsClick(context, activity)
    }

    fun onPrivacyPolicyClick() {
        authViewModel.handlePrivacyPolicyClick(context, activity)
    }

    // Hands state and callbacks to the stateless overload, which is also what the preview uses
    // without a view model.
    SignUpScreen(
        authInputs,
        authErrors,
        signUpInProgress.value,
        smsOptInChecked.value,
        ::onSmsOptInChanged,
        ::onSignUpSubmit,
        navigateToSignIn,
        ::onTermsClick,
        ::onPrivacyPolicyClick,
        ::onPhoneFieldFocused
    )
}

/**
 * Layout-only overload with no view model or platform calls, so previews and tests can drive it
 * with plain state and lambdas.
 */
@Composable
fun SignUpScreen(
    authInputs: MutableState<AuthInputs>,
    authErrors: MutableState<AuthErrors>,
    signUpInProgress: Boolean,
    smsOptInChecked: Boolean,
    onSmsOptInChanged: (Boolean) -> Unit,
    onSignUpSubmit: () -> Unit,
    onNavigateToSignIn: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPhoneHintTrigger: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTag = "Sign Up Screen" }
    ) {
        // imePadding together with verticalScroll keeps fields under the keyboard reachable by
        // scrolling. SpaceBetween pushes the form and footer apart when the content is shorter
        // than the screen.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .imePadding()
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            AuthHeader(stringResource(R.string.auth_sign_up_header_prompt))
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // On phone focus the column scrolls to maxValue so the opt-in checkbox and submit
                // button below the phone field come into view, then the caller's hint trigger
                // runs.
                SignUpForm(
                    authInputs,
                    authErrors,
                    signUpInProgress,
                    smsOptInChecked,
                    onSmsOptInChanged,
                    onSignUpSubmit,
                    onTermsClick,
                    onPrivacyPolicyClick,
                    onPhoneFieldFocused = {
                        scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                        onPhoneHintTrigger()
                    }
                )
                // Horizontally align to the center
                Text(
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .wrapContentHeight()
                            .padding(top = 16.dp, bottom = 8.dp)
                            .clickable { onNavigateToSignIn() },
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    text = stringResource(R.string.auth_have_an_account_label),
                )
                BuildInfo(
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 4.dp)
                            .alpha(0.7f)
                )
                // The bottom spacer is as tall as the system bars, so the footer is not drawn
                // under the navigation bar.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
            }
        }
    }
}

/**
 * Renders the name, email, password, country and phone inputs. Each change goes through copy into
 * authInputs, so one field never overwrites another.
 */
@Composable
fun SignUpForm(
    authInputs: MutableState<AuthInputs>,
    authErrors: MutableState<AuthErrors>,
    signUpInProgress: Boolean,
    smsOptInChecked: Boolean,
    onSmsOptInChanged: (Boolean) -> Unit,
    onSignUpSubmit: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPhoneFieldFocused: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Display names come from string resources. The second argument is the code that DropdownInput
    // works with.
    val countries =
        listOf(
            CountryData(stringResource(R.string.auth_countries_united_states), "US"),
            CountryData(stringResource(R.string.auth_countries_canada), "CA"),
        )
    // An empty string means no network error. ErrorText receives both a visibility flag and the
    // text.
    val networkError =
        if (authErrors.value.networkFailure) {
            stringResource(R.string.auth_network_error)
        } else {
            ""
        }
    val phoneNumber = authInputs.value.phoneNumber
    // The "phone_invalid" sentinel set by onSignUpSubmit becomes a localized message. Any other
    // non-null phone error, for example one returned by signUp, is shown as it is.
    val phoneError = when {
        authErrors.value.phoneNumber == "phone_invalid" -> stringResource(R.string.auth_sign_up_phone_error)
        authErrors.value.phoneNumber != null -> authErrors.value.phoneNumber
        else -> null
    }
    // Enable submit button if no phone, or if phone entered and checkbox is checked
    val isSubmitEnabled = phoneNumber.isEmpty() || smsOptInChecked

    Column(
        verticalArrangement = AuthLayoutDefaults.verticalArrangement,
    ) {
        ErrorText(networkError.isNotEmpty(), networkError)
        Autofillable {
            Column(verticalArrangement = Arrangement.spacedBy(AuthLayoutDefaults.verticalSpacing)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Moving Right from the first name goes to the last name beside it in the same
                    // Row.
                    InputField(
                        label = stringResource(R.string.auth_sign_up_first_name_label),
                        description = stringResource(R.string.auth_sign_up_first_name_label),
                        errorDescription = "",
                        value = authInputs.value.first,
                        onValueChanged = { newValue ->
                            authInputs.value = authInputs.value.copy(first = newValue)
                        },
                        keyboardActions =
                            KeyboardActions(
                                onNext = { focusManager.moveFocus(FocusDirection.Right) },
                            ),
                        imeAction = ImeAction.Next,
                        autofillType = AutofillType.PersonFirstName,
                        modifier =
                            Modifier
                                .weight(1F)
                                .padding(end = 8.dp),
                    )
                    InputField(
                        label = stringResource(R.string.auth_sign_up_last_name_label),
                        description = stringResource(R.string.auth_sign_up_last_name_label),
                        errorDescription = "",
                        value = authInputs.value.last,
                        onValueChanged = { newValue ->
                            authInputs.value = authInputs.value.copy(last = newValue)
                        },
                        keyboardActions =
                            KeyboardActions(
                                onNext = { focusManager.moveFocus(FocusDirection.Next) },
                            ),
                        imeAction = ImeAction.Next,
                        autofillType = AutofillType.PersonLastName,
                        modifier =
                            Modifier
                                .weight(1F)
                                .padding(start = 8.dp),
                    )
                }
                InputField(
                    label = stringResource(R.string.auth_sign_up_email_label),
                    description = stringResource(R.string.auth_sign_up_email_label),
                    errorDescription = authErrors.value.email,
                    value = authInputs.value.email,
                    onValueChanged = { newValue ->
                        authInputs.value = authInputs.value.copy(email = newValue)
                    },
                    keyboardActions =
                        KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                    imeAction = ImeAction.Next,
                    keyboardType = KeyboardType.Email,
                    modifier = Modifier.fillMaxWidth(),
                    autofillType = AutofillType.EmailAddress,
                )
                // isNewPassword marks this as a new-password field. The forgot-password action has
                // nothing to do during sign-up, so it gets an empty lambda.
                InputPasswordField(
                    label = stringResource(R.string.auth_sign_up_password_label),
                    description = stringResource(R.string.auth_sign_up_password_label),
                    errorDescription = authErrors.value.password,
                    value = authInputs.value.password,
                    onValueChanged = { newValue ->
                        authInputs.value = authInputs.value.copy(password = newValue)
                    },
                    keyboardActions =
                        KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                    imeAction = ImeAction.Next,
                    modifier = Modifier.fillMaxWidth(),
                    isNewPassword = true,
                    onForgotPasswordClicked = {},
                )
            }
        }
        // DropdownInput receives the whole authInputs state and writes the chosen country into it
        // itself.
        DropdownInput(
            label = stringResource(R.string.auth_sign_up_country_label),
            menuItems = countries,
            authInputs = authInputs,
            modifier = Modifier.fillMaxWidth(),
        )
        SmsOptInSection(
            phoneNumber = phoneNumber,
            phoneError = phoneError,
            smsOptInChecked = smsOptInChecked,
            onPhoneNumberChanged = { newValue ->
                authInputs.value = authInputs.value.copy(phoneNumber = newValue)
            },
            onSmsOptInChanged = onSmsOptInChanged,
            onTermsClick = onTermsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onPhoneFieldFocused = onPhoneFieldFocused,
        )
        ProgressButton(
            onClick = onSignUpSubmit,
            label = stringResource(R.string.auth_sign_up_button),
            inProgress = signUpInProgress,
            enabled = isSubmitEnabled
        )
    }
}

/**
 * Shows the SMS explanation, the phone field and, once a number exists, the consent checkbox. It
 * also forwards focus from the phone field upward.
 */
@Composable
fun SmsOptInSection(
    phoneNumber: String,
    phoneError: String?,
    smsOptInChecked: Boolean,
    onPhoneNumberChanged: (String) -> Unit,
    onSmsOptInChanged: (Boolean) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPhoneFieldFocused: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    Column(verticalArrangement = Arrangement.spacedBy(AuthLayoutDefaults.verticalSpacing)) {
        // mergeDescendants makes the headline and subtext one accessibility node, read together.
        Column(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(R.string.auth_sign_up_sms_headline),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = stringResource(R.string.auth_sign_up_sms_subtext),
                fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Autofillable {
            InputField(
                label = stringResource(R.string.auth_sign_up_phone_label),
                description = stringResource(R.string.auth_sign_up_phone_label),
                errorDescription = phoneError,
                value = phoneNumber,
                onValueChanged = { newValue ->
                    onPhoneNumberChanged(newValue.filter { it.isDigit() }.take(10))
                },
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Number,
                autofillType = AutofillType.PhoneNumber,
                modifier = Modifier.fillMaxWidth(),
                visualTransformation = NanpVisualTransformation(),
                placeholder = stringResource(R.string.auth_sign_up_phone_placeholder),
                onFocused = { onPhoneFieldFocused() },
            )
        }

        // Used as the effect key below, so the effect reruns only when the field switches between
        // empty and non-empty, not on every digit.
        val hasPhoneNumber = phoneNumber.isNotEmpty()

        // Notify once a phone number starts being entered
        LaunchedEffect(hasPhoneNumber) {
            if (phoneNumber.isNotEmpty()) {
                onPhoneFieldFocused()
            }
        }

        // Hiding the checkbox does not reset smsOptInChecked, so a box checked before the field
        // was cleared is still checked when a number is entered again.
        AnimatedVisibility(
            visible = hasPhoneNumber,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            SmsConsentCheckbox(
                checked = smsOptInChecked,
                onCheckedChange = onSmsOptInChanged,
                onTermsClick = onTermsClick,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
            )
        }
    }
}

/**
 * Draws the consent checkbox beside text that contains two clickable links for terms and privacy.
 */
@Composable
fun SmsConsentCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    val consentText = stringResource(R.string.auth_sign_up_sms_consent)
    val termsLinkText = stringResource(R.string.auth_sign_up_sms_consent_terms_link)
    val privacyLinkText = stringResource(R.string.auth_sign_up_sms_consent_privacy_link)
    // The text is split on the last occurrence of each link string. Both must be in consentText,
    // with the terms string before the privacy string; otherwise a negative index or reversed
    // range makes take or substring throw.
    val termsIndex = consentText.lastIndexOf(termsLinkText)
    val privacyIndex = consentText.lastIndexOf(privacyLinkText)
    val primaryColor = MaterialTheme.colors.primary

    val annotatedText = buildAnnotatedString {
        val linkStyles =
            TextLinkStyles(SpanStyle(color = primaryColor, textDecoration = TextDecoration.Underline))

        fun appendLink(text: String, onClick: () -> Unit) {
            // Each link uses its own visible text as its tag and calls its handler directly
            // through the interaction listener, not through URL handling.
            withLink(LinkAnnotation.Clickable(tag = text, styles = linkStyles, linkInteractionListener = { onClick() })) {
                append(text)
            }
        }

        append(consentText.take(termsIndex))
        appendLink(termsLinkText, onTermsClick)
        append(consentText.substring(termsIndex + termsLinkText.length, privacyIndex))
        appendLink(privacyLinkText, onPrivacyPolicyClick)
        append(consentText.substring(privacyIndex + privacyLinkText.length))
    }

    // The whole Row is the toggle target and carries Role.Checkbox, so tapping the text outside
    // the links also flips the value.
    Row(
        modifier = Modifier
            .toggleable(
                value = checked,
                onValueChange = onCheckedChange,
                role = Role.Checkbox,
            )
            .fillMaxWidth()
            .semantics { testTag = "SMS opt-in checkbox" },
        verticalAlignment = Alignment.Top,
    ) {
        // onCheckedChange is null so the Checkbox only draws the state. Clicks are handled by the
        // Row, which avoids a second click target and a second accessibility node.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.padding(end = 8.dp),
            colors = CheckboxDefaults.colors(checkedColor = Blue100),
        )
        Text(
            text = annotatedText,
            style = MaterialTheme.typography.body2,
        )
    }
}

/**
 * Drives the stateless overload with empty state and no-op callbacks, so it renders without Hilt
 * or Play services across day/night and screen-size previews.
 */
@DayNightPreviews
@ScreenSizePreviews
@Composable
fun SignUpScreenPreview() {
    ChirpThemePreviewSurface {
        SignUpScreen(
            authInputs = remember { mutableStateOf(AuthInputs()) },
            authErrors = remember { mutableStateOf(AuthErrors()) },
            signUpInProgress = false,
            smsOptInChecked = false,
            onSmsOptInChanged = {},
            onSignUpSubmit = {},
            onNavigateToSignIn = {},
            onTermsClick = {},
            onPrivacyPolicyClick = {},
        )
    }
}
