package com.cyvimex.chirp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import com.cyvimex.chirp.ui.theme.ChirpTheme
import com.cyvimex.chirp.ui.theme.LocalThemeIsDarkProvider
import com.cyvimex.chirp.ui.theme.PreviewThemeProvider
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Time the app gives migrations to complete before failing open and showing content anyway.
 */
val DEFAULT_MIGRATION_TIMEOUT = 10.seconds

/**
 * Shows loading screen while data migrations run, then starts main application when migrations
 * are complete.
 */
@Composable
fun MigratoryAppLauncher(
    timeout: Duration = DEFAULT_MIGRATION_TIMEOUT,
    viewModel: MigratoryAppLauncherViewModel = hiltViewModel(),
    content: @Composable () -> Unit,
) {
    // Remembered so the timeout flag survives recomposition. It is only ever set to true, so once
    // the timeout fires, content stays shown.
    val timeoutReached = remember { mutableStateOf<Boolean>(false) }
    // Starts false, so the blank screen shows until the migrator emits true.
    val finishedLoading = viewModel.finishedLoading.collectAsState(false)

    // Report timeout failure after _timeout_ millis if not done loading
    LaunchedEffect(true) {
        launch(Dispatchers.Main) {
            delay(timeout.inWholeMilliseconds)
            // Reads the latest state after the delay. Loading that finished in time skips both the
            // report and the flag.
            if (!finishedLoading.value) {
                ErrorNotifier.report(
                    "MigratoryAppLauncher loading screen shown for more than ${timeout.inWholeSeconds} seconds, navigating to application",
                    NotifierLogLevel.ERROR
                )
                timeoutReached.value = true
            }
        }
    }

    // Display content once migrations are done or the timeout is reached
    val themeMode = viewModel.themeMode.collectAsState(ThemeModeOption.SYSTEM)
    if (timeoutReached.value || finishedLoading.value) {
        content()
    } else {
        // Applies the saved theme mode so the blank screen matches the dark or light setting.
        LocalThemeIsDarkProvider(themeMode.value) {
            // Blank screen until migrations finish or time out
        }
    }
}

@Composable
fun LoadingScreen(
) {
    ChirpTheme {
        // Essentially generating a splash screen here
    }
}

@DayNightPreviews
@Composable
fun LoadingScreenPreview() {
    PreviewThemeProvider {
        LoadingScreen()
    }
}
