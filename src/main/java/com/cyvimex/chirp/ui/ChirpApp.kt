/*
 * Builds the app's root composable. It collects the saved theme mode, creates the root nav
 * controller and hosts the root graph inside LocalThemeIsDarkProvider and ChirpTheme. Three shared
 * lambdas clear parts of the back stack with popUpTo: one goes to the main graph, one runs on
 * logout and one goes to the unsupported version screen. Screens and the app-wide effects both
 * reuse these lambdas. The player screen sits outside MainScreens, so it sends navigation commands
 * through a buffered channel instead of navigating there itself. A flag held here shows the server
 * messages alert when MainScreens asks for it.
 */
package com.cyvimex.chirp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import androidx.navigation.navigation
import com.cyvimex.chirp.ui.auth.OnboardingScreen
import com.cyvimex.chirp.ui.auth.PasswordRecoveryScreen
import com.cyvimex.chirp.ui.auth.SignInScreen
import com.cyvimex.chirp.ui.auth.SignUpScreen
import com.cyvimex.chirp.ui.categories.CategorySelectionScreen
import com.cyvimex.chirp.ui.effects.ReauthEventsEffect
import com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffect
import com.cyvimex.chirp.ui.player.PlayerScreen
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import com.cyvimex.chirp.ui.theme.ChirpTheme
import com.cyvimex.chirp.ui.theme.LocalThemeIsDarkProvider
import com.cyvimex.chirp.ui.utils.rememberAnimatedZazuNavController
import kotlinx.coroutines.channels.Channel

/** Messages the dev menu's "fake messages" entry shows in the server messages alert. */
private val FAKE_SERVER_MESSAGES = listOf("This is a fake server message.", "And a second one.")

/**
 * The app's root: theme from the saved mode, the root navigation graph (auth, main screens,
 * player, categories, unsupported version) and the app-wide effects and alerts.
 */
@Composable
fun ChirpApp(viewModel: ChirpAppViewModel = hiltViewModel()) {
    // Shows the system theme until the saved mode arrives.
    val themeMode by viewModel.themeMode.collectAsState(ThemeModeOption.SYSTEM)
    val rootNav = rememberAnimatedZazuNavController()
    // Remembered so it outlives recompositions; the player screen sends into it and MainScreens
    // receives it as a parameter. With BUFFERED capacity, trySend succeeds while the buffer has
    // room and drops the command otherwise.
    val mainNavigationChannel = remember { Channel<NavigationCommand>(Channel.BUFFERED) }
    // Read once; remember keeps the NavHost's start destination fixed across recompositions.
    val startDestination = remember { viewModel.getStartDestination() }
    var showFakeMessages by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once when ChirpApp enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.subscribeToNetworkChanges()
        viewModel.refreshAuthenticatedUser()
    }

    // Pops the whole Auth graph, so pressing back from the main screens does not return to
    // sign-in.
    val navigateToMainGraph = {
        rootNav.navigate(NavigationGraph.MainScreens.route) {
            popUpTo(NavigationGraph.Auth.route) { inclusive = true }
        }
    }
    // Pauses playback first, then pops the main screens so they cannot be reached by pressing back
    // after logout.
    val navigateOnLogout = {
        viewModel.pause()
        rootNav.navigate(NavigationGraph.Auth.route) {
            popUpTo(NavigationGraph.MainScreens.route) { inclusive = true }
        }
    }
    // Pops everything up to and including Root, leaving the unsupported version screen as the only
    // entry.
    val navigateToUnsupportedVersion = {
        rootNav.navigate(Screen.UnsupportedVersion.route) {
            popUpTo(NavigationGraph.Root.route) { inclusive = true }
        }
    }

    LocalThemeIsDarkProvider(themeMode) {
        ChirpTheme {
            NavHost(rootNav, startDestination = startDestination, route = NavigationGraph.Root.route) {
                // Nested auth graph; its route is the one that navigateToMainGraph and the sign-up
                // flow pop.
                navigation(route = NavigationGraph.Auth.route, startDestination = Screen.Onboarding.route) {
                    composable(Screen.Onboarding.route) {
                        OnboardingScreen(
                            navigateToSignIn = { rootNav.navigate(Screen.SignIn.route) },
                            navigateToSignUp = { rootNav.navigate(Screen.SignUp.route) },
                        )
                    }
                    composable(Screen.SignIn.route) {
                        SignInScreen(
                            navigateOnAuthSuccess = navigateToMainGraph,
                            navigateToPasswordRecovery = { rootNav.navigate(Screen.PasswordRecovery.route) },
                            navigateToSignUp = { rootNav.navigate(Screen.SignUp.route) },
                        )
                    }
                    composable(Screen.SignUp.route) {
                        // Sign-up goes on to category selection and drops the auth graph, so
                        // pressing back does not reopen sign-up.
                        SignUpScreen(
                            navigateToCategories = {
                                rootNav.navigate(Screen.Categories.route) {
                                    popUpTo(NavigationGraph.Auth.route) { inclusive = true }
                                }
                            },
                            navigateToSignIn = { rootNav.navigate(Screen.SignIn.route) },
                        )
                    }
                    composable(Screen.PasswordRecovery.route) {
                        PasswordRecoveryScreen(navigateBack = { rootNav.popBackStack() })
                    }
                }
                // Popping Categories itself keeps it off the stack beneath the main screens.
                composable(Screen.Categories.route) {
                    CategorySelectionScreen(navigateToMainGraph = {
                        rootNav.navigate(NavigationGraph.MainScreens.route) {
                            popUpTo(Screen.Categories.route) { inclusive = true }
                        }
                    })
                }
                // A null audiobook id passed to navigateToPlayer opens nothing.
                composable(NavigationGraph.MainScreens.route) {
                    MainScreens(
                        navigateOnLogout = navigateOnLogout,
                        navigateToPlayer = { id -> id?.let { rootNav.navigate(Screen.Player.buildDestination(it)) } },
                        navigateToUnsupportedVersion = navigateToUnsupportedVersion,
                        forceShowMessagesAlert = { showFakeMessages = true },
                        mainNavigationChannel = mainNavigationChannel,
                    )
                }
                // Without an audiobookId argument, this destination draws nothing.
                composable(Screen.Player.route) { entry ->
                    val audiobookId = entry.arguments?.getString("audiobookId") ?: return@composable
                    // play comes from the scope of the Playable block.
                    Playable {
                        // Both menu actions first pop the player, then send a destination into the
                        // channel given to MainScreens. The redownload command also pops any
                        // existing details entry, so only one details entry remains.
                        PlayerScreen(
                            audiobookId = audiobookId,
                            play = play,
                            navigateBack = { rootNav.popBackStack() },
                            navigateToMenu = {
                                rootNav.popBackStack()
                                mainNavigationChannel.trySend(
                                    NavigationCommand(Screen.AudiobookMenu.buildDestination(audiobookId), null)
                                )
                            },
                            navigateToMenuWithDownloadAction = { forced ->
                                rootNav.popBackStack()
                                mainNavigationChannel.trySend(
                                    NavigationCommand(
                                        Screen.AudiobookDetails.buildDestinationForRedownload(audiobookId, forced),
                                        navOptions { popUpTo(Screen.AudiobookDetails.route) { inclusive = true } }
                                    )
                                )
                            },
                        )
                    }
                }
                composable(Screen.UnsupportedVersion.route) {
                    UnsupportedVersionScreen()
                }
            }

            // These effects sit beside the NavHost, so they stay in composition whatever the
            // destination. The reauth and version checks reuse the shared logout and unsupported
            // version lambdas.
            ReauthEventsEffect(navigateOnLogout = navigateOnLogout)
            RemoteFeatureSwitchesEffect()
            VersionAndMessageCheckEffect(navigateToUnsupportedVersion = navigateToUnsupportedVersion)
            DownloadCleaningPrompt()
            CannotOpenLinkAlert()
            // Set by MainScreens through forceShowMessagesAlert; closing the alert clears it.
            if (showFakeMessages) {
                ServerMessagesAlert(FAKE_SERVER_MESSAGES) { showFakeMessages = false }
            }
        }
    }
}
