package com.cyvimex.chirp.ui

/**
 * Nav graphs for the top level of navigation.
 * Nested nav graphs should not be added here.
 */
sealed class NavigationGraph(
    val route: String,
) {
    /**
     * Each route string names its graph, so values must stay distinct.
     */
    object Root : NavigationGraph(route = "root_graph")
    object Auth : NavigationGraph(route = "auth_graph")
    object MainScreens : NavigationGraph(route = "main_graph")
}
