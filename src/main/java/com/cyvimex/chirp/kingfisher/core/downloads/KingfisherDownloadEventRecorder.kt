/*
 * Observes the download event stream and mirrors it into local storage, keeping the last event per
 * audiobook so that consecutive events with an unchanged code are dropped. Each new code updates
 * the audiobook's download status in the user data store, and a completed download also clears its
 * auto-download flag in the library store. Both writes run in coroutines launched on the I/O
 * dispatcher, so onNext returns before they finish.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.ui.utils.IoDispatcher
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Records download events to the local database: the download status of each audiobook and, once
 * a download completes, its auto-download flag.
 */
class KingfisherDownloadEventRecorder
@Inject
constructor(
        private val libraryDao: LibraryDao,
        private val userDataDao: UserDataDao,
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : Observer<KingfisherDownloadEvent> {

  /**
   * Latest event cached by audiobook id, so we can skip events repeating the previous event's
   * code. Every event is pushed to the cache.
   */
  private val eventsMap = ConcurrentHashMap<String, KingfisherDownloadEvent>()

  override fun onNext(event: KingfisherDownloadEvent) {

    // Read before the put so the comparison sees the prior event; the first event for an audiobook
    // has none, so it always passes the check below.
    val previousEvent = eventsMap[event.audiobookId]
    eventsMap.put(event.audiobookId, event)

    // A run of progress events, all code 2, writes DOWNLOADING once; later progress events for
    // that audiobook are skipped until a different code arrives.
    if (previousEvent?.code == event.code) return

    updateDownloadStatus(event)

    updateShouldAutoDownload(event)
  }

  override fun onComplete() {}

  override fun onSubscribe(d: Disposable) {}

  override fun onError(e: Throwable) {}

  private fun updateDownloadStatus(event: KingfisherDownloadEvent) {
    // Taken when the event is handled, not when the coroutine runs; every other event passes null.
    val downloadedAt = if (event is KingfisherDownloadCompletedEvent) Instant.now() else null
    val downloadStatus = event.toDownloadStatus()
    CoroutineScope(ioDispatcher).launch {
      userDataDao.updateDownloadStatusForAudiobook(
              audiobookId = event.audiobookId,
              downloadStatus = downloadStatus,
              downloadedAt = downloadedAt)
    }
  }

  private fun updateShouldAutoDownload(event: KingfisherDownloadEvent) {
    if (event is KingfisherDownloadCompletedEvent) {
      CoroutineScope(ioDispatcher).launch {
        libraryDao.markShouldAutoDownload(
                audiobookIds = listOf(event.audiobookId), shouldAutoDownload = false)
      }
    }
  }

  // Error events and any other unlisted type fall to the else branch and are recorded as
  // NOT_DOWNLOADED.
  private fun KingfisherDownloadEvent.toDownloadStatus(): KfDownloadStatus {
    return when (this) {
      is KingfisherDownloadStagedEvent -> KfDownloadStatus.STAGED
      is KingfisherDownloadProgressEvent -> KfDownloadStatus.DOWNLOADING
      is KingfisherDownloadCompletedEvent -> KfDownloadStatus.DOWNLOADED
      is KingfisherDownloadFailedEvent -> KfDownloadStatus.DOWNLOAD_FAILED
      is KingfisherDownloadCancelledEvent,
      is KingfisherDownloadDeletedEvent -> KfDownloadStatus.NOT_DOWNLOADED
      else -> KfDownloadStatus.NOT_DOWNLOADED
    }
  }
}
