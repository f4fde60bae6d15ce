/*
 * Builds the signed-in part of the UI: a Scaffold whose bottom bar stacks a miniplayer above the
 * tab bar, and whose content is a NavHost holding one nested graph of tabs, library screens,
 * audiobook detail and menu screens, and settings screens. One NavController, created in
 * MainScreens, is shared by all of it. Commands from a channel, bottom-bar taps and every screen
 * callback move through it, mostly via the NavController extensions at the end of the file. Its
 * destination listener shows or hides the miniplayer. Settings screens slide horizontally, and
 * every other change cross-fades for navigationAnimationDurationMs.
 */
package com.cyvimex.chirp.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.audiobook.AudiobookDetailsScreen
import com.cyvimex.chirp.ui.audiobook.AudiobookMenu
import com.cyvimex.chirp.ui.audiobook.AudiobookMenuAction
import com.cyvimex.chirp.ui.audiobook.BookmarksMenu
import com.cyvimex.chirp.ui.audiobook.ChaptersMenu
import com.cyvimex.chirp.ui.home.HomeScreen
import com.cyvimex.chirp.ui.library.LibraryScreen
import com.cyvimex.chirp.ui.library.SearchScreen
import com.cyvimex.chirp.ui.library.SortFilterScreen
import com.cyvimex.chirp.ui.miniplayer.Miniplayer
import com.cyvimex.chirp.ui.profile.ProfileScreen
import com.cyvimex.chirp.ui.settings.DarkModeSettingScreen
import com.cyvimex.chirp.ui.settings.DevFeatureSwitchesScreen
import com.cyvimex.chirp.ui.settings.DevMenu
import com.cyvimex.chirp.ui.settings.PushPreferencesScreen
import com.cyvimex.chirp.ui.settings.SettingsScreen
import com.cyvimex.chirp.ui.utils.rememberAnimatedZazuNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Duration in milliseconds of the NavHost default fade, used for both entering and leaving
 * content.
 */
private const val navigationAnimationDurationMs = 700

/**
 * The four plain lambdas lead to destinations outside this graph and are passed through untouched.
 * mainNavigationChannel lets other code push NavigationCommand values into this graph's
 * controller. The view model supplies the refreshing and online flags, runs library refreshes and
 * records bottom-bar taps.
 */
@Composable
fun MainScreens(
    navigateOnLogout: () -> Unit,
    navigateToPlayer: (String?) -> Unit,
    navigateToUnsupportedVersion: () -> Unit,
    forceShowMessagesAlert: () -> Unit,
    mainNavigationChannel: Channel<NavigationCommand>,
    viewModel: MainScreensViewModel = hiltViewModel(),
) {
    // Remembered, so the same controller survives recomposition; the NavHost, the bottom bar, the
    // listener and the channel collector must all use this one instance.
    val navController = rememberAnimatedZazuNavController()

    // Keyed on the channel, so collection starts again only if a different channel instance is
    // passed. The inner launch is a child of the effect's scope, so collection stops when
    // MainScreens leaves composition.
    LaunchedEffect(mainNavigationChannel) {
        launch {
            collectNavigationCommands(mainNavigationChannel, navController)
        }
    }

    // The list order is the left-to-right order of the bottom bar items. It is rebuilt on every
    // recomposition.
    val tabDestinations = buildList {
        add(TabDestination.Home)
        add(TabDestination.Library)
        add(TabDestination.Profile)
    }

    // Passed straight to LibraryScreen as its refreshing flag.
    val refreshState by viewModel.refreshing.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    val isOnline by viewModel.isOnline.collectAsState()
    val context = LocalContext.current

    // Both strings are resolved here because stringResource only works during composition, not
    // inside the coroutine that shows the toast.
    val onlineRefreshFailure = stringResource(R.string.library_refresh_failure_online)
    val offlineRefreshFailure = stringResource(R.string.library_refresh_failure_offline)
    // Picked during composition, so a failure message reflects isOnline as of the recomposition
    // that created the refresh, not the moment of failure. For example, a refresh started online
    // that fails after the connection drops still shows the online text.
    val refreshFailureMessage = if (isOnline) onlineRefreshFailure else offlineRefreshFailure

    // Launched in the composition's scope, so a pending toast is cancelled if MainScreens leaves
    // composition.
    val onRefreshFailure: () -> Unit = {
        coroutineScope.launch {
            showRefreshFailureToast(refreshFailureMessage, context)
        }
    }

    // Every refresh started from this screen passes skipPersistingExistingDownloads = true. The
    // Job is returned so the caller can follow or cancel the launch.
    fun refresh(): Job =
        coroutineScope.launch { viewModel.refreshLibrary(skipPersistingExistingDownloads = true, onFailure = onRefreshFailure) }

    // Reading the back stack as state recomposes MainScreens on each navigation, which is what
    // moves the selected tab highlight.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null until the graph has a destination, for example on the very first composition.
    val currentDestination = navBackStackEntry?.destination
    // Computed only once, with no key. On first composition currentDestination is usually null, so
    // the miniplayer starts hidden. After that only the listener below changes it.
    val miniplayerTransitionState = remember {
        MutableTransitionState(
            currentDestination != null && currentDestination.route != TabDestination.Home.route,
        )
    }

    // Registered once per controller. From then on each destination change sets the miniplayer
    // target: Library, Profile or Settings give true and it animates in, while Home gives false.
    // This is an exact route comparison, unlike the prefix match used for tab selection.
    LaunchedEffect(navController) {
        navController.addOnDestinationChangedListener { _, newDestination, _ ->
            miniplayerTransitionState.targetState =
                newDestination.route != TabDestination.Home.route
        }
    }

    // Removing the status bar inset means the content padding no longer includes the status bar
    // height, while the other default insets stay.
    val contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars)

    Scaffold(
        contentWindowInsets = contentWindowInsets,
        bottomBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Playable {
                    // The download action opens AudiobookDetails with a redownload request. The
                    // `forced` flag is carried into the route.
                    Miniplayer(
                        play = play,
                        navigateToPlayer = navigateToPlayer,
                        navigateToMenuWithDownloadAction = { audiobookId, forced ->
                            navController.navigateToAudiobookDetailsForRedownload(
                                audiobookId,
                                forced,
                                navOptions {
                                    // Pops the most recent AudiobookDetails entry and everything
                                    // above it, so at most one details screen stays on the stack.
                                    // If none is on the stack, nothing is popped.
                                    popUpTo(Screen.AudiobookDetails.route) {
                                        inclusive = true
                                    }
                                },
                            )
                        },
                        visibleState = miniplayerTransitionState,
                    )
                }

                // Inside the Column, this sits below the miniplayer, so the miniplayer appears
                // directly above the tabs.
                BottomNavigation(
                    windowInsets = BottomNavigationDefaults.windowInsets,
                    modifier = Modifier.semantics { testTag = "main screens bottom nav" },
                    backgroundColor = MaterialTheme.colors.surface,
                ) {
                    // The title is resolved once per item and reused both as the label and in the
                    // tracking call.
                    tabDestinations.forEach { tabDestination ->
                        val title = stringResource(tabDestination.titleResourceId)
                        // The item is selected when the current destination, or any graph
                        // containing it, has a route starting with the tab's route. A prefix is
                        // used so a tab route followed by argument text still counts. The
                        // navigation runs before tracking, and both run on every tap, including
                        // taps on the tab already shown.
                        BottomNavigationItem(
                            selected = currentDestination
                                ?.hierarchy
                                ?.any { it.route?.startsWith(tabDestination.route) == true } == true,
                            onClick = {
                                navController.navigateBottomBar(tabDestination.route)
                                viewModel.trackBottomBarNavigation(tabDestination, title)
                            },
                            icon = {
                                Icon(
                                    tabDestination.icon,
                                    contentDescription = null,
                                )
                            },
                            label = { Text(title) },
                        )
                    }
                }
            }
        },
        content = { paddingValues ->
            NavHost(
                navController = navController,
                startDestination = NavigationGraph.MainScreens.route,
                modifier = Modifier.padding(paddingValues),
                enterTransition = {
                    fadeIn(
                        animationSpec = tween(
                            durationMillis = navigationAnimationDurationMs,
                        ),
                    )
                },
                exitTransition = {
                    fadeOut(
                        animationSpec = tween(
                            durationMillis = navigationAnimationDurationMs,
                        ),
                    )
                },
            ) {
                // All screens live in this single nested graph. Its route is the NavHost start
                // destination, and its own start is Home, so a fresh controller opens on Home.
                navigation(
                    route = NavigationGraph.MainScreens.route,
                    startDestination = TabDestination.Home.route,
                ) {
                    // Playable wraps Home so it can start playback through playInPlayer. The
                    // Library and Profile buttons use navigateBottomBar, so they behave exactly
                    // like tapping those tabs.
                    composable(TabDestination.Home.route) {
                        Playable(
                            navigateToPlayer = navigateToPlayer,
                        ) {
                            HomeScreen(
                                navigateToLibrary = {
                                    navController.navigateBottomBar(TabDestination.Library.route)
                                },
                                navigateToProfile = {
                                    navController.navigateBottomBar(TabDestination.Profile.route)
                                },
                                playInPlayer = { audiobookId ->
                                    playInPlayer(audiobookId, null)
                                },
                                navigateToPlayer = navigateToPlayer,
                                navigateToAudiobookDetails = { audiobookId ->
                                    navController.navigateToAudiobookDetails(audiobookId)
                                },
                            )
                        }
                    }

                    // Library has an optional didArchive Boolean argument, read as false when
                    // absent. navigateBackToLibrary from AudiobookMenu is the path here that sets
                    // it to true. The value is read before the key is removed, so this composition
                    // still receives it.
                    composable(
                        TabDestination.Library.route,
                        arguments = TabDestination.Library.arguments,
                    ) { backStackEntry ->
                        val didEditHiddenItems: Boolean =
                            backStackEntry.arguments?.getBoolean("didArchive") ?: false
                        backStackEntry.arguments?.remove("didArchive")

                        // Passes a reference to the local refresh, so LibraryScreen starts
                        // refreshes with this composition's failure message.
                        LibraryScreen(
                            refresh = ::refresh,
                            refreshing = refreshState,
                            didArchive = didEditHiddenItems,
                            navigateToAudiobookDetails = { audiobookId ->
                                navController.navigateToAudiobookDetails(audiobookId)
                            },
                            navigateToSearch = {
                                navController.navigateToSearch()
                            },
                            navigateToSortFilter = {
                                navController.navigateToSortFilter()
                            },
                        )
                    }

                    // Back from Search is a plain pop, returning to whatever entry sits below,
                    // normally Library.
                    composable(Screen.Search.route) {
                        SearchScreen(
                            navigateToAudiobookDetails = { audiobookId ->
                                navController.navigateToAudiobookDetails(audiobookId)
                            },
                            navigateBack = {
                                navController.popBackStack()
                            },
                        )
                    }

                    // Despite its name, navigateToLibraryScreen only pops the back stack and adds
                    // no new Library entry.
                    composable(Screen.SortFilter.route) {
                        SortFilterScreen(
                            navigateToLibraryScreen = {
                                navController.popBackStack()
                            },
                        )
                    }

                    // audiobookId comes from the route. If it is missing, an ErrorScreen is shown
                    // instead of the menu; the chapters, bookmarks and details screens below use
                    // the same guard.
                    composable(Screen.AudiobookMenu.route) { backStackEntry ->
                        val audiobookId = backStackEntry.arguments?.getString("audiobookId")

                        if (audiobookId != null) {
                            AudiobookMenu(
                                audiobookId = audiobookId,
                                navigateToChaptersMenu = {
                                    navController.navigateToChaptersMenu(audiobookId)
                                },
                                navigateToBookmarksMenu = {
                                    navController.navigateToBookmarksMenu(audiobookId)
                                },
                                navigateBack = {
                                    navController.popBackStack()
                                },
                                navigateBackToLibrary = {
                                    navController.navigate(
                                        TabDestination.Library.buildDestination(true),
                                    ) {
                                        // Pops the existing Library entry and everything above it,
                                        // then pushes Library with didArchive set to true. For
                                        // example, Home, Library, Details, Menu becomes Home,
                                        // Library(didArchive=true).
                                        popUpTo(
                                            TabDestination.Library.route,
                                        ) { inclusive = true }
                                    }
                                },
                                navigateToSettings = {
                                    navController.navigateToSettings()
                                },
                            )
                        } else {
                            ErrorScreen("Could not render AudiobookMenu: audiobookId in route was null")
                        }
                    }

                    composable(Screen.ChaptersMenu.route) { backStackEntry ->
                        val audiobookId = backStackEntry.arguments?.getString("audiobookId")

                        if (audiobookId != null) {
                            // Chapters and Bookmarks get playInPlayer from the Playable wrapper,
                            // so a selection can start playback.
                            Playable(
                                navigateToPlayer = navigateToPlayer,
                            ) {
                                ChaptersMenu(
                                    audiobookId = audiobookId,
                                    playInPlayer = playInPlayer,
                                    navigateBackCallback = { navController.popBackStack() },
                                )
                            }
                        } else {
                            ErrorScreen("Could not render ChaptersMenu: audiobookId in route was null")
                        }
                    }

                    composable(Screen.BookmarksMenu.route) { backStackEntry ->
                        val audiobookId = backStackEntry.arguments?.getString("audiobookId")

                        if (audiobookId != null) {
                            Playable(
                                navigateToPlayer = navigateToPlayer,
                            ) {
                                BookmarksMenu(
                                    audiobookId = audiobookId,
                                    playInPlayer = playInPlayer,
                                    navigateBackCallback = { navController.popBackStack() },
                                )
                            }
                        } else {
                            ErrorScreen("Could not render BookmarksMenu: audiobookId in route was null")
                        }
                    }

                    // The optional action argument is set only by
                    // navigateToAudiobookDetailsForRedownload.
                    composable(Screen.AudiobookDetails.route) { backStackEntry ->
                        val audiobookId = backStackEntry.arguments?.getString("audiobookId")

                        if (audiobookId != null) {
                            val actionString =
                                backStackEntry.arguments?.getString("action")
                            // AudiobookMenuAction.fromString turns the raw action, which may be
                            // null, into the navAction passed to the details screen.
                            val menuAction = AudiobookMenuAction.fromString(actionString)
                            // Removed after reading, so the value already read still reaches the
                            // screen in this composition.
                            backStackEntry.arguments?.remove("action")

                            AudiobookDetailsScreen(
                                audiobookId = audiobookId,
                                navigateToPlayer = navigateToPlayer,
                                navigateToSettings = {
                                    navController.navigateToSettings()
                                },
                                navigateToMenu = {
                                    navController.navigateToAudiobookMenu(audiobookId)
                                },
                                navigateBackCallback = {
                                    navController.popBackStack()
                                },
                                navAction = menuAction,
                            )
                        } else {
                            ErrorScreen("Could not render AudiobookDetails: audiobookId in route was null")
                        }
                    }

                    composable(TabDestination.Profile.route) {
                        ProfileScreen(
                            navigateToSettings = {
                                navController.navigateToSettings()
                            },
                            navigateToLibrary = {
                                navController.navigateBottomBar(TabDestination.Library.route)
                            },
                            navigateToAudiobookDetails = { audiobookId ->
                                navController.navigateToAudiobookDetails(audiobookId)
                            },
                        )
                    }

                    // Settings slides in from the right only when reached from Profile, and slides
                    // out to the right only when going back to Profile. Every other change returns
                    // null, so the NavHost fade applies.
                    composable(
                        Screen.Settings.route,
                        enterTransition = slideLeftEnterTransition(TabDestination.Profile.route),
                        exitTransition = slideRightExitTransition(TabDestination.Profile.route),
                    ) {
                        SettingsScreen(
                            navigateOnLogout = navigateOnLogout,
                            navigateToDevMenu = {
                                navController.navigateToDevMenu()
                            },
                            navigateToPushPreferences = {
                                navController.navigateToPushPreferences()
                            },
                            navigateToDarkModeSetting = {
                                navController.navigateToDarkModeSetting()
                            },
                            navigateBackCallback = {
                                navController.popBackStack()
                            },
                        )
                    }

                    // The DarkMode, PushPreferences and DevMenu submenus are registered through
                    // settingsSubmenuComposable, so they slide relative to Settings rather than
                    // Profile.
                    settingsSubmenuComposable(route = Screen.DarkMode.computedRoute()) {
                        DarkModeSettingScreen(
                            navigateBackCallback = { navController.popBackStack() },
                        )
                    }

                    settingsSubmenuComposable(route = Screen.PushPreferences.computedRoute()) {
                        PushPreferencesScreen(
                            navigateBack = { navController.popBackStack() },
                        )
                    }

                    // DevMenu's unsupported-version and messages-alert actions leave this graph
                    // through MainScreens' own parameters. Feature switches stay inside it.
                    settingsSubmenuComposable(route = Screen.DevMenu.computedRoute()) {
                        DevMenu(
                            navigateBack = {
                                navController.popBackStack()
                            },
                            navigateToUnsupportedVersion = {
                                navigateToUnsupportedVersion()
                            },
                            navigateToFeatureSwitches = {
                                navController.navigateToFeatureSwitches()
                            },
                            forceShowMessagesAlert = {
                                forceShowMessagesAlert()
                            },
                        )
                    }

                    // Registered with plain composable, so it has no slide and gets only the
                    // NavHost fade.
                    composable(
                        route = Screen.DevFeatureSwitchesScreen.computedRoute(),
                    ) {
                        DevFeatureSwitchesScreen(
                            navigateBack = { navController.popBackStack() },
                        )
                    }
                }
            }
        },
    )
}

/**
 * Pops everything above the graph's start destination, which findStartDestination finds by
 * descending into the nested graph, giving Home. Home itself is kept because the pop is not
 * inclusive. launchSingleTop stops a second copy when the target is already on top. For example,
 * Home, Library, Details followed by a Profile tap gives Home, Profile. No state is saved or
 * restored, so a tab's screens are discarded when another tab is chosen.
 */
fun NavController.navigateBottomBar(route: String) {
    this.navigate(route) {
        popUpTo(this@navigateBottomBar.graph.findStartDestination().id)
        launchSingleTop = true
    }
}

/**
 * initialState is the entry being left. SlideDirection.Left moves the new content leftward, in
 * from the right edge. Returning null leaves the choice to the NavHost default fade.
 */
fun slideLeftEnterTransition(initialStartingDestination: String):
    AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition? =
    {
        if (initialState.destination.route == initialStartingDestination) {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        } else {
            null
        }
    }

/**
 * targetState is the entry being navigated to, so the slide plays only when leaving toward
 * initialStartingDestination; otherwise null falls back to the fade.
 */
fun slideRightExitTransition(initialStartingDestination: String):
    AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition? =
    {
        if (targetState.destination.route == initialStartingDestination) {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        } else {
            null
        }
    }

/**
 * Wraps composable with transitions keyed to Settings. Opening a submenu from Settings slides it
 * in from the right, and returning to Settings slides it out to the right.
 */
fun NavGraphBuilder.settingsSubmenuComposable(
    route: String,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    composable(
        route,
        enterTransition = slideLeftEnterTransition(Screen.Settings.route),
        exitTransition = slideRightExitTransition(Screen.Settings.route),
        content = content,
    )
}

/**
 * Navigating to the nested graph's route lands on its start destination, Home.
 */
fun NavController.navigateToMainGraph(navOptions: NavOptions? = null) =
    navigate(NavigationGraph.MainScreens.route, navOptions)

/**
 * These settings helpers build their routes with the same computedRoute() call used when
 * registering the destinations above, so the routes match; navOptions is passed through unchanged,
 * and null means default behaviour.
 */
fun NavController.navigateToDevMenu(navOptions: NavOptions? = null) =
    navigate(Screen.DevMenu.computedRoute(), navOptions)

fun NavController.navigateToPushPreferences(navOptions: NavOptions? = null) =
    navigate(Screen.PushPreferences.computedRoute(), navOptions)

fun NavController.navigateToDarkModeSetting(navOptions: NavOptions? = null) =
    navigate(Screen.DarkMode.computedRoute(), navOptions)

fun NavController.navigateToFeatureSwitches(navOptions: NavOptions? = null) =
    navigate(Screen.DevFeatureSwitchesScreen.computedRoute(), navOptions)

// Navigating from LibraryScreen to SearchScreen
fun NavController.navigateToSearch(navOptions: NavOptions? = null) =
    navigate(Screen.Search.route, navOptions)

// Navigating from LibraryScreen to SortFilterScreen
fun NavController.navigateToSortFilter(navOptions: NavOptions? = null) =
    navigate(Screen.SortFilter.route, navOptions)

// Navigating from AudiobookDetailsScreen to AudiobookMenu
fun NavController.navigateToAudiobookMenu(
    audiobookId: String,
    navOptions: NavOptions? = null,
) = navigate(
    Screen.AudiobookMenu.buildDestination(audiobookId),
    navOptions,
)

// Navigating to AudiobookDetails with a request to redownload the book
fun NavController.navigateToAudiobookDetailsForRedownload(
    audiobookId: String,
    forced: Boolean,
    navOptions: NavOptions? = null,
) = navigate(
    Screen.AudiobookDetails.buildDestinationForRedownload(audiobookId, forced),
    navOptions,
)

// Navigating from AudiobookMenu to Screen.ChaptersMenu
fun NavController.navigateToChaptersMenu(
    audiobookId: String,
    navOptions: NavOptions? = null,
) = navigate(
    Screen.ChaptersMenu.buildDestination(audiobookId),
    navOptions,
)

// Navigating from AudiobookMenu to Screen.BookmarksMenu
fun NavController.navigateToBookmarksMenu(
    audiobookId: String,
    navOptions: NavOptions? = null,
) = navigate(
    Screen.BookmarksMenu.buildDestination(audiobookId),
    navOptions,
)

/**
 * Builds a details route without an action, so the details screen receives whatever fromString
 * gives for an absent action.
 */
fun NavController.navigateToAudiobookDetails(
    audiobookId: String,
    navOptions: NavOptions? = null,
) = navigate(
    Screen.AudiobookDetails.buildDestination(audiobookId),
    navOptions,
)

/**
 * Unlike the other helpers, this takes no NavOptions and always pushes Settings with default
 * options. The slide plays only when the current destination is Profile.
 */
fun NavController.navigateToSettings() =
    navigate(Screen.Settings.route)
