/*
 * Renders the sign-up screen for preview with default input and error state, and with loading and
 * terms acceptance switched off.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

// Sign-up screen with empty inputs, no errors and no-op callbacks.

@Composable
fun SignUpScreenPreview() {
    // Each holder is wrapped in remember so recompositions reuse the same state object.
    SignUpScreen(
        email = remember { mutableStateOf(AuthInputs()) },
        fieldErrors = remember { mutableStateOf(AuthErrors()) },
        isLoading = false,
        termsAccepted = false,
        onTermsAcceptedChange = {},
        onSignUpWithEmail = {},
        onSignUpWithApple = {},
        onSignUpWithGoogle = {},
        onSignInInstead = {}
    )
}
