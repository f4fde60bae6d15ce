/*
 * Wraps the database's library, user-data and bookmark DAOs behind plain calls, converting rows to
 * KingfisherModel types where needed. Every method except deleteAllAudiobookInformationByIds
 * blocks its caller with runBlocking until the DAO work ends, so callers get finished results
 * without suspending. Some reads move to Dispatchers.Default or Dispatchers.IO first. All methods
 * share the single `database` field and read it at call time.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import android.content.Context
import com.cyvimex.chirp.kingfisher.AudiobookChapter
import com.cyvimex.chirp.kingfisher.AudiobookTrack
import com.cyvimex.chirp.kingfisher.AudiobookTrackUri
import com.cyvimex.chirp.kingfisher.KingfisherAudiobook
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * `DatabaseAccessLayer` is a higher-level abstraction over the underlying database.
 * Results are mostly returned as KingfisherModel objects rather than the `Record` objects that
 * correspond to database rows.
 */
class DatabaseAccessLayer @Inject constructor(@ApplicationContext context: Context) {
    /**
     * Read on each call, not cached per method, so assigning a new instance redirects every later
     * call.
     */
    var database = KingfisherDatabase.getDatabaseInstance(context)

    /**
     *  Persists the given records. If `onComplete` is provided, it receives the same records
     *  converted to KingfisherAudiobook objects, without another fetch.
     */
    fun persistLibrary(
        bookRecords: List<IAudiobookWithTracksAndChapters>,
        onComplete: ((List<KingfisherAudiobook>) -> Unit)? = null,
    ) {
        // runBlocking waits for its launched child, so this returns only after the write and
        // onComplete have finished; onComplete runs on the calling thread.
        runBlocking {
            launch {
                database.libraryDao().replaceOrCreateAll(bookRecords)
                onComplete?.let {
                    // Converts the input records, not rows re-read from the table, so any changes
                    // the DAO makes on write are not reflected.
                    it(bookRecords.map { bookRecord -> bookRecord.toKingfisherAudiobook() })
                }
            }
        }
    }

    /**
     * Blocks until the flag is written for every id given; the collection is copied into a list
     * for the DAO.
     */
    fun markShouldAutoDownload(audiobooks: Collection<String>, shouldAutoDownload: Boolean) {
        runBlocking {
            launch {
                database.libraryDao()
                    .markShouldAutoDownload(audiobooks.toList(), shouldAutoDownload)
            }
        }
    }

    fun markStale(audiobooks: Collection<String>) {
        runBlocking {
            launch {
                database.libraryDao().markStale(audiobooks.toList())
            }
        }
    }

    fun upsertPositionsAndUserAttributes(
        positions: List<UserAudiobookPosition>,
        attributes: List<UserAudiobookAttributes>,
    ) {
        // Both lists go to one DAO call, so positions and attributes are written together rather
        // than in two separate calls.
        runBlocking {
            database.userDataDao().upsertPositionsAndUserAttributes(positions, attributes)
        }
    }

    fun replaceSyncedBookmarks(bookmarks: List<Bookmark>) {
        runBlocking {
            database.bookmarkDao().replaceSyncedBookmarks(bookmarks)
        }
    }

    fun getNewlyPlayableBooksAmong(books: Collection<String>): Set<String> {
        // toSet drops any duplicate ids the query returns.
        return runBlocking { database.libraryDao().getNewlyPlayableBooksAmong(books).toSet() }
    }

    fun getBooksWithEverything(ids: Collection<String>): Set<AudiobookWithEverything> {
        return runBlocking { database.libraryDao().getAudiobooksWithEverything(ids).toSet() }
    }

    fun getBooksAndDownloadInfo(ids: Collection<String>): Set<AudiobookWithDownloadInfo> {
        return runBlocking { database.libraryDao().getBooksAndDownloadInfo(ids).toSet() }
    }

    fun getSortedLibrary(): List<KingfisherAudiobook> {
        return runBlocking {
            // The query runs on the Default pool while the caller stays blocked.
            withContext(Dispatchers.Default) {
                // Each entry is built with empty track and chapter lists, so this result is for
                // listing and not for playback.
                database.libraryDao()
                    .getSortedLibrary()
            }.map { it.toKingfisherModel(tracks = listOf(), chapters = listOf()) }
        }
    }

    /** Get the single audiobook with tracks and chapters directly as `KingfisherAudiobook` */
    fun getAudiobook(id: String): KingfisherAudiobook? {
        // Returns null when no book matches; the safe call skips conversion in that case.
        return runBlocking {
            withContext(Dispatchers.Default) {
                database.libraryDao().getAudiobookAndData(id)
            }?.toKingfisherAudiobook()
        }
    }

    fun getAudiobookDuration(id: String): Long? {
        return runBlocking {
            withContext(Dispatchers.Default) {
                database.libraryDao().getAudiobookDuration(id)
            }
        }
    }

    fun getChapter(audiobookId: String, bookOffset: Long): AudiobookChapter? {
        return runBlocking {
            withContext(Dispatchers.Default) {
                // The DAO decides which chapter covers bookOffset; null from it gives a null
                // result.
                database.libraryDao()
                    .getChapter(
                        audiobookId,
                        bookOffset,
                    )
            }
                ?.let {
                    // Copies the record's fields in order: book id, chapter length, offset from
                    // book start, display name.
                    AudiobookChapter(
                        it.audiobookId,
                        it.durationMs,
                        it.offsetFromBookStartMs,
                        it.displayName,
                    )
                }
        }
    }

    fun getPosition(audiobookId: String): UserAudiobookPosition? {
        return runBlocking {
            database.userDataDao().getUserAudiobookPosition(audiobookId)
        }
    }

    fun getAttributes(audiobookId: String): UserAudiobookAttributes? {
        return runBlocking {
            database.userDataDao().getUserAudiobookAttributes(audiobookId)
        }
    }

    /**
     * Returns the position whose record is most recent, or null when none exists.
     */
    fun getPositionForLastListenedAudiobook(): UserAudiobookPosition? {
        return runBlocking {
            database.userDataDao().getMostRecentlyRecordedUserAudiobookPosition()
        }
    }

    /**
     * A helper function for determining whether an incoming uri corresponds to an audiobook we
     * know about or not
     */
    fun getBookIdsFromTrackUris(uris: List<AudiobookTrackUri>): Map<AudiobookTrackUri, String> {
        // An empty list makes no query and returns an empty map. Uris with no stored track are
        // simply absent from the result.
        return uris
            .asSequence()
            .distinct()
            .map { it.encrypted }
            .chunked(100) // Query the uris in pages of 100
            .flatMap {
                // Each page blocks the caller on the IO pool before the next page starts.
                runBlocking(Dispatchers.IO) {
                    database.libraryDao().unsafeGetTracksFromUris(it)
                        .map { track -> AudiobookTrackUri(track.mediaUrl) to track.audiobookId }
                }
            }
            .toMap()
    }

    fun getStaleAudiobookIds(): Set<String> {
        return runBlocking {
            database.libraryDao().getStaleAudiobookIds().toSet()
        }
    }

    /**
     * Looks up the AudiobookTracks that belong to the given media hash
     */
    @Throws(InterruptedException::class)
    fun unsafeGetTracksFromMediaHash(mediaHash: String): List<AudiobookTrack> {
        // runBlocking throws InterruptedException if the blocked thread is interrupted, which is
        // why the annotation declares it.
        return runBlocking(Dispatchers.IO) {
            database.libraryDao().unsafeGetTracksFromMediaHash(mediaHash).map { track -> track.toKingfisherModel() }
        }
    }

    /**
     * The only suspending method: it runs in the caller's coroutine instead of blocking.
     */
    suspend fun deleteAllAudiobookInformationByIds(audiobookIds: List<String>) {
        with(database.libraryDao()) {
            // Books are deleted first; if a call throws, the deletes after it do not run.
            deleteAudiobooksById(audiobookIds)
        }
        with(database.userDataDao()) {
            deleteUserAudiobookAttributes(audiobookIds)
            deleteUserAudiobookPositions(audiobookIds)
        }
    }

    /**
     * Deletes all rows from the audiobook, position, and attributes tables.
     */
    fun clearLibraryTables() {
        // All three deletes run in sequence inside one blocking scope, in the same order as the
        // id-based delete above.
        runBlocking {
            database.libraryDao().deleteAllAudiobooks()
            database.userDataDao().deleteAllUserAudiobookAttributes()
            database.userDataDao().deleteAllUserAudiobookPositions()
        }
    }

    fun getAllBookIds(): Set<String> {
        return runBlocking {
            database.libraryDao().getAllAudiobookIds().toSet()
        }
    }
}
