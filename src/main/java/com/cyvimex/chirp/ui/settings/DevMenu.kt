/*
 * A developer screen built with Compose. The first DevMenu overload gets a DevMenuViewModel from
 * Hilt, wraps three of its actions as lambdas and passes them with the four navigation callbacks
 * to the second overload. That overload draws a fixed header and a scrolling list of SettingsItem
 * rows, each running one callback when tapped. The preview calls the second overload with empty
 * lambdas, so it needs neither Hilt nor a view model.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.DevTheme
import com.cyvimex.chirp.ui.theme.Typography
import kotlinx.coroutines.runBlocking

/**
 * Entry point for navigation. The default argument resolves the view model from Hilt when the
 * caller passes none.
 */
@Composable
fun DevMenu(
    navigateBack: () -> Unit,
    navigateToUnsupportedVersion: () -> Unit,
    navigateToFeatureSwitches: () -> Unit,
    forceShowMessagesAlert: () -> Unit,
    viewModel: DevMenuViewModel = hiltViewModel(),
) {
    // The lambdas call the view model only when a row is tapped, so composing the screen triggers
    // none of these actions.
    DevMenu(
        navigateBack,
        navigateToUnsupportedVersion,
        navigateToFeatureSwitches,
        forceShowMessagesAlert,
        { viewModel.downloadAllAudiobooks() },
        { viewModel.promptForPushPermissions() },
        { viewModel.markAllBooksStale() }
    )
}

/**
 * Has no state and no view model, so previews and tests can pass any callbacks; row order here is
 * the order shown on screen.
 */
@Composable
fun DevMenu(
    navigateBack: () -> Unit,
    navigateToUnsupportedVersion: () -> Unit,
    navigateToFeatureSwitches: () -> Unit,
    forceShowMessagesAlert: () -> Unit,
    downloadAllAudiobooks: () -> Unit,
    promptForPushPermissions: () -> Unit,
    markAllBooksStale: () -> Unit
) {
    DevTheme {
        // The test tag lets UI tests find the whole screen by its semantics.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .semantics { testTag = "Developer Menu" }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header sits outside the scrolling column below, so the back chevron and
                // title stay in place while the list scrolls.
                Column(
                    modifier = Modifier.padding(bottom = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The null contentDescription gives accessibility services no label for
                        // this icon, and only the icon, not the title, takes the back tap.
                        Icon(
                            Icons.Outlined.ChevronLeft,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 15.dp, top = 15.dp)
                                .size(40.dp)
                                .clickable { navigateBack() }
                        )
                        Text(
                            text = "Dev Menu",
                            modifier = Modifier
                                .padding(15.dp)
                                .fillMaxWidth(),
                            style = Typography.h1
                        )
                    }
                    // The 3 dp divider, with the 15 dp bottom padding above it, separates the
                    // header from the list.
                    Divider(thickness = 3.dp)
                }
                // The scroll state comes from rememberScrollState, so the scroll position survives
                // recomposition.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // LocalContext.current can only be read during composition, not inside a click
                    // lambda, so it is captured here for the clear-tables row.
                    val context = LocalContext.current
                    SettingsItem(navigateToUnsupportedVersion, "Navigate to UnsupportedVersionScreen")
                    SettingsItem(navigateToFeatureSwitches, "View remote feature switches")
                    SettingsItem(forceShowMessagesAlert, "Show server messages alert with fake messages")
                    SettingsItem(
                        {
                            // The click handler is not a coroutine scope, so runBlocking holds the
                            // main thread until clearDatabase's clear finishes; the UI freezes for
                            // the whole clear.
                            runBlocking {
                                // Because this runs inside runBlocking, any exception from the
                                // clear is thrown straight out of the click handler.
                                clearDatabase(context)
                            }
                        },
                        "Clear All Tables \uD83D\uDCA5"
                    )
                    SettingsItem(downloadAllAudiobooks, "Download All Books")
                    SettingsItem(promptForPushPermissions, "Request Push Notifications")
                    // A new Exception is created on each tap, so each report carries a stack trace
                    // from this click handler.
                    SettingsItem({ ErrorNotifier.reportThrowable(Exception("TESTING please ignore")) }, "Send error to Bugsnag")
                    // Sends a plain message at DEBUG level rather than a throwable, to check the
                    // message path separately from the error path.
                    SettingsItem({ ErrorNotifier.report("TESTING please ignore", NotifierLogLevel.DEBUG) }, "Send message to Bugsnag")
                    SettingsItem(markAllBooksStale, "Mark all downloaded books as stale")
                }
            }
        }
    }
}

/**
 * The preview wraps the screen in ChirpThemePreviewSurface, but DevMenu still applies DevTheme
 * inside it.
 */
@Preview
@Composable
fun DevMenuPreview() {
    ChirpThemePreviewSurface {
        DevMenu(
            navigateBack = {},
            navigateToUnsupportedVersion = {},
            navigateToFeatureSwitches = {},
            forceShowMessagesAlert = {},
            downloadAllAudiobooks = {},
            promptForPushPermissions = {},
            markAllBooksStale = {}
        )
    }
}
