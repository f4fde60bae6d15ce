/*
 * Runs the version check through pelderaApi and, by the returned status, shows the update alert,
 * navigates away or reports an error. Only a current or update_available status starts a message
 * check; messages and hideMessages pass straight to the repository.
 */
package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.peldera.type.AppVersionStatus
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class VersionAndMessageCheckViewModel @Inject constructor(
    private val pelderaApi: KingfisherPelderaApi,
    private val serverMessageRepository: ServerMessageRepository,
) : ViewModel() {
    val messages: StateFlow<List<String>> = serverMessageRepository.messages

    fun checkVersionStatus(
        navigateToUnsupportedVersion: () -> Unit,
        showUpdateAvailableAlert: () -> Unit,
    ) {
        pelderaApi.checkVersionStatus { result ->
            result.fold(
                onSuccess = { status ->
                    when (status) {
                        AppVersionStatus.current -> checkForNewMessages()
                        AppVersionStatus.update_available -> {
                            showUpdateAvailableAlert()
                            checkForNewMessages()
                        }

                        AppVersionStatus.update_required -> {
                            // Navigation runs as a coroutine in viewModelScope rather than inside
                            // the API callback, and no message check follows.
                            viewModelScope.launch { navigateToUnsupportedVersion() }
                        }

                        else -> {
                            // Any other status is only reported, with no alert, navigation or
                            // message check.
                            ErrorNotifier.report(
                                "Unrecognized status in checkVersionStatus: $status",
                                NotifierLogLevel.ERROR,
                            )
                        }
                    }
                },
                onFailure = { throwable ->
                    ErrorNotifier.reportThrowable(
                        error = throwable,
                    )
                },
            )
        }
    }

    private fun checkForNewMessages() {
        // The flag is set only on this path, so it stays unset after update_required, an
        // unrecognized status or a failed check.
        serverMessageRepository.allowMessageCheckOnForeground = true
        serverMessageRepository.checkForNewMessages(viewModelScope)
    }

    fun hideMessages() {
        serverMessageRepository.hideMessages()
    }
}
