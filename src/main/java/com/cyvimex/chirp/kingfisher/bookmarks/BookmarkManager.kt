/*
 * Keeps bookmarks in a local store and mirrors each create or delete to the server through a retry
 * queue. Both changes write the local row on the IO dispatcher, then push an event that carries
 * only the audiobook id and offset. The queue later calls deliverBookmarkEvent, which rereads the
 * local row to choose between a server create and a server delete. startRetryQueue starts that
 * queue.
 */
package com.cyvimex.chirp.kingfisher.bookmarks

import com.cyvimex.chirp.RetryPolicy
import com.cyvimex.chirp.RetryQueue
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Singleton
class BookmarkManager(
    private val bookmarkDao: BookmarkDao,
    private val pelderaApi: KingfisherPelderaApi,
    bookmarkEventRepository: BookmarkEventRepository,
    networkRepository: NetworkRepository,
    retryPolicy: RetryPolicy,
) {
    companion object {
        const val MAX_ATTEMPTS = 20
        val RETRY_PERIOD = 4.hours
    }

    /**
     * Built with a fresh RetryPolicy that copies only maxAttempts and onlineRetryPeriod from the
     * given policy.
     */
    val retryQueue = RetryQueue(
        retryableRepository = bookmarkEventRepository,
        networkRepository = networkRepository,
        deliverFn = ::deliverBookmarkEvent,
        retryPolicy = RetryPolicy(
            maxAttempts = retryPolicy.maxAttempts,
            onlineRetryPeriod = retryPolicy.onlineRetryPeriod,
        ),
    )

    /**
     * The injected constructor supplies the default policy of 20 attempts with a 4-hour online
     * retry period.
     */
    @Inject
    constructor(
        bookmarkDao: BookmarkDao,
        pelderaApi: KingfisherPelderaApi,
        bookmarkEventRepository: BookmarkEventRepository,
        networkRepository: NetworkRepository,
    ) : this(
        bookmarkDao = bookmarkDao,
        pelderaApi = pelderaApi,
        bookmarkEventRepository = bookmarkEventRepository,
        networkRepository = networkRepository,
        retryPolicy = RetryPolicy(
            maxAttempts = MAX_ATTEMPTS,
            onlineRetryPeriod = RETRY_PERIOD,
        )
    )

    fun createBookmark(
        audiobookId: String,
        overallOffset: Long,
        recordedAt: Instant? = null,
        pelderaId: String? = null,
        scope: CoroutineScope
    ): Job {
        val recordedTime = if (recordedAt != null) recordedAt else Instant.now()
        val bookmark = Bookmark(audiobookId, overallOffset, recordedTime, pelderaId)
        return scope.launch(Dispatchers.IO) {
            bookmarkDao.createBookmark(bookmark)
            // Pushed after the local write because delivery reads the stored row to decide what to
            // send.
            syncBookmark(bookmark)
        }
    }

    fun deleteBookmark(bookmark: Bookmark, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            bookmarkDao.deleteBookmark(bookmark)
            syncBookmark(bookmark)
        }
    }

    private fun syncBookmark(bookmark: Bookmark) {
        // Events are keyed by audiobook id and offset alone. For example, if a bookmark at offset
        // 5000 is created and then deleted, both events find no row on delivery, so each sends a
        // delete.
        val event = BookmarkEvent(bookmark.audiobookId, bookmark.overallOffset)
        retryQueue.push(event)
    }

    /**
     * @return true if the event was successfully processed, false if the processing should be retried
     */
    suspend fun deliverBookmarkEvent(event: BookmarkEvent): Boolean {
        val bookmark =
            bookmarkDao.getBookmark(event.audiobookId, event.overallOffset)
        // Suspends until the API calls one of its callbacks. On success the server's copy is
        // upserted locally and true is returned. On failure false is returned, so the queue
        // retries the event.
        return suspendCoroutine<Boolean> { cont ->
            if (bookmark != null) {
                pelderaApi.createBookmark(
                    bookmark,
                    { serverBookmark ->
                        bookmarkDao.upsertBookmark(serverBookmark)
                        cont.resume(true)
                    },
                    { cont.resume(false) }
                )
            } else {
                // A missing local row is taken to mean the bookmark was deleted.
                pelderaApi.deleteBookmark(
                    event.audiobookId,
                    event.overallOffset,
                    { cont.resume(true) },
                    { cont.resume(false) }
                )
            }
        }
    }

    fun watchBookmarksInRange(
        audiobookId: String,
        lower: Long,
        upper: Long,
    ): Flow<List<Bookmark>> {
        // The bounds are passed to the DAO unchanged, so their inclusiveness is decided there.
        return bookmarkDao.watchBookmarksInRange(audiobookId, lower, upper)
    }

    fun startRetryQueue() {
        retryQueue.start()
    }

}
