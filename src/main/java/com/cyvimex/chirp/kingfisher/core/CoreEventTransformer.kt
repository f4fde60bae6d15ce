/*
 * Turns internal player events into public KingfisherEvents, filling in the audiobook id and the
 * overall offset or duration from the DAOs. When no book can be found, the transformer publishes
 * an error on the shared subject and returns null. Events that are already KingfisherEvents pass
 * through unchanged, and any other event yields null.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Handles transforming [KFEventInterface]s from the player into [KingfisherEvent]s to return
 */
internal class CoreEventTransformer(
    private val sideEffectObservable: PublishSubject<KingfisherEvent>,
    private val libraryDao: LibraryDao,
    private val userDataDao: UserDataDao
) {

    suspend fun transformPlayerEvent(
        event: KFEventInterface,
        currentlyLoadedBookId: String?,
        lastUnloadedBookId: String?
    ): KingfisherEvent? {
        return when (event) {
            is KingfisherInternalPlaybackStartedEvent -> event.createExternalEvent()

            is KingfisherInternalPlaybackStoppedEvent -> {
                val trackId = event.trackId
                val trackOffset = event.trackOffset

                // The lookup order is the event's own track, then the loaded book, then the last
                // unloaded book.
                val audiobookId = trackId?.bookId ?: currentlyLoadedBookId ?: lastUnloadedBookId
                if (audiobookId == null) {
                    val errorString = "playback stopped event without loadedAudiobookId"
                    sideEffectObservable.onNext(KingfisherPlaybackErrorEvent(null, debugDescription = errorString))
                    return null
                }

                // With both a track and an offset, the overall offset is computed from the
                // library. Otherwise the saved user position is used. If neither gives a value, no
                // event is returned.
                val overallOffset =
                    if (trackId != null && trackOffset != null) {
                        libraryDao.getOverallOffset(trackId.bookId, trackId.trackHash, trackOffset)
                    } else {
                        userDataDao.getUserAudiobookPosition(audiobookId)?.overallOffset
                    }

                return overallOffset?.let { event.createExternalEvent(audiobookId, it) }
            }

            is KingfisherInternalAudiobookCompleteEvent -> {
                // The last unloaded book comes first here, because CoreApi unloads the book on
                // completion before this transform runs.
                val endingBookId = lastUnloadedBookId ?: currentlyLoadedBookId
                if (endingBookId == null) {
                    val errorString = "audiobook completion event received without a loaded audiobook"
                    sideEffectObservable.onNext(KingfisherPlaybackErrorEvent(null, debugDescription = errorString))
                    return null
                }

                // An unknown duration yields null, and no completion event is returned.
                return libraryDao.getAudiobookDuration(endingBookId)?.let {
                    event.createExternalEvent(endingBookId, it)
                }
            }

            is KingfisherEvent -> event
            else -> null
        }
    }
}
