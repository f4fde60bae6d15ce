package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.CoreApi
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class PlayableViewModel @Inject constructor(
    private val playerActionsRepository: PlayerActionsRepository,
    private val brokerRepository: KingfisherCoreBrokerRepository,
    private val networkRepository: NetworkRepository,
    private val userDataDao: UserDataDao
) : ViewModel() {
    /**
     * Each flag stays true until its dismiss method resets it. Setting true again while still true
     * emits nothing, because StateFlow skips equal values.
     */
    private val _showBookUnavailablePrompt = MutableStateFlow(false)
    val showBookUnavailablePrompt: StateFlow<Boolean> = _showBookUnavailablePrompt.asStateFlow()
    private val _showBookNotPlayablePrompt = MutableStateFlow(false)
    val showBookNotPlayablePrompt: StateFlow<Boolean> = _showBookNotPlayablePrompt.asStateFlow()

    fun pause() {
        playerActionsRepository.pause(viewModelScope)
    }

    override fun onCleared() {
        playerActionsRepository.onCleared()
        super.onCleared()
    }

    fun play(audiobookId: String, bookOffset: Long? = null) {
        // viewModelScope is cancelled when this ViewModel is cleared, so work launched here ends
        // with it.
        playerActionsRepository.play(audiobookId, bookOffset, viewModelScope)
    }

    val playerState = playerActionsRepository.playerState

    /**
     * Validates if the book can be played based on:
     * 1. If the book's playable attribute is true
     * 2. If the book is downloaded or if the device is online
     * 
     * @param audiobookId The ID of the audiobook to check
     * @return true if the book can be played, false otherwise
     */
    suspend fun validatePlayable(audiobookId: String): Boolean {
        return withContext(Dispatchers.IO) {
            // First check if the book is marked as playable in the database
            val attributes = userDataDao.getUserAudiobookAttributes(audiobookId)
            // Only an explicit false blocks playback. Missing attributes (null) fall through to
            // the download and network check.
            if (attributes?.playable == false) {
                _showBookNotPlayablePrompt.value = true
                return@withContext false
            }

            // Then check if the book is downloaded or if the device is online
            val coreApi = getCoreApi()
            // If there is no broker, no active core or no download manager, the status is null and
            // the book counts as not downloaded.
            val downloadStatus = coreApi?.downloadManager?.getStatus(audiobookId)
            val isDownloaded = downloadStatus == KfDownloadStatus.DOWNLOADED
            val isOnline = networkRepository.isOnline()

            // Being online is enough even for a book that isn't downloaded. Offline, only a
            // DOWNLOADED status passes.
            if (!isOnline && !isDownloaded) {
                _showBookUnavailablePrompt.value = true
                return@withContext false
            }

            true
        }
    }

    fun dismissBookUnavailablePrompt() {
        _showBookUnavailablePrompt.value = false
    }

    fun dismissBookNotPlayablePrompt() {
        _showBookNotPlayablePrompt.value = false
    }

    private fun getCoreApi(): CoreApi? {
        return brokerRepository.coreBroker?.activeCore()
    }
}
