/*
 * Wraps the standard remembered navigation controller so that each destination change is logged as
 * a navigation breadcrumb through ErrorNotifier. Callers can pass extra navigators, and these are
 * forwarded to rememberNavController unchanged.
 */
package com.cyvimex.chirp.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.rememberNavController
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.IErrorNotifier

@Composable
fun rememberAnimatedZazuNavController(
    vararg navigators: Navigator<out NavDestination>
): NavHostController {
    return rememberNavController(*navigators).apply {
        // The remember call keeps the same listener object across recompositions.
        val listener = remember {
            NavController.OnDestinationChangedListener { _, destination, bundle ->
                val breadcrumbMetadata = mapOf("route" to (destination.route ?: "N/A"), "params" to bundle.toString())
                ErrorNotifier.addBreadcrumb("Navigation Change", breadcrumbMetadata, IErrorNotifier.CrumbType.NAVIGATION)
            }
        }
        addOnDestinationChangedListener(listener)
    }
}
