/*
 * Keeps the local audiobook library in step with the server: it fetches the user's books page by
 * page, stores them, and works out which books are new, newly playable, stale or gone. Full
 * refreshes run on a serial job queue, guarded by a refreshing flag that observers can watch and
 * that is cleared on both success and failure. After the pages are stored, it sets auto-download
 * flags, marks stale books, deletes books missing from the server and then starts eligible
 * downloads, in that order. persistUserData merges server positions and finish dates with local
 * ones, so newer local progress is not overwritten.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository
import com.cyvimex.chirp.kingfisher.KingfisherAudiobook
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndex
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithEverything
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.TagDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookPosition
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.utils.SerialJobQueue
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class KingfisherLibrary @Inject constructor(
    private var pelderaApi: KingfisherPelderaApi,
    private val downloadActionsRepository: DownloadActionsRepository,
    private val playerActionsRepository: PlayerActionsRepository,
    private var appConfigRepository: AppConfigRepository,
    private val tracker: Tracker,
    val userDataDao: UserDataDao,
    val libraryDao: LibraryDao,
    val bookmarkDao: BookmarkDao,
    val tagDao: TagDao
) {
    /**
     * Reported by refreshAudiobook when persisting the fetched book gives back an empty list.
     */
    class FrozenExistingAudiobookError(val audiobookId: String) : Exception()

    /**
     * Used by getExoplayerDownloadStatus for every status check; setDownloadIndexForTests swaps
     * it.
     */
    private var downloadIndex: KingfisherDownloadIndex = KingfisherDownloadIndex()
    /**
     * Set true when a full refresh starts and false when it ends, whether it succeeded or threw;
     * while true, further refreshFullLibrary calls return null without queuing anything.
     */
    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    fun setDownloadIndexForTests(index: KingfisherDownloadIndex) {
        downloadIndex = index
    }
    fun setApiForTests(api: KingfisherPelderaApi) {
        pelderaApi = api
    }
    fun setAppConfigRepositoryForTests(repository: AppConfigRepository) {
        this.appConfigRepository = repository;
    }
    fun getKingfisherPelderaApi(): KingfisherPelderaApi {
        // The companion's mocked API, when set, wins over the injected one for every instance,
        // because the companion is shared.
        return mockedKingfisherPelderaApi ?: pelderaApi
    }

    companion object {
        /**
         * One serial queue shared by all instances, used by refreshFullLibrary unless the caller
         * passes another.
         */
        val jobQueue: SerialJobQueue = SerialJobQueue(Dispatchers.IO)
        var mockedKingfisherPelderaApi: KingfisherPelderaApi? = null
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns null when a refresh is already running; otherwise returns the queued job's result,
     * and the callback receives the fetched ids or the error.
     */
    fun refreshFullLibrary(skipPersistingExistingDownloads: Boolean, jobQueue: SerialJobQueue = Companion.jobQueue, callback: ((Result<List<String>>) -> Unit)? = null): SerialJobQueue.JobResult? {
        if (_refreshing.value) {
            return null
        }
        _refreshing.update { true }
        ErrorNotifier.addBreadcrumb("Refreshing full Kingfisher library")
        return jobQueue.submit {
            // Read before any page is stored, so identifyNewlyPurchasedBooks can compare against
            // the library as it was before this refresh.
            val localAudiobookIds = getAllBookIds()
            val fetchedAudiobookIds : MutableList<String> = mutableListOf()
            val fetchedAudiobookHashes : MutableMap<String, String?> = mutableMapOf()
            val newlyPlayableBooks : MutableList<String> = mutableListOf()
            val localAudiobooksToMarkStale : MutableList<String> = mutableListOf()
            // Books already stale before this refresh; they are later subtracted so that only
            // books turning stale now get auto-download set.
            val oldStaleIds = getStaleAudiobookIds();
            val bookmarks : MutableList<Bookmark> = mutableListOf()
            try {
                getKingfisherPelderaApi().getPaginatedDomainModelBooks {
                    page ->
                    fetchedAudiobookIds.addAll(page.map { book -> book.audiobook.id })
                    fetchedAudiobookHashes.putAll(page.associate { book -> book.audiobook.id to book.audiobook.mediaVersionHash })
                    val playable = page.filter { book -> book.attributes?.playable ?: false }
                    val playableIds = playable.map { book -> book.audiobook.id }
                    // Each runBlocking waits for its suspend call to finish, so for every page the
                    // playable and stale checks read local rows before persistServerPage writes
                    // that page.
                    newlyPlayableBooks.addAll(runBlocking { this@KingfisherLibrary.newlyPlayableBooks(playableIds) })
                    localAudiobooksToMarkStale.addAll(runBlocking { identifyStaleBooks(page) }.map { book -> book.audiobook.id })
                    runBlocking { persistServerPage(page, skipPersistingExistingDownloads) }

                    page.forEach { book -> bookmarks.addAll(book.bookmarks) }
                }

                // All bookmarks from every page are collected first and then replaced in one call.
                bookmarkDao.replaceSyncedBookmarks(bookmarks)

                // For example, fetched [a, b, c] against local {a} gives {b, c}.
                val newlyPurchasedBooks = identifyNewlyPurchasedBooks(fetchedAudiobookIds, localAudiobookIds)

                val booksToAutoDownload = newlyPurchasedBooks + newlyPlayableBooks
                var handledAutoDownload = false

                // The flag is set to true only when automatic downloads are on and the first sync
                // after the stale-books fix is recorded. With stale {a, b} and previously stale
                // {b}, only a is added beside the new and newly playable books.
                if (appConfigRepository.areAutomaticDownloadsEnabled() == true && appConfigRepository.hasSyncedAfterStaleBooksFix()) {
                    markShouldAutoDownload(booksToAutoDownload + (localAudiobooksToMarkStale - oldStaleIds), true)
                    handledAutoDownload = true
                }
                if (!handledAutoDownload) {
                    // A setting of false or null clears the flag on every fetched book. If
                    // downloads are on but that sync is not yet recorded, no flags change.
                    if (appConfigRepository.areAutomaticDownloadsEnabled() != true) {
                        markShouldAutoDownload(fetchedAudiobookIds, false)
                    }
                }

                // Mark all downloaded audiobooks with new updates as stale
                markStale(localAudiobooksToMarkStale)

                // Delete all audiobooks that have been archived or completely removed
                deleteArchivedOrRemovedBooks(fetchedAudiobookIds)

                // Redownload or download all books that need it
                downloadActionsRepository.downloadEligibleBooksIfApplicable(this)

                // Reached only after the stale marking, deletion and download steps have all
                // finished without throwing.
                ErrorNotifier.setLibrarySizeTags(fetchedAudiobookIds.size)

                ErrorNotifier.addBreadcrumb("Finished successful refreshing full Kingfisher library")
                // only set this at the end of a successful sync
                appConfigRepository.recordFirstSyncAfterStaleBooksFix(this)
                // Return a result of the list of audiobookIds for callback
                callback?.invoke(Result.success(fetchedAudiobookIds))
                // On success the flag is cleared only after the callback has run.
                _refreshing.update { false }
            } catch (e: Exception) {
                ErrorNotifier.addBreadcrumb("Error while refreshing full Kingfisher library")
                callback?.invoke(Result.failure(e))
                _refreshing.update { false }
                // Rethrown after the callback and the flag reset, so the job queue also sees the
                // failure.
                throw e
            }
        }
    }

    private fun identifyNewlyPurchasedBooks(serverBooks: List<String>, localBooks: Set<String>): Set<String> {
        // Duplicates among the server ids are collapsed by the final toSet.
        return (serverBooks - localBooks.toSet()).toSet()
    }

    // Identify all books that has a newer version than what we have in the db,
    // are downloaded locally and are not currently playing
    // Return them as "stale" books
    internal suspend fun identifyStaleBooks(serverBooks: List<AudiobookWithEverything>): Set<AudiobookWithEverything> {
        // Loads only the local rows for this page's books, so the comparison stays per page.
        val localBooks = libraryDao.getAudiobooksWithEverything(serverBooks.map { sb -> sb.audiobook.id }).toSet()
        val serverBooksHashMap = serverBooks.associate { sb -> sb.audiobook.id to sb.audiobook.mediaVersionHash }
        // A book counts as updated whenever the hashes differ, including when only one side is
        // null. Two null hashes are equal, so that book is not counted.
        val localAudiobooksWithUpdates = localBooks.filter { lb -> lb.audiobook.mediaVersionHash != serverBooksHashMap[lb.audiobook.id] }
        // The playing book is read again for each candidate, so it is never marked stale, even
        // when it has an update.
        val nonPlayingLocalBooksWithUpdates = localAudiobooksWithUpdates.filter { bu -> bu.audiobook.id != currentlyPlayingAudiobookId() }
        // Only books the download index reports as DOWNLOADED remain, because only those hold
        // files from an older media version.
        val staleBooks = nonPlayingLocalBooksWithUpdates
            .filter { bu -> getExoplayerDownloadStatus(bu.audiobook.id) == KfDownloadStatus.DOWNLOADED }
            .toSet()
        // log each book in the staleBooks as a Diagnostic event
        staleBooks.forEach { book ->
            val audiobookId = book.audiobook.id
            val serverMediaVersionHash = serverBooksHashMap.getValue(audiobookId)
            val localMediaVersionHash = book.audiobook.mediaVersionHash
            val eventDetails = mapOf(
                "Audiobook id" to audiobookId,
                "mediaProvider" to "chirp",
                "mediaVersionHash" to serverMediaVersionHash,
                "lastKnownMediaVersionHash" to localMediaVersionHash,
                "comparisonType" to "MediaVersionHash",
            )
            // Logs one Diagnostic event per stale book, with the server hash as the new version
            // and the local hash as the last known one.
            tracker.trackEvent(
                "Diagnostic",
                "Detected new version of downloaded book",
                null,
                null,
                eventDetails
            )
        }
        return staleBooks
    }

    /**
     * Runs after every page is stored, so any local id not in the fetched list is deleted. If the
     * server returns no books, the whole local library is removed.
     */
    private suspend fun deleteArchivedOrRemovedBooks(fetchedAudiobookIds: List<String>) {
        // Delete all audiobooks that have been archived or completely removed
        val localAudiobookIds = libraryDao.getAllAudiobookIds()
        val archivedOrRemovedBookIds = localAudiobookIds.toSet() - fetchedAudiobookIds.toSet()
        // Downloads are removed first and the database rows, attributes and positions after that.
        downloadActionsRepository.removeDownloadsBlocking(archivedOrRemovedBookIds, false)
        deleteAllAudiobookInformationByIds(archivedOrRemovedBookIds.toList())
    }

    fun refreshAudiobook(
        audiobookId: String,
        callback: (Result<KingfisherAudiobook>) -> Unit
    ) {
        ErrorNotifier.addBreadcrumb(
            "Attempting to refresh Audiobook data",
            mapOf("audiobookId" to audiobookId)
        )
        // Errors are reported through the callback, and the return ends the lambda early so
        // nothing is persisted.
        getKingfisherPelderaApi().getAudiobook(audiobookId) { result ->
            result.exceptionOrNull()?.let { e ->
                ErrorNotifier.addBreadcrumb(
                    "KF refresh audiobook flow failed",
                    mapOf("audiobookId" to audiobookId, "error" to e.localizedMessage)
                )
                callback(Result.failure(e))
                return@getAudiobook
            }

            // Persists with the default skipIfDownloaded of true and reports the first persisted
            // book.
            persist(listOf(result.getOrThrow())) { newlyPersistedBooks ->
                if (newlyPersistedBooks.isNotEmpty()) {
                    val audiobook = newlyPersistedBooks.first()
                    callback(Result.success(audiobook))
                } else {
                    callback(Result.failure(FrozenExistingAudiobookError(audiobookId)))
                }
            }
        }
    }

    fun persist(
        audiobooks: Collection<AudiobookWithEverything>,
        skipIfDownloaded: Boolean = true,
        onComplete: ((List<KingfisherAudiobook>) -> Unit)? = null
    ): Job {
        // Runs on this class's IO scope; the returned Job lets callers wait for completion or
        // cancel it.
        return scope.launch { persistAudiobooks(audiobooks, skipIfDownloaded, onComplete) }
    }

    internal fun persistLibrary(
        bookRecords: List<AudiobookWithEverything>,
        onComplete: ((List<KingfisherAudiobook>) -> Unit)? = null
    ) {
        // Blocks the calling thread until the rows, the tags of every book and the callback have
        // finished.
        runBlocking {
            libraryDao.replaceOrCreateAll(bookRecords)
            bookRecords.forEach { book ->
                tagDao.replaceTagsForAudiobook(book.audiobook.id, book.tags)
            }
            onComplete?.invoke(bookRecords.map { it.toKingfisherAudiobook() })
        }
    }

    /**
     * Blocks until the flag is written for all given ids.
     */
    internal fun markShouldAutoDownload(
        audiobooks: Collection<String>,
        shouldAutoDownload: Boolean
    ) {
        runBlocking {
            libraryDao.markShouldAutoDownload(audiobooks.toList(), shouldAutoDownload)
        }
    }

    private fun markStale(audiobooks: Collection<String>) {
        runBlocking {
            libraryDao.markStale(audiobooks.toList())
        }
    }

    /**
     * Looks up the book with its tracks and chapters, because the download index needs those to
     * work out the status.
     */
    internal suspend fun getExoplayerDownloadStatus(audiobookId: String): KfDownloadStatus {
        val audiobook = libraryDao.findAudiobookWithTracksAndChapters(audiobookId)
        return downloadIndex.getStatus(audiobook)
    }

    /**
     * Ids currently flagged stale in the database.
     */
    private suspend fun getStaleAudiobookIds(): Set<String> {
        return libraryDao.getStaleAudiobookIds().toSet()
    }

    /**
     * Removes the audiobook rows and the user's attributes and positions for the same ids, so no
     * user data is left for deleted books.
     */
    private suspend fun deleteAllAudiobookInformationByIds(audiobookIds: List<String>) {
        libraryDao.deleteAudiobooksById(audiobookIds)
        userDataDao.deleteUserAudiobookAttributes(audiobookIds)
        userDataDao.deleteUserAudiobookPositions(audiobookIds)
    }

    /**
     * Gathers positions and attributes for every server book, then writes them all in one upsert
     * at the end.
     */
    internal suspend fun persistUserData(serverBooks: Collection<AudiobookWithEverything>, localDownloadStatuses: Map<String, KfDownloadStatus>) {
        val userPositions: MutableList<UserAudiobookPosition> = mutableListOf()
        val userAttributes: MutableList<UserAudiobookAttributes> = mutableListOf()

        serverBooks.forEach { sb ->
            val audiobookId = sb.audiobook.id
            val localPosition = userDataDao.getUserAudiobookPosition(audiobookId)
            val serverPosition = sb.position

            // The playing book's position is never taken from the server. Another book takes the
            // server position only when it has no local position or the server one is strictly
            // newer, e.g. 200 beats 150, but 150 against 150 keeps the local one.
            if (currentlyPlayingAudiobookId() != audiobookId && serverPosition != null) {
                if (localPosition == null || serverPosition.recordedAt > (localPosition.recordedAt)) {
                    userPositions.add(serverPosition)
                }
            }

            // Books without server attributes keep their position update but get no attribute row.
            val serverAttributes = sb.attributes ?: return@forEach
            val localAttributes = userDataDao.getUserAudiobookAttributes(audiobookId)

            // Choosing a finish date: when both sides have one, the server's wins. When the local
            // side has none and the local position, say 2000, is at least the server finish
            // second, say 1500, the result is null. A server finish at 2500 falls through to the
            // last branch and is kept.
            val finishedAt: Instant? = if (
                localAttributes?.finishedAt != null &&
                serverAttributes.finishedAt != null
            ) {
                serverAttributes.finishedAt
            } else if (
                localAttributes?.finishedAt == null &&
                localPosition?.recordedAt != null &&
                (serverAttributes.finishedAt == null || (localPosition.recordedAt) >= serverAttributes.finishedAt.epochSecond)
            ) {
                // The local device has no finish date and its position is not older than the server's finish date.
                localAttributes?.finishedAt
            } else if (
                localAttributes?.finishedAt != null &&
                serverAttributes.finishedAt == null &&
                (localPosition != null && (serverPosition == null || localPosition.recordedAt >= serverPosition.recordedAt))
            ) {
                // the server does not have the book marked as finished but the local device does and the local position is at least as recent as the server's.
                localAttributes.finishedAt
            } else {
                serverAttributes.finishedAt
            }

            // A book missing from the status map is stored as NOT_DOWNLOADED.
            val downloadStatus: KfDownloadStatus = localDownloadStatuses[audiobookId] ?: KfDownloadStatus.NOT_DOWNLOADED

            // Archived, playable, createdAt and the peldera id come from the server. Download
            // and prompt timestamps are kept from the local row.
            userAttributes.add(UserAudiobookAttributes(
                audiobookId,
                serverAttributes.archived,
                serverAttributes.playable,
                finishedAt,
                localAttributes?.downloadedAt,
                serverAttributes.createdAt,
                localAttributes?.bookReviewPromptSeenAt,
                localAttributes?.redownloadPromptSeenAt,
                serverAttributes.pelderaUserAudiobookId,
                downloadStatus));
        }

        userDataDao.upsertPositionsAndUserAttributes(userPositions, userAttributes)
    }

    /**
     * Asked afresh on every call, so each check sees the player's current book.
     */
    private fun currentlyPlayingAudiobookId() : String? {
        return playerActionsRepository.getCurrentPlayingAudiobookId()
    }

    suspend fun getAllBookIds(): Set<String> {
        return libraryDao.getAllAudiobookIds().toSet()
    }

    fun clearLibraryRecords() {
        // Blocks until the audiobooks and all user attributes and positions have been deleted.
        runBlocking {
            libraryDao.deleteAllAudiobooks()
            userDataDao.deleteAllUserAudiobookAttributes()
            userDataDao.deleteAllUserAudiobookPositions()
        }
    }
}
