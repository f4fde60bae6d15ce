/*
 * Exposes download state and actions for audiobooks, each keyed by audiobook id. Status and
 * audiobook records are read from the DAOs as Observables, progress comes from the status index,
 * and each action is forwarded to the actions repository with viewModelScope, so the work it
 * launches is tied to this ViewModel's lifetime. Free space is judged across both injected StatFs
 * volumes.
 */
package com.cyvimex.chirp.ui

import android.os.StatFs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.ui.observables.DownloadStatusIndex
import com.cyvimex.chirp.ui.utils.ExternalStatFs
import com.cyvimex.chirp.ui.utils.InternalStatFs
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DownloadableViewModel @Inject constructor(
    private val downloadStatusIndex: DownloadStatusIndex,
    private val downloadActionsRepository: DownloadActionsRepository,
    private val libraryDao: LibraryDao,
    private val userDataDao: UserDataDao,
    @ExternalStatFs private val externalStatFs: StatFs,
    @InternalStatFs private val internalStatFs: StatFs
) : ViewModel() {

    val downloadProhibitedReason: Flow<DownloadActionsRepository.DownloadProhibitedReason?> =
        downloadActionsRepository.downloadProhibitedReason

    fun downloadStatusForAudiobook(audiobookId: String): Observable<KfDownloadStatus> {
        return userDataDao.observeDownloadStatusForAudiobook(audiobookId)
    }

    fun downloadProgress(audiobookId: String) = downloadStatusIndex.downloadProgress(audiobookId)

    fun startDownload(audiobookId: String) {
        downloadActionsRepository.startDownload(audiobookId, viewModelScope, true)
    }

    fun redownload(audiobookId: String) {
        // The repository takes a set of ids, so the single id is wrapped in a one-element set.
        downloadActionsRepository.startRedownloads(setOf(audiobookId), viewModelScope, true)
    }

    fun removeDownload(audiobookId: String) {
        downloadActionsRepository.removeDownload(audiobookId, viewModelScope, true)
    }

    fun cancelDownload(audiobookId: String) {
        downloadActionsRepository.cancelDownload(audiobookId, viewModelScope)
    }

    fun getAudiobook(audiobookId: String): Observable<AudiobookRecord> {
        return libraryDao.observeAudiobook(audiobookId)
    }

    fun hasSpaceToDownload(audiobookSizeBytes: Long?): Boolean {
        // An unknown size never blocks a download.
        if (audiobookSizeBytes == null) {
            return true
        }

        // Free bytes are available blocks times block size; for example, 1,000 blocks of 4,096
        // bytes give 4,096,000 bytes.
        val externalBytes = externalStatFs.availableBlocksLong * externalStatFs.blockSizeLong
        val internalBytes = internalStatFs.availableBlocksLong * internalStatFs.blockSizeLong

        // The two volumes are summed, so a book passes even if neither volume alone could hold it.
        // A total exactly equal to the size also counts as enough.
        return externalBytes + internalBytes >= audiobookSizeBytes
    }
}
