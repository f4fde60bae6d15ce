package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.ui.theme.tertiaryBackgroundColor

/**
 * Navigation callbacks default to no-ops, so the screen can be hosted without wiring every
 * destination.
 */
@Composable
fun ProfileScreen(
    navigateToSettings: () -> Unit = {},
    navigateToLibrary: () -> Unit = {},
    navigateToAudiobookDetails: (audiobookId: String) -> Unit = {},
    model: ProfileViewModel = hiltViewModel()
) {
    val userName by model.activeUserFirstName.collectAsState()
    val screenState by model.screenState.collectAsState()

    ProfileScreenContent(
        userName = userName,
        screenState = screenState,
        navigateToSettings = navigateToSettings,
        navigateToLibrary = navigateToLibrary,
        navigateToAudiobookDetails = navigateToAudiobookDetails,
        trackEvent = model::trackEvent,
        openPelderaPath = model::openPelderaPath
    )
}

/**
 * Stateless content takes plain values and callbacks, so previews and tests can drive it without a
 * ProfileViewModel.
 */
@Composable
fun ProfileScreenContent(
    userName: String?,
    screenState: ProfileScreenState,
    navigateToSettings: () -> Unit,
    navigateToLibrary: () -> Unit,
    navigateToAudiobookDetails: (audiobookId: String) -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit,
    openPelderaPath: (ProfileViewModel.ExternalUrlConfig) -> Unit
) {
    val scrollState = rememberScrollState()
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .semantics {
                // Compose UI tests can find this screen by this exact tag, so renaming it means
                // updating any test that matches on it.
                testTag = "Profile Screen"
            },
        color = tertiaryBackgroundColor()
    ) {
        // verticalScroll comes before padding, so the 16dp bottom padding sits inside the scrolled
        // content and appears only after the last item, not as a fixed gap under the viewport.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(PaddingValues(bottom = 16.dp))
        ) {
            Header(
                userName = userName,
                onSettingsClick = navigateToSettings,
                onTrackEvent = trackEvent
            )
            Divider()
            AccomplishmentsSection(
                screenState = screenState,
                navigateToLibrary = navigateToLibrary,
                navigateToAudiobookDetails = navigateToAudiobookDetails,
                trackEvent = trackEvent,
                openPelderaPath = openPelderaPath
            )
        }
    }
}
