/*
 * Exposes app-wide UI state and forwards user and lifecycle events to the repositories. Theme mode
 * and dev details are passed straight through from config and the remote switch. Network
 * connectivity is collected on the IO dispatcher, and a play retry is asked for whenever the
 * connection is reported up. The start destination comes from the authentication value read at
 * call time, not from a stream, and clearing the view model notifies the player repository first.
 */
package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import com.cyvimex.chirp.ui.utils.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ChirpAppViewModel @Inject constructor(
    private val playerActionsRepository: PlayerActionsRepository,
    private val authRepository: AuthRepository,
    private val networkRepository: NetworkRepository,
    remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    appConfigRepository: AppConfigRepository,
): ViewModel() {

    val themeMode: Flow<ThemeModeOption> = appConfigRepository.watchThemeMode()
    val showDevDetails: Flow<Boolean> = remoteFeatureSwitchRepository.showDevMenu

    private var networkChangesJob: Job? = null

    fun subscribeToNetworkChanges() {
        // A later call replaces the earlier collector, so each reconnect retries once.
        networkChangesJob?.cancel()
        // Launched in viewModelScope, so the collector also stops when the view model is cleared.
        networkChangesJob = viewModelScope.launch(ioDispatcher) {
            // Only true values trigger a retry; a false emission is ignored.
            networkRepository.networkConnected.collect { isConnected ->
                if (isConnected) {
                    playerActionsRepository.retryPlayIfNeeded(viewModelScope)
                }
            }
        }
    }

    fun refreshAuthenticatedUser() {
        authRepository.refreshAuthenticatedUser()
    }

    fun pause() {
        playerActionsRepository.pause(viewModelScope)
    }

    override fun onCleared() {
        // The player repository is notified before the base class finishes clearing the view
        // model.
        playerActionsRepository.onCleared()
        super.onCleared()
    }

    fun getStartDestination(): String {
        // This reads the current value once, so a later login changes the result only if this is
        // called again; authenticated gives the main screens route, otherwise the auth route.
        return if (authRepository.isUserAuthenticated.value) {
            NavigationGraph.MainScreens.route
        } else {
            NavigationGraph.Auth.route
        }
    }
}
