/*
 * Pairs a destination route with navigation options, which may be null.
 */
package com.cyvimex.chirp.ui

import androidx.navigation.NavOptions

data class NavigationCommand(
    val route: String,
    val options: NavOptions?,
)
