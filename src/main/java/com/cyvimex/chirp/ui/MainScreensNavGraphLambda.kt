/*
 * Packages the arguments for addMainGraph into a function object, so it can be passed where a
 * (NavGraphBuilder) -> Unit is expected. Invoking it forwards the stored callbacks, controller,
 * scope, view model and state unchanged, with the builder appended last.
 */
package com.cyvimex.chirp.ui

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class MainScreensNavGraphLambda(
    private val onNavigate: (NavItem) -> Unit,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val viewModel: MainScreensViewModel,
    private val onAction1: () -> Unit,
    private val uiState: State<*>,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(graphBuilder: NavGraphBuilder) {
        // The four actions share the type () -> Unit and go positionally, so swapping two compiles
        // but wires the wrong callback.
        addMainGraph(
            onNavigate,
            navController,
            scope,
            viewModel,
            onAction1,
            uiState,
            onAction2,
            onAction3,
            onAction4,
            graphBuilder
        )
    }
}
