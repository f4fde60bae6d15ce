package com.cyvimex.chirp.ui

/**
 * Class representing all screens in the application as routes.
 * Each screen has defined what route path it should be assigned to
 * */
sealed class Screen(val route: String) {

    /**
     * Convert the assigned route to the correct route
     * based on whether it is nested in any of the root level screens
     *
     * @return the computed route that will be defined in the NavHost destinations
     * */
    fun computedRoute(): String {
        // Only routes starting with "settings/" are nested under the profile root;
        // "profile/settings" (Settings) has no such prefix and is returned unchanged.
        return when {
            // The trailing slash is required, so only child routes match. For example,
            // "settings/dark_mode" becomes "profile/settings/dark_mode", and
            // "settings/dev_menu/feature_switches" becomes
            // "profile/settings/dev_menu/feature_switches".
            route.startsWith("settings/") -> {
                "profile/$route"
            }

            else -> route
        }
    }

    /**
     * Route for Audiobook Details
     * */
    object AudiobookDetails : Screen("library/audiobook/{audiobookId}?action={action}")

    /**
     * Route for Library Search
     * */
    object Search : Screen("library/search")

    /**
     * Route for Library Sort and Filter
     * */
    object SortFilter : Screen("library/sort_and_filter")

    /**
     * Route for Audiobook Menu Options
     * */
    object AudiobookMenu : Screen("library/audiobook_menu/{audiobookId}?action={action}")

    /**
     * Route for Bookmarks Menu Options
     * */
    object BookmarksMenu : Screen("library/bookmarks/{audiobookId}")

    /**
     * Route for Chapters Menu Options
     * */
    object ChaptersMenu : Screen("library/chapters/{audiobookId}")

    /**
     * Route Categories
     * */
    object Categories : Screen("categories")

    /**
     * Route for Player
     * */
    object Player : Screen("player/{audiobookId}")

    /**
     * Route for Settings
     * */
    object Settings : Screen("profile/settings")

    /**
     * Route for Settings Push
     * */
    object PushPreferences : Screen("settings/notification_preferences")

    /**
     * Route for Dark Mode
     * */
    object DarkMode : Screen("settings/dark_mode")

    /**
     * Route for Dev Menu
     * */
    object DevMenu : Screen("settings/dev_menu")

    /**
     * Route for Dev Feature Switches Screen
     * */
    object DevFeatureSwitchesScreen : Screen("settings/dev_menu/feature_switches")

    /**
     * Route for Onboarding
     * */
    object Onboarding : Screen("onboarding")

    /**
     * Route for Password Recovery
     * */
    object PasswordRecovery : Screen("password_recovery")

    /**
     * Route for Sign In
     * */
    object SignIn : Screen("sign_in")

    /**
     * Route for Sign Up
     * */
    object SignUp : Screen("sign_up")

    /**
     * Route to tell the user they can't use the app since they're using an unsupported version
     * */
    object UnsupportedVersion : Screen("unsupported_version")
}
