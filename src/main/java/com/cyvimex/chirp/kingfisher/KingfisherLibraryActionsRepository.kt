/*
 * Connects library actions to the remote library service and to local storage. It refreshes the
 * library, passes finish and unread marks through, and archives audiobooks. Archiving calls the
 * remote archive first. Only when that succeeds does it watch the book's local download status:
 * books that are staged, downloading or downloaded have their download removed, and any other book
 * has its database rows deleted before onSuccess runs. One shared disposable holds that status
 * watch, so a new archive cancels a watch still running from an earlier one.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Singleton
class KingfisherLibraryActionsRepository
    @Inject
    constructor(
        private val kingfisherLibrary: KingfisherLibrary,
        private val libraryDao: LibraryDao,
        private val kingfisherPelderaApi: KingfisherPelderaApi,
        private val downloadActionsRepository: DownloadActionsRepository,
        private val playerActionsRepository: PlayerActionsRepository,
        private val userDataDao: UserDataDao,
    ) {
        // Taken straight from the library object, so it reflects that object's own refresh state.
        val refreshing: StateFlow<Boolean> = kingfisherLibrary.refreshing
        // Holds the single live status watch started by handleArchiveAudiobookSuccess. It is
        // replaced on each archive and disposed once that archive completes or fails.
        private var downloadEventsDisposable: Disposable? = null

        val pelderaApi: KingfisherPelderaApi
            get() {
                // Read on every access, so a mocked API set on the adapter handles any call made
                // after it is set. While the mock is null, the injected API is used.
                return PelderaKingfisherAdapter.mockedKingfisherPelderaApi ?: kingfisherPelderaApi
            }

        fun refreshLibrary(
            skipPersistingExistingDownloads: Boolean,
            onFailure: () -> Unit = {},
        ) {
            // Success is not reported back to the caller. The callback only turns a failed result
            // into onFailure.
            kingfisherLibrary.refreshFullLibrary(
                skipPersistingExistingDownloads = skipPersistingExistingDownloads,
            ) { result ->
                if (result.isFailure) {
                    onFailure()
                }
            }
        }

        fun markAudiobookFinished(
            pelderaUserAudiobookId: String,
            onSuccess: (Instant) -> Unit,
            onFailure: () -> Unit,
        ) {
            pelderaApi.markAudiobookFinished(
                pelderaUserAudiobookId,
                onSuccess,
                onFailure,
            )
        }

        fun markAudiobookUnread(
            pelderaUserAudiobookId: String,
            onSuccess: () -> Unit,
            onFailure: () -> Unit,
        ) {
            pelderaApi.markAudiobookUnread(pelderaUserAudiobookId, onSuccess, onFailure)
        }

        fun archiveAudiobook(
            audiobookRecord: AudiobookRecord,
            onSuccess: () -> Unit,
            onFailure: () -> Unit,
            scope: CoroutineScope,
        ) {
            // Only the record id goes to the remote service. Local cleanup waits for its success,
            // and a remote failure goes straight to onFailure with nothing removed locally.
            pelderaApi.archiveAudiobook(
                audiobookRecord.id,
                {
                    handleArchiveAudiobookSuccess(
                        audiobookRecord,
                        onSuccess,
                        onFailure,
                        scope,
                    )
                },
                onFailure,
            )
        }

        private fun handleArchiveAudiobookSuccess(
            audiobookRecord: AudiobookRecord,
            onSuccess: () -> Unit,
            onFailure: () -> Unit,
            scope: CoroutineScope,
        ) {
            // Cancels any watch left from an earlier archive before starting a new one.
            downloadEventsDisposable?.dispose()
            // The timeout restarts after each emission. If 5 seconds pass without a new status,
            // the error branch runs onFailure.
            downloadEventsDisposable =
                userDataDao.observeDownloadStatusForAudiobook(audiobookRecord.id)
                    // Don't wait more than 5 seconds for the download status to change
                    .observeOn(Schedulers.io())
                    .timeout(5, TimeUnit.SECONDS)
                    .subscribe(
                        { downloadStatus: KfDownloadStatus ->
                            if (playerActionsRepository.getCurrentPlayingAudiobookId() ==
                                audiobookRecord.id
                            ) {
                                // Checked on every emission, so playback of the archived book
                                // stops before its download or rows are removed.
                                playerActionsRepository.pause(scope)
                            }
                            if (downloadStatus == KfDownloadStatus.STAGED ||
                                downloadStatus == KfDownloadStatus.DOWNLOADING ||
                                downloadStatus == KfDownloadStatus.DOWNLOADED
                            ) {
                                // The watch stays open in this branch. A later emission with any
                                // other status takes the else branch, which finishes the archive.
                                downloadActionsRepository.removeDownload(
                                    audiobookRecord.id,
                                    scope,
                                    userInitiated = false,
                                )
                            } else {
                                // Removes the book, its attributes and its positions by id.
                                // onSuccess below runs right after the launch and does not wait
                                // for these deletes.
                                scope.launch {
                                    libraryDao.deleteAudiobook(audiobookRecord)
                                    userDataDao.deleteUserAudiobookAttributes(
                                        listOf(audiobookRecord.id),
                                    )
                                    userDataDao.deleteUserAudiobookPositions(
                                        listOf(audiobookRecord.id),
                                    )
                                }

                                onSuccess.invoke()
                                // Ends the watch so that later status changes do not repeat the
                                // deletes.
                                downloadEventsDisposable?.dispose()
                            }
                        },
                        {
                            onFailure()
                            downloadEventsDisposable?.dispose()
                        },
                    )
        }
    }
