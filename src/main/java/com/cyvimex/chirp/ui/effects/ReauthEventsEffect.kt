/*
 * Once per entry into composition, starts the view model's watch for reauthentication events,
 * which calls navigateOnLogout when one arrives.
 */
package com.cyvimex.chirp.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun ReauthEventsEffect(
    viewModel: ReauthEventsViewModel = hiltViewModel(),
    navigateOnLogout: () -> Unit,
) {
    LaunchedEffect(true) {
        viewModel.subscribeToReauthEvents(navigateOnLogout)
    }
}
