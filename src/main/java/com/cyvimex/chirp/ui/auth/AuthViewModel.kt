/*
 * Backs the sign-in, sign-up and password-reset screens by forwarding each request to the API with
 * the caller's callbacks. After a successful sign-in or sign-up, a coroutine in viewModelScope
 * first passes the user to the repository's login and only then calls the caller's onSuccess.
 * Failures go straight to the caller's onFailure. Terms and privacy taps open fixed pages through
 * the URL helper, and navigation taps are reported to the tracker.
 */
package com.cyvimex.chirp.ui.auth

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.appsflyer.AppsFlyerService
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.utils.ExternalUrlHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

class AuthViewModel @Inject constructor(
    private val kingfisherPelderaApi: KingfisherPelderaApi,
    private val authRepository: AuthRepository,
    private val appConfigDao: AppConfigDao,
    private val appsFlyerService: AppsFlyerService,
    private val tracker: Tracker,
    private val externalUrlHelper: ExternalUrlHelper
) : ViewModel() {

    fun signIn(
        email: String,
        password: String,
        onSuccess: (User) -> Unit,
        onFailure: (AuthErrors) -> Unit
    ) {
        kingfisherPelderaApi.signIn(email, password, {
            // Login finishes before onSuccess runs, so the caller only sees success once the
            // session is stored; the work is cancelled if the view model is cleared first.
            viewModelScope.launch {
                // The launched coroutine's own scope goes to login, so anything login starts with
                // it is tied to this view model's lifetime.
                authRepository.login(it, this)
                onSuccess(it)
            }
        }, onFailure)
    }

    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        countryCode: String,
        phoneNumber: String?,
        onSuccess: (User) -> Unit,
        onFailure: (AuthErrors) -> Unit
    ) {
        viewModelScope.launch {
            // The source is read inside the coroutine before the API call, so every sign-up
            // request carries the current stored value.
            val appSource = appConfigDao.getSource()
            kingfisherPelderaApi.signUp(
                firstName,
                lastName,
                email,
                password,
                countryCode,
                true,
                appSource,
                phoneNumber,
                {
                    // Same order as sign-in: store the session via login, then notify the caller.
                    viewModelScope.launch {
                        authRepository.login(it, this)
                        onSuccess(it)
                    }
                },
                onFailure
            )
        }
    }

    fun handleTermsClick(context: Context, activity: Activity?) {
        // Both legal-link handlers share the "Sign Up" category and differ only in URI and event
        // label.
        externalUrlHelper.openStaticUri(
            uri = Uri.parse("https://www.listening-app.example/termsofservice?source=app-android-sign_up-terms"),
            context = context,
            activity = activity,
            eventCategory = "Sign Up",
            eventLabel = "Terms"
        )
    }

    fun handlePrivacyPolicyClick(context: Context, activity: Activity?) {
        externalUrlHelper.openStaticUri(
            uri = Uri.parse("https://www.listening-app.example/privacypolicy?source=app-android-sign_up-privacy_policy"),
            context = context,
            activity = activity,
            eventCategory = "Sign Up",
            eventLabel = "Privacy Policy"
        )
    }

    fun trackAppsFlyerEvent(eventType: AppsFlyerEventType) {
        // Passing viewModelScope ties any event-sending work to this view model's lifetime.
        appsFlyerService.trackEvent(
            scope = viewModelScope,
            eventType = eventType,
            false
        )
    }

    fun resetPassword(
        email: String,
        onSuccess: (String) -> Unit,
        onFailure: (PasswordRecoveryErrors) -> Unit
    ) {
        // Unlike sign-in and sign-up, a reset does not log anyone in, so both callbacks are passed
        // through unchanged.
        kingfisherPelderaApi.resetPassword(
            email = email,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }

    fun trackSignUpNavigation(label: String, screen: String) {
        // This and sign-in navigation tracking differ only in the action text, "Taps button"
        // versus "Taps link".
        tracker.trackEvent(
            category = "Authentication",
            action = "Taps button",
            label = label,
            properties = mapOf("screen" to screen)
        )
    }

    fun trackSignInNavigation(label: String, screen: String) {
        tracker.trackEvent(
            category = "Authentication",
            action = "Taps link",
            label = label,
            properties = mapOf("screen" to screen)
        )
    }
}
