/*
 * Defines the fixed set of main navigation tabs as singleton objects of a sealed class. Each
 * object pairs a route and its navigation arguments with a title string resource, an icon and a
 * tracking name. Because the class is sealed, a `when` over TabDestination can cover every tab
 * without an else branch.
 */
package com.cyvimex.chirp.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.cyvimex.chirp.R

/**
 * Tab destinations for the main navigation.
 */
sealed class TabDestination(
    val route: String,
    val arguments: List<NamedNavArgument> = emptyList(),
    val titleResourceId: Int,
    val icon: ImageVector,
    val trackingName: String
) {
    object Home : TabDestination(
        route = "home",
        titleResourceId = R.string.screen_home,
        icon = Icons.Filled.Home,
        trackingName = "Home"
    )
    
    /**
     * The route takes an optional query parameter, so plain "library" still matches, while
     * "library?didArchive=true" passes true to the screen.
     */
    object Library : TabDestination(
        route = "library?didArchive={didArchive}",
        arguments = listOf(
            navArgument("didArchive") {
                type = NavType.BoolType
                /**
                 * Used when the query parameter is absent, so navigating to plain "library" gives
                 * didArchive = false.
                 */
                defaultValue = false
            }
        ),
        titleResourceId = R.string.screen_library,
        icon = Icons.AutoMirrored.Filled.List,
        trackingName = "My Library"
    )
    
    object Profile : TabDestination(
        route = "profile",
        titleResourceId = R.string.screen_profile,
        icon = Icons.Filled.Person,
        trackingName = "Profile"
    )
    
    object Settings : TabDestination(
        route = "settings",
        titleResourceId = R.string.screen_settings,
        icon = Icons.Filled.Settings,
        trackingName = "Settings"
    )
}
