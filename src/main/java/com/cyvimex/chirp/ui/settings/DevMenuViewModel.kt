/*
 * Debug actions over the whole library: queue a download for every audiobook id, mark every
 * downloaded book stale, or ask for push permission. The library work runs on the IO dispatcher
 * inside runBlocking, so the calling thread waits until that launched job ends.
 */
package com.cyvimex.chirp.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.PushService
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DevMenuViewModel @Inject constructor(
    val downloadActionsRepository: DownloadActionsRepository,
    val libraryDao: LibraryDao,
    val pushService: PushService,
) : ViewModel() {

    fun downloadAllAudiobooks() {
        runBlocking {
            launch(Dispatchers.IO) {
                val allAudiobooks = libraryDao.getAllAudiobookIds()
                for (bookId in allAudiobooks) {
                    // The view model's scope is passed along as the scope for this download.
                    downloadActionsRepository.startDownload(bookId, viewModelScope, true)
                }
            }
        }
    }

    fun markAllBooksStale() {
        runBlocking {
            launch(Dispatchers.IO) {
                // Only books with the DOWNLOADED status are fetched, and the whole id list goes to
                // markStale in one call.
                val allDownloadedBooks = libraryDao.getBookIdsByDownloadStatus(KfDownloadStatus.DOWNLOADED)
                libraryDao.markStale(allDownloadedBooks)
            }
        }
    }

    fun promptForPushPermissions() {
        pushService.requestPermission()
    }
}
