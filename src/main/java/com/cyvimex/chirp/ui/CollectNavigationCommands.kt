/*
 * Drains navigation commands from the channel, handing each route and its options to the main
 * graph's NavHostController.
 */
package com.cyvimex.chirp.ui

import androidx.navigation.NavHostController
import kotlinx.coroutines.channels.Channel

internal suspend fun collectNavigationCommands(
    mainNavigationChannel: Channel<NavigationCommand>,
    mainGraphNavigationController: NavHostController
) {
    // Suspends between commands and returns only after the channel is closed and emptied, or when
    // the coroutine is cancelled.
    for (command in mainNavigationChannel) {
        mainGraphNavigationController.navigate(command.route, command.options)
    }
}
