/*
 * Sets every download stored as DOWNLOAD_FAILED back to NOT_DOWNLOADED through one DAO update, and
 * must be called from a coroutine.
 */
package com.cyvimex.chirp

import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import javax.inject.Inject

class OnLaunchDownloadFailureResetter @Inject constructor(
    private val userDataDao: UserDataDao,
) {
    suspend fun run() {
        userDataDao.updateAllDownloadsOfStatus(
            KfDownloadStatus.DOWNLOAD_FAILED,
            KfDownloadStatus.NOT_DOWNLOADED,
        )
    }
}
