/*
 * Decides whether to show an alert offering to re-download an audiobook, and records when that
 * alert was seen. shouldShowRedownloadAlert watches the audiobook's library record and turns each
 * emission into one Boolean from shouldPrompt, shouldRedownload and an online check. recordPrompt
 * stores the current time through userDataDao, and shouldPrompt holds the alert back while
 * redownloadPromptSeenAt is less than a day old.
 */
package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RedownloadAlertViewModel @Inject constructor(
    appConfigRepository: AppConfigRepository,
    private val networkRepository: NetworkRepository,
    private val libraryDao: LibraryDao,
    private val userDataDao: UserDataDao
) : ViewModel() {

    companion object {
        private const val ONE_DAY = 1L

        /** Mocked NetworkRepository used instead of the injected one when set */
        var useMockedNetworkRepository: NetworkRepository? = null
    }

    val isWifiDownloadsEnabled: Flow<Boolean> = appConfigRepository.watchWifiOnlyDownloadSettings()
    val isWifiConnected: Flow<Boolean> = networkRepository.isWifiConnected

    /**
     * Resolved on each access, so setting useMockedNetworkRepository affects later emissions
     * without rebuilding the view model.
     */
    val network: NetworkRepository
        get() = useMockedNetworkRepository ?: networkRepository

    fun shouldShowRedownloadAlert(audiobookId: String): Flow<Boolean> {
        // Because of the short-circuit in the second map, isOnline is only called when the first
        // map already gave true.
        return libraryDao.watchAudiobookWithAttributes(audiobookId)
            .map { shouldPrompt(it) && shouldRedownload(it) }
            .map { it && network.isOnline() }
    }

    fun shouldPrompt(data: AudiobookWithAttributes?): Boolean {
        val lastSeenAt = data?.attributes?.redownloadPromptSeenAt
        val oneDayAgo = Instant.now().minus(ONE_DAY, ChronoUnit.DAYS)
        // A null record or a null timestamp shows the prompt; seen 25 hours ago is before
        // oneDayAgo and gives true, while seen 3 hours ago gives false.
        return lastSeenAt == null || lastSeenAt.isBefore(oneDayAgo)
    }

    fun shouldRedownload(data: AudiobookWithAttributes?): Boolean {
        // A null record makes every check false, so the result is false.
        val isStale = data?.audiobook?.isStale == true
        val isDownloaded = data?.attributes?.downloadStatus == KfDownloadStatus.DOWNLOADED
        val isArchived = data?.attributes?.archived == true
        return isStale && isDownloaded && !isArchived
    }

    fun recordPrompt(audiobookId: String) {
        // The write runs in viewModelScope and is cancelled if the view model is cleared first.
        viewModelScope.launch {
            userDataDao.markRedownloadPromptAsSeen(audiobookId, Instant.now())
        }
    }
}
