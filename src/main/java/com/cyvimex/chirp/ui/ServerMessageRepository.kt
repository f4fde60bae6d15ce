/*
 * Fetches server messages newer than the last stored check time and publishes their texts as a
 * StateFlow for the UI. The API callback relaunches in the caller's scope, where a failure is
 * reported and a success stores a new check time and replaces the message list.
 */
package com.cyvimex.chirp.ui

import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class ServerMessageRepository @Inject constructor(
    private val pelderaApi: KingfisherPelderaApi,
    private val appConfigDao: AppConfigDao,
) {
    var allowMessageCheckOnForeground = false

    private val _messages = MutableStateFlow(emptyList<String>())
    val messages: StateFlow<List<String>> = _messages.asStateFlow()

    fun checkForNewMessages(scope: CoroutineScope) {
        scope.launch {
            // With no stored check time the current instant is used, so a first check asks only
            // for messages from now on.
            val lastMessageCheck = appConfigDao.getLastServerMessageCheck() ?: Instant.now()
            pelderaApi.checkForNewMessages(lastMessageCheck) { result ->
                scope.launch {
                    result.exceptionOrNull()?.let { exception ->
                        ErrorNotifier.reportThrowable(exception)
                    } ?: run {
                        // Cannot throw here, because this branch runs only when the result holds
                        // no exception.
                        val appMessages = result.getOrThrow()
                        // The check time advances only on success, so a failed fetch is retried
                        // from the old time on the next call.
                        appConfigDao.updateLastServerMessageCheck(Instant.now())
                        _messages.update { appMessages.map { it.message } }
                    }
                }
            }
        }
    }

    /**
     * Clears the list for collectors but leaves the stored check time, so hidden messages are not
     * fetched again.
     */
    fun hideMessages() {
        _messages.update { emptyList() }
    }

}
