/*
 * Runs the Media3 library session for audiobooks. It decides which commands each controller may
 * use, answers browse, item and search requests from the library database, and turns play requests
 * into a queue of track items with a start index and an in-track position. Browsing has two
 * levels: the root lists pages of books, and a book id lists that book's tracks. Play requests are
 * resolved on an IO coroutine scope and complete a SettableFuture; book-level requests go through
 * getMediaItemsForBook, which maps a book-wide position to a track and an offset. Every callback
 * first logs a diagnostic event for controllers other than the app itself.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.concurrent.futures.SuspendToFutureAdapter
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import androidx.sqlite.db.SimpleSQLiteQuery
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.LibrarySearch
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.AudiobookTrackUri
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.isValidTrackId
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndex
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookTrackRecord
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.library.BookProgressFilter
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import com.cyvimex.chirp.ui.library.buildAudiobooksQuery
import com.cyvimex.chirp.utils.toAndroidUri
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.time.Instant
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class KingfisherMediaLibraryCallback(
    val libraryDao: LibraryDao,
    val userDataDao: UserDataDao,
    val kingfisherLibrary: KingfisherLibrary,
    val tracker: Tracker,
    context: Context,
) : MediaLibrarySession.Callback {
    /**
     * Id of the single browsable root. onGetItem and onGetChildren test for it before treating any
     * id as a book or track id.
     */
    private val ROOT_MEDIA_ID = "root-item"
    private val ROOT_ITEM_TITLE =
        context.getString(R.string.media_library_session_root_item_title)
    private val BOOK_NOT_FOUND_ERROR =
        context.getString(R.string.media_library_session_book_not_found_display_error)
    private val librarySearch = LibrarySearch(libraryDao)
    /**
     * Scope for play and search work that outlives the callback's return; the callbacks complete
     * futures or notify the session from it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Passed to every track-to-item conversion in the track toMediaItem below.
     */
    private val kingfisherDownloadIndex = KingfisherDownloadIndex()

    /**
     * Grants each controller its commands. Setting and changing media items are added so
     * controllers can start playback through onSetMediaItems. Item seeking, next/previous,
     * shuffle, repeat and video surface are removed, and search plus the two custom seek commands
     * are added. The media button preferences put skip-back before skip-forward.
     */
    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo
    ): MediaSession.ConnectionResult {
        logMediaCallback(controller, "KingfisherMediaLibraryCallback::onConnect")

        if (controller.isAndroidAuto) {
            tracker.trackEvent("Android Auto", "Connected")
        }

        return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailablePlayerCommands(
                MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS.buildUpon()
                    .add(Player.COMMAND_SET_MEDIA_ITEM)
                    .add(Player.COMMAND_CHANGE_MEDIA_ITEMS)
                    .remove(Player.COMMAND_SEEK_TO_MEDIA_ITEM)
                    .remove(Player.COMMAND_SEEK_TO_NEXT)
                    .remove(Player.COMMAND_SEEK_TO_PREVIOUS)
                    .remove(Player.COMMAND_SET_SHUFFLE_MODE)
                    .remove(Player.COMMAND_SET_REPEAT_MODE)
                    .remove(Player.COMMAND_SET_VIDEO_SURFACE)
                    .build()
            )
            .setAvailableSessionCommands(
                MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
                    .add(SessionCommand.COMMAND_CODE_LIBRARY_SEARCH)
                    .add(SessionCommand.COMMAND_CODE_LIBRARY_GET_SEARCH_RESULT)
                    .add(KingfisherMediaLibraryService.seekBackwardCommand)
                    .add(KingfisherMediaLibraryService.seekForwardCommand)
                    .remove(SessionCommand.COMMAND_CODE_SESSION_SET_RATING)
                    .build()
            )
            .setMediaButtonPreferences(
                ImmutableList.of(
                    KingfisherMediaLibraryService.skipBackwardsButton,
                    KingfisherMediaLibraryService.skipForwardButton
                )
            )
            .build()
    }

    override fun onDisconnected(session: MediaSession, controller: MediaSession.ControllerInfo) {
        logMediaCallback(controller, "KingfisherMediaLibraryCallback::onDisconnected")

        if (controller.isAndroidAuto) {
            tracker.trackEvent("Android Auto", "Disconnected")
        }

        super.onDisconnected(session, controller)
    }

    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        // Both seek actions move within the current item using the player's own seek increments,
        // then report success at once.
        logMediaCallback(controller, "KingfisherMediaLibraryCallback::onCustomCommand")

        // Handles the seek commands; any other command gets the default handling

        when (customCommand.customAction) {
            KingfisherMediaLibraryService.SEEK_FORWARD_ACTION -> session.player.seekForward()
            KingfisherMediaLibraryService.SEEK_BACKWARD_ACTION -> session.player.seekBack()
            else -> return super.onCustomCommand(session, controller, customCommand, args)
        }
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    /**
     * Hardware and headset buttons. Next/previous are mapped to seeking within the book rather
     * than changing track, in line with the commands removed in onConnect. Returning false leaves
     * the event to the session's default handling.
     */
    override fun onMediaButtonEvent(
        session: MediaSession,
        controllerInfo: MediaSession.ControllerInfo,
        mediaButtonEvent: Intent
    ): Boolean {
        logMediaCallback(controllerInfo, "KingfisherMediaLibraryCallback::onMediaButtonEvent")

        // An intent without a key event is not handled.
        val keyEvent = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            ?: return false

        // Only the down event acts, so one press seeks once; the matching up event falls through
        // as unhandled.
        if (keyEvent.action != KeyEvent.ACTION_DOWN) {
            return false
        }


        return when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                session.player.seekForward(); true
            }

            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                session.player.seekBack(); true
            }

            else -> false
        }
    }

    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<MediaItem>> {
        logMediaCallback(browser, "KingfisherMediaLibraryCallback::onGetLibraryRoot")

        // The root item is built fresh each time, and the caller's params are echoed back with it.
        return Futures.immediateFuture(LibraryResult.ofItem(getRootItem(), params))
    }

    /**
     * Resolves an id in three steps: the root id, then any id that is not a valid track id (looked
     * up as a book), then a track id. A track needs both its book and track records, because the
     * track item is built from the book record.
     */
    override fun onGetItem(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        mediaId: String
    ): ListenableFuture<LibraryResult<MediaItem>> {
        logMediaCallback(browser, "KingfisherMediaLibraryCallback::onGetItem")

        return SuspendToFutureAdapter.launchFuture {
            if (mediaId == ROOT_MEDIA_ID) {
                return@launchFuture LibraryResult.ofItem(getRootItem(), null)
            }

            // Any non-track id is taken as a book id; an unknown book gives RESULT_ERROR_BAD_VALUE
            // instead of a null item.
            if (!mediaId.isValidTrackId()) {
                val audiobookRecord =
                    libraryDao.getAudiobook(mediaId)

                if (audiobookRecord != null) {
                    return@launchFuture LibraryResult.ofItem(audiobookRecord.toMediaItem(), null)
                } else {
                    return@launchFuture LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
                }
            }

            // fromString can still return null, and that case gets the same bad-value error.
            val trackId = TrackId.fromString(mediaId)
                ?: return@launchFuture LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)

            val audiobookRecord = libraryDao.getAudiobook(trackId.bookId)

            val trackRecord =
                libraryDao.getTrack(trackId.bookId, trackId.trackHash)

            return@launchFuture if (trackRecord == null || audiobookRecord == null) {
                LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
            } else {
                LibraryResult.ofItem(trackRecord.toMediaItem(audiobookRecord), null)
            }
        }
    }

    /**
     * The root's children are one page of books. Any other parentId is treated as a book id, and
     * its children are that book's tracks in the order the DAO returns them.
     */
    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        logMediaCallback(browser, "KingfisherMediaLibraryCallback::onGetChildren")

        return SuspendToFutureAdapter.launchFuture {
            if (parentId != ROOT_MEDIA_ID) {
                // This is a request to expand media into tracks...
                val audiobook = libraryDao.findAudiobookWithTracksAndChapters(parentId)
                    ?: return@launchFuture LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)

                val items = audiobook.tracks
                    .map { it.toMediaItem(audiobook.audiobook) }
                // Track lists are not split into pages; page and pageSize apply only to the root
                // listing.
                LibraryResult.ofItemList(items, params)
            } else {
                // this request is for the initial tree...
                val query = SimpleSQLiteQuery(
                    buildAudiobooksQuery(
                        LibrarySortOption.DEFAULT,
                        LibraryFilterOption.ALL,
                        BookProgressFilter.ALL,
                        page,
                        pageSize
                    )
                )
                // page and pageSize go into the SQL built with the default sort and no filters, so
                // paging happens in the database.
                val audiobooks =
                    libraryDao.getAudiobooks(query)

                LibraryResult.ofItemList(
                    audiobooks.map { it.audiobook.toMediaItem() }, params
                )
            }
        }
    }

    /**
     * Handles three request shapes. A search query on the first item plays the best match from its
     * saved position. A single book id plays that book, with startPositionMs read as a book-wide
     * offset. A first item with a track id passes all items through as given. An empty list makes
     * first() throw, and failOnError turns that into a failed future.
     */
    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long
    ): ListenableFuture<MediaItemsWithStartPosition> {
        logMediaCallback(controller, "KingfisherMediaLibraryCallback::onSetMediaItems")
        val future = SettableFuture.create<MediaItemsWithStartPosition>()
        // A failure while resolving the request fails the future, so the controller is not left waiting.
        val failOnError = CoroutineExceptionHandler { _, e -> future.setException(e) }

        // Any exception thrown from here on, including in hasExpiredStreamingUrls, reaches
        // failOnError and fails the future.
        scope.launch(Dispatchers.IO + failOnError) {
            var newMedia: MediaItemsWithStartPosition? = null
            var bookId: String? = null

            if (mediaItems.first().requestMetadata.searchQuery != null) {
                // The request carries a search query; play the best matching book
                val searchResults =
                    librarySearch.search(
                        mediaItems.first().requestMetadata.searchQuery.toString(),
                        KingfisherMediaLibraryService.MAX_SEARCH_RESULT_COUNT,
                        0
                    )
                // With no match, the controller gets a visible session error and the future fails,
                // so playback does not start.
                if (searchResults.isEmpty()) {
                    val sessionError =
                        SessionError(
                            LibraryResult.RESULT_ERROR_BAD_VALUE,
                            BOOK_NOT_FOUND_ERROR
                        )
                    mediaSession.sendError(controller, sessionError)
                    future.setException(LastListenedBookNotFoundError())
                    return@launch
                }
                bookId = searchResults.first().audiobook.id
                // No start position is passed, so getMediaItemsForBook falls back to the book's
                // saved position.
                newMedia = getMediaItemsForBook(bookId)
            } else if (mediaItems.size == 1 && !mediaItems.first().mediaId.isValidTrackId()) {
                bookId = mediaItems.first().mediaId
                newMedia = getMediaItemsForBook(bookId, startPositionMs)
            } else if (mediaItems.isNotEmpty() && mediaItems.first().mediaId.isValidTrackId()) {
                val id = TrackId.fromString(mediaItems.first().mediaId)
                bookId = id?.bookId

                newMedia = MediaItemsWithStartPosition(
                    mediaItems,
                    startIndex,
                    startPositionMs
                )
            }

            // Reached without a result when no branch matched, for example several items whose
            // first id is a book id.
            if (newMedia != null && bookId != null) {

                // Streaming URLs carry an expiry. Once any one has passed, the book is refreshed
                // and its items are rebuilt from the database, starting at the same item and
                // in-item position.
                if (hasExpiredStreamingUrls(newMedia.mediaItems)) {
                    // The future is completed only from inside this callback, on a new coroutine.
                    // The carried-over startIndex and startPositionMs apply to the rebuilt list by
                    // position only.
                    kingfisherLibrary.refreshAudiobook(bookId) { audiobookUpdateResult ->
                        scope.launch(failOnError) {
                            future.set(
                                MediaItemsWithStartPosition(
                                    getMediaItemsForBook(bookId).mediaItems,
                                    newMedia.startIndex,
                                    newMedia.startPositionMs
                                )
                            )
                        }
                    }
                } else {
                    future.set(newMedia)
                }
            } else {
                future.setException(IllegalArgumentException("No book to play in the requested media items"))
            }
        }

        return future
    }

    /**
     * Replies at once with an empty success. The match count is worked out in the background and
     * pushed with notifySearchResultChanged, after which the controller asks onGetSearchResult for
     * the items.
     */
    override fun onSearch(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<Void>> {
        logMediaCallback(browser, "KingfisherMediaLibraryCallback::onSearch")

        scope.launch {
            val itemsCount = librarySearch.countBooksMatchingSearch(query)
            session.notifySearchResultChanged(browser, query, itemsCount, params)
        }

        return Futures.immediateFuture(LibraryResult.ofVoid())
    }

    override fun onGetSearchResult(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        logMediaCallback(browser, "KingfisherMediaLibraryCallback::onGetSearchResult")

        return SuspendToFutureAdapter.launchFuture(Dispatchers.IO) {
            // A page with no results is reported as RESULT_ERROR_BAD_VALUE rather than as an empty
            // list.
            val results = librarySearch.search(query, pageSize, page)

            if (results.isNotEmpty()) {
                LibraryResult.ofItemList(results.map { it.audiobook.toMediaItem() }, params)
            } else {
                LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
            }
        }
    }


    /**
     * Resumes the most recently listened book at its saved position, since getMediaItemsForBook
     * gets no start position. With no such book, the future fails with
     * LastListenedBookNotFoundError.
     */
    override fun onPlaybackResumption(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): ListenableFuture<MediaItemsWithStartPosition> {
        logMediaCallback(controller, "KingfisherMediaLibraryCallback::onPlaybackResumption")

        val future = SettableFuture.create<MediaItemsWithStartPosition>()

        scope.launch(Dispatchers.IO) {
            val mostRecent =
                userDataDao.getMostRecentlyListenedToAudiobook()

            val bookId = mostRecent?.audiobook?.id

            if (bookId == null) {
                future.setException(LastListenedBookNotFoundError())
            } else {
                future.set(getMediaItemsForBook(bookId))
            }
        }

        return future
    }

    /**
     * Builds the full track queue for a book and picks where to start. An unknown book gives an
     * empty list at index 0, position 0. C.TIME_UNSET means the saved overall offset, or 0 if the
     * book is marked finished or has no saved position; any other value is used as a book-wide
     * offset.
     */
    private suspend fun getMediaItemsForBook(
        audiobookId: String,
        startPositionMs: Long = C.TIME_UNSET
    ): MediaItemsWithStartPosition {
        val audiobook = libraryDao.findAudiobooksWithEverything(audiobookId)
            ?: return MediaItemsWithStartPosition(listOf(), 0, 0L)

        // The book's duration is the sum of its track durations. The valid position range below is
        // 0 up to but not including this sum.
        val bookDuration = audiobook.tracks.sumOf { it.durationMs }
        var positionMs: Long

        if (startPositionMs == C.TIME_UNSET) {
            positionMs = if (audiobook.position != null) {
                if (audiobook.attributes?.finishedAt == null) {
                    audiobook.position.overallOffset
                } else {
                    0L
                }
            } else {
                0L
            }
        } else {
            positionMs = startPositionMs
        }

        // Out-of-range positions are reported and reset to 0. With tracks of 600000 and 900000 ms
        // the duration is 1500000, so a request for 1500000 restarts the book. A book with no
        // tracks has an empty range, so every position is reset.
        if (positionMs !in 0L until bookDuration) {
            ErrorNotifier.report(
                message = "Invalid book position requested, defaulting to beginning",
                logLevel = NotifierLogLevel.ERROR,
                extra = mapOf(
                    "audiobookId" to audiobook.audiobook.id,
                    "startPositionMs" to startPositionMs.toString(),
                )
            )
            positionMs = 0L
        }

        // Tracks are sorted by their start offset so the queue order and initialIndex match the
        // book's order.
        val sortedTracks = audiobook.tracks.sortedBy { it.offsetFromBookStartMs }
        val trackItems = sortedTracks.map { it.toMediaItem(audiobook.audiobook) }

        // If the second track starts at 600000 and is the one whose contains accepts 700000,
        // initialIndex is 1 and trackOffset below is 100000.
        val initialIndex = sortedTracks
            .indexOfFirst { it.contains(positionMs) }
            .takeIf { it >= 0 }

        if (initialIndex == null) {
            ErrorNotifier.report(
                message = "Could not find bookOffset in book's tracks",
                logLevel = NotifierLogLevel.ERROR,
                extra = mapOf(
                    "audiobookId" to audiobook.audiobook.id,
                    "bookOffset" to positionMs.toString(),
                    "track offsets and durations" to sortedTracks.map {
                        listOf(
                            it.offsetFromBookStartMs,
                            it.durationMs
                        )
                    }
                        .toString()
                )
            )
            // When no track contains the position (always the case for an empty track list),
            // playback starts at the first item, 0 ms.
            return MediaItemsWithStartPosition(trackItems, 0, 0L)
        }

        // bookOffset - trackStartMs
        val trackOffset = positionMs - sortedTracks[initialIndex].offsetFromBookStartMs
        return MediaItemsWithStartPosition(trackItems, initialIndex, trackOffset)
    }

    /**
     * Reports true as soon as one item's stream URI has passed its expiry time. Downloaded books
     * always count as unexpired.
     */
    private fun hasExpiredStreamingUrls(items: List<MediaItem>): Boolean {
        // Downloaded content doesn't expire
        if (isDownloaded(items)) {
            return false
        }

        for (item in items) {
            val media = item.playbackProperties

            if (media != null) {
                // The expiry is read from the "Expires" query parameter of the URI given by
                // AudiobookTrackUri's decrypted value. Items with no playback properties or no
                // such parameter are skipped.
                val uri = AudiobookTrackUri(media.uri)
                val decryptedUri = Uri.parse(uri.decrypted)

                val expires =
                    decryptedUri.getQueryParameter("Expires")?.toLong()
                if (expires != null) {
                    // Expires is read as epoch seconds and only a strictly earlier time counts as
                    // expired: Expires=1000 is expired at second 1001 but not at 1000. A
                    // non-numeric value makes toLong throw.
                    val expired = expires < Instant.now().epochSecond
                    if (expired) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Judges the whole list by its first item: true only when that item is a track id and the
     * book's attributes have downloadedAt set. runBlocking blocks the calling thread until the
     * suspend DAO call returns.
     */
    private fun isDownloaded(items: List<MediaItem>): Boolean {
        val firstItem = items.firstOrNull() ?: return false

        val trackId = TrackId.fromString(firstItem.mediaId)
        return if (trackId != null) {
            runBlocking {
                userDataDao.getUserAudiobookAttributes(trackId.bookId)?.downloadedAt != null
            }
        } else {
            false
        }
    }

    /**
     * A browsable, non-playable folder with the root id; its children come from onGetChildren.
     */
    private fun getRootItem(): MediaItem {
        val metadata = MediaMetadata.Builder()
            .setTitle(ROOT_ITEM_TITLE)
            .setIsBrowsable(true)
            .setIsPlayable(false)
            .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
            .build()

        return MediaItem.Builder()
            .setMediaId(ROOT_MEDIA_ID)
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * Book items are both playable and browsable. A controller can play a book directly, through
     * the single-book branch of onSetMediaItems, or open it to get its tracks from onGetChildren.
     * The immersive-audio extra is set to 1 on every book item.
     */
    private fun AudiobookRecord.toMediaItem(): MediaItem {
        val extras = Bundle().apply {
            putLong(
                "androidx.car.app.mediaextensions.KEY_IMMERSIVE_AUDIO",
                1L
            )
        }

        val metadata = MediaMetadata.Builder()
            .setTitle(displayTitle)
            .setSubtitle("by $displayAuthors")
            .setArtworkUri(coverURL.toAndroidUri())
            .setIsPlayable(true)
            .setIsBrowsable(true)
            .setExtras(extras)
            .build()

        return MediaItem.Builder()
            .setMediaId(id)
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * Looks up the chapter at the track's start offset and passes it, with the book and the
     * download index, to the three-argument toMediaItem. This runs one chapter query for each
     * track converted.
     */
    private suspend fun AudiobookTrackRecord.toMediaItem(audiobook: AudiobookRecord): MediaItem {
        val chapterRecord = libraryDao.getChapter(audiobook.id, offsetFromBookStartMs.toLong())
        return this.toMediaItem(
            chapterRecord,
            audiobook,
            kingfisherDownloadIndex
        )
    }

    /**
     * Diagnostic events record the callback name and the controller's package, and are sent only
     * for controllers that are not the app itself.
     */
    private fun logMediaCallback(controller: MediaSession.ControllerInfo, methodName: String) {
        if (!controller.isChirpApp) {
            tracker.trackEvent(
                "Diagnostic",
                methodName,
                properties = mapOf(
                    "package" to controller.packageName,
                )
            )
        }
    }
}
