/*
 * Exercises the app's Room database under Robolectric through its DAOs and the repositories built
 * on them. The tests cover library writes with tracks, chapters and tags; paged library tabs;
 * full-text search; positions and download status; retry tables that lock ready events; bookmark
 * sync; listened-day streaks; and one app-config setting. Each test instance takes its database
 * from DatabaseModule and runs every query on the IO dispatcher through io. The @After hook clears
 * all tables and closes the database, so each test starts with empty tables. Small builders fix
 * the track and chapter layout, which lets the offset assertions be worked out by hand.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import android.content.Context
import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.LibrarySearch
import com.cyvimex.chirp.RetryableEvent
import com.cyvimex.chirp.RetryableRepository
import com.cyvimex.chirp.kingfisher.ListenedDay
import com.cyvimex.chirp.kingfisher.ListenedDayEvent
import com.cyvimex.chirp.kingfisher.ListenedDayEventRepository
import com.cyvimex.chirp.kingfisher.ListeningStreakQueryBuilder
import com.cyvimex.chirp.kingfisher.PositionUpdate
import com.cyvimex.chirp.kingfisher.PositionUpdateEventRepository
import com.cyvimex.chirp.kingfisher.StreakRecord
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEvent
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.tracking.ClientEvent
import com.cyvimex.chirp.ui.library.BookProgressFilter
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import com.cyvimex.chirp.ui.library.buildAudiobooksQuery
import java.net.URL
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The database as the app opens it, exercised through the DAOs the jobs use. */
@RunWith(RobolectricTestRunner::class)
class KingfisherDatabaseTest {
    /**
     * Passed to DatabaseModule and KingfisherDatabase so that both resolve the same database.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The instance the app's module provides; the first test checks that it is the same object
     * getDatabaseInstance returns.
     */
    private val db = DatabaseModule.provideDatabase(context)
    private val library = db.libraryDao()
    private val userData = db.userDataDao()

    // Room refuses queries on the main thread, which is the test thread here.
    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO, block)

    /**
     * Clears all tables and then closes the database after every test, on IO because Room rejects
     * main-thread queries.
     */
    @After
    fun closeDatabase() = io {
        KingfisherDatabase.clearAllTables(context)
        db.close()
    }

    /**
     * Builds a book that is one hour long, with a media hash of "h-" plus its id, so that books
     * differ only by id, title and authors.
     */
    private fun book(id: String, title: String, authors: String? = null) = AudiobookRecord(
        id = id, coverURL = URL("https://covers.example/$id.jpg"), displayTitle = title,
        actualSizeBytes = null, mediaVersionHash = "h-$id", isStale = false, shouldAutoDownload = false,
        displayAuthors = authors, displayNarrators = null, durationMs = 3_600_000,
    )

    /**
     * Each track lasts 1,000,000 ms and starts where the previous one ends, so track 2 begins at
     * 1,000,000. Its hash "t<n>-<bookId>" is what getOverallOffset and
     * unsafeGetTracksFromMediaHash look up.
     */
    private fun track(bookId: String, n: Int) =
        AudiobookTrackRecord(bookId, 1, n, "https://media.example/$bookId/$n", 1_000_000, (n - 1) * 1_000_000, "t$n-$bookId")

    /**
     * Chapters use the same layout as tracks: chapter n covers (n − 1) × 1,000,000 up to n ×
     * 1,000,000 − 1 ms.
     */
    private fun chapter(bookId: String, n: Int) =
        AudiobookChapterRecord(bookId, 1_000_000, (n - 1) * 1_000_000L, "Chapter $n")

    /**
     * Only finishedAt and the download status vary between calls; the other fields are the same in
     * every test.
     */
    private fun attributes(id: String, finishedAt: Instant? = null, status: KfDownloadStatus = KfDownloadStatus.NOT_DOWNLOADED) =
        UserAudiobookAttributes(id, false, true, finishedAt, null, Instant.ofEpochSecond(100), null, null, null, status)

    /**
     * Loads a single refresh page with no starting key. The cast fails the test outright if the
     * paging source returns an error result instead of a page.
     */
    private fun <T : Any> PagingSource<Int, T>.firstPage(size: Int) = runBlocking {
        load(PagingSource.LoadParams.Refresh(null, size, false)) as PagingSource.LoadResult.Page
    }

    @Test
    fun replacingBooksReplacesTracksAndChaptersButKeepsSharedTagsAndCascadesDeletes() = io {
        // The module and the holder must hand out the same instance, or writes through one would
        // not be seen through the other.
        assertSame(KingfisherDatabase.getDatabaseInstance(context), db)
        // Before anything writes to it, the app config already reports a player speed of 1.0.
        assertEquals(1.0f, db.appConfigDao().getAppConfig().playerSpeed)

        library.replaceOrCreateAll(listOf(
            AudiobookWithTracksAndChapters(book("a", "Alpha"), listOf(track("a", 1), track("a", 2)), listOf(chapter("a", 1), chapter("a", 2))),
            AudiobookWithTracksAndChapters(book("b", "Beta"), listOf(track("b", 1)), listOf(chapter("b", 1))),
        ))
        // One tag is shared by both books, so replacing a book must not drop a tag that another
        // book still uses.
        val business = Tag("t1", "Business", "business", "business")
        db.tagDao().replaceTagsForAudiobook("a", listOf(business))
        db.tagDao().replaceTagsForAudiobook("b", listOf(business))
        // Track 2 of "a" starts at 1,000,000 ms, so a point 250 ms into hash "t2-a" gives an
        // overall offset of 1,000,250.
        assertEquals(1_000_250L, library.getOverallOffset("a", "t2-a", 250))
        // Replacing "a" with one track and one chapter must remove its old second track and
        // chapter rather than add to them.
        library.replaceOrCreateAll(listOf(AudiobookWithTracksAndChapters(book("a", "Alpha 2"), listOf(track("a", 1)), listOf(chapter("a", 1)))))

        val a = library.findAudiobooksWithEverything("a")!!
        assertEquals("Alpha 2", a.audiobook.displayTitle)
        assertEquals(listOf("t1-a"), a.tracks.map { it.mediaVersionHash })
        assertEquals(1, a.chapters.size)
        // The tag link survives the replacement of the book.
        assertEquals(listOf("t1"), a.tags.map { it.id })
        // The hash "t2-a" is gone after the replacement, so no overall offset can be found for it.
        assertNull(library.getOverallOffset("a", "t2-a", 250))
        // Chapter 1 covers 0 to 999,999 ms. Since chapter 2 is gone, offset 1,000,000 falls in no
        // chapter.
        assertEquals("Chapter 1", library.getChapter("a", 999_999)?.displayName)
        assertNull(library.getChapter("a", 1_000_000))

        // Deleting "b" cascades to its tracks, so its track hash finds nothing afterwards.
        library.deleteAudiobook(library.getAudiobook("b")!!)
        assertTrue(library.unsafeGetTracksFromMediaHash("t1-b").isEmpty())
        assertEquals(listOf("a"), library.getAllAudiobookIds())
    }

    @Test
    fun libraryTabsPageAndFilterWithTheirAttributes() = io {
        // Three bare books, each titled by its own id.
        library.replaceOrCreateAll(listOf("a", "b", "c").map { AudiobookWithTracksAndChapters(book(it, it), emptyList(), emptyList()) })
        val finishedAt = Instant.ofEpochSecond(1_000)
        // "a" is finished and downloaded. "b" has a position 900,000 ms in and "c" has one only 10
        // ms in.
        userData.upsertPositionsAndUserAttributes(
            listOf(UserAudiobookPosition("b", 500, 900_000), UserAudiobookPosition("c", 400, 10)),
            listOf(attributes("a", finishedAt, KfDownloadStatus.DOWNLOADED), attributes("b"), attributes("c")),
        )
        // Builds each tab's query with the default sort and the all-library filter, so only the
        // progress filter changes between calls.
        fun tab(filter: BookProgressFilter) =
            library.getSortedFilteredLibraryAudiobooks(SimpleSQLiteQuery(buildAudiobooksQuery(LibrarySortOption.DEFAULT, LibraryFilterOption.ALL, filter)))

        // The finished tab holds only "a", and its joined attributes carry the finish time.
        val finished = tab(BookProgressFilter.FINISHED).firstPage(10).data.single()
        assertEquals("a", finished.audiobook.id)
        assertEquals(finishedAt, finished.attributes?.finishedAt)
        // Only "b" counts as in progress; "c", at 10 ms, does not.
        assertEquals(listOf("b"), tab(BookProgressFilter.IN_PROGRESS).firstPage(10).data.map { it.audiobook.id })
        // A page of two out of three books returns "b" and "c" ahead of "a" in the default order.
        // nextKey 2 is the offset where the next page starts.
        val firstPage = tab(BookProgressFilter.ALL).firstPage(2)
        assertEquals(listOf("b", "c"), firstPage.data.map { it.audiobook.id })
        assertEquals(2, firstPage.nextKey)

        // "a" was finished at second 1,000, so a cutoff of 999 includes it and a cutoff of 1,001
        // leaves it out.
        assertEquals(listOf("a"), library.getFinishedDownloadedAudiobookIds(Instant.ofEpochSecond(999)))
        assertTrue(library.getFinishedDownloadedAudiobookIds(Instant.ofEpochSecond(1_001)).isEmpty())
        // The first value the flow emits already counts the one downloaded and finished book.
        assertEquals(1, library.watchDownloadedFinishedAudiobooksCount().first())
    }

    @Test
    fun fullTextSearchFollowsWritesToTheLibrary() = io {
        library.replaceOrCreateAll(listOf(
            AudiobookWithTracksAndChapters(book("d", "Dune", "Frank Herbert"), emptyList(), emptyList()),
            AudiobookWithTracksAndChapters(book("e", "Emma", "Jane Austen"), emptyList(), emptyList()),
        ))
        // The DAO takes the full-text match text as given, so the caller writes the prefix star
        // itself.
        assertEquals(1, library.countBooksMatchingSearch("herbert*"))
        // The count the car's search shows matches the results for the text as typed.
        assertEquals(1, LibrarySearch(library).countBooksMatchingSearch("herb"))
        // Searches with a limit of 10 and an offset of 0; the next line uses the paged form of the
        // same search.
        assertEquals(listOf("d"), library.search("dun*", 10, 0).map { it.audiobook.id })
        assertEquals(listOf("e"), library.search("austen*").firstPage(10).data.map { it.audiobook.id })

        // Updating the book must also re-index it, or the old title would still match.
        library.updateBook(book("e", "Persuasion", "Jane Austen"))
        // The old title "Emma" no longer matches after the update.
        assertEquals(0, library.countBooksMatchingSearch("emma*"))
        // The new title "Persuasion" now finds the same book id.
        assertEquals(listOf("e"), library.search("persua*", 10, 0).map { it.audiobook.id })
    }

    @Test
    fun positionsAndAttributesTrackListeningAndDownloads() = io {
        // Two chapters, so that a position past 1,000,000 ms lands in the second one.
        library.replaceOrCreateAll(listOf(AudiobookWithTracksAndChapters(book("a", "Alpha"), emptyList(), listOf(chapter("a", 1), chapter("a", 2)))))
        userData.upsertPositionsAndUserAttributes(listOf(UserAudiobookPosition("a", 100, 5)), listOf(attributes("a")))
        // A later position at 1,500,000 ms replaces the one at 5 ms and falls in chapter 2, which
        // starts at 1,000,000.
        userData.insertUserAudiobookPosition(UserAudiobookPosition("a", 200, 1_500_000))
        assertEquals("a", userData.getMostRecentlyListenedToAudiobook()?.audiobook?.id)
        assertEquals("Chapter 2", library.getCurrentChapterTitleForAudiobook("a").blockingFirst())
        // The newest position now belongs to an id with no book in the library, so the active
        // position has no audiobook joined.
        userData.insertUserAudiobookPosition(UserAudiobookPosition("gone", 300, 0))
        assertNull(userData.watchActiveAudiobookPosition().first().audiobook)

        // Sets the finish time of "a", which the count below picks up.
        userData.markAudiobookAsFinished("a", Instant.ofEpochSecond(400))
        assertEquals(1, userData.getFinishedAudiobooksCount())
        // Marks the download of "a" as failed, so the next lookup by that status finds it.
        userData.updateDownloadStatusForAudiobook("a", KfDownloadStatus.DOWNLOAD_FAILED, null)
        assertEquals(listOf("a"), library.getBookIdsByDownloadStatus(KfDownloadStatus.DOWNLOAD_FAILED))
        // Moves every failed download back to not downloaded in one update.
        userData.updateAllDownloadsOfStatus(KfDownloadStatus.DOWNLOAD_FAILED, KfDownloadStatus.NOT_DOWNLOADED)
        assertEquals(KfDownloadStatus.NOT_DOWNLOADED, userData.observeDownloadStatusForAudiobook("a").blockingFirst())
    }

    /**
     * Checks one retry repository's locking. Of a ready event and one delayed by an hour, only the
     * ready one is returned. A second call finds it already in flight. clearInFlight releases it
     * so that it can be locked again and deleted. After that nothing is left ready.
     */
    private suspend fun <E : RetryableEvent> assertLocksReadyEventsOnce(repository: RetryableRepository<E>, ready: E, later: E) {
        // Pushes the second event an hour ahead, so it is not ready at Instant.now().
        later.nextAttemptAfter = Instant.now().plusSeconds(3_600)
        repository.upsertEvent(ready)
        repository.upsertEvent(later)
        assertEquals(1, repository.getAndLockReadyEvents(Instant.now()).size)
        // The event locked by the call above is in flight, so a second call returns nothing.
        assertTrue(repository.getAndLockReadyEvents(Instant.now()).isEmpty())
        repository.clearInFlight()
        // Locks the same event again and deletes it, so only the delayed event remains.
        repository.deleteEvent(repository.getAndLockReadyEvents(Instant.now()).single())
        repository.clearInFlight()
        // With the ready event gone and the other still delayed, nothing comes back even after the
        // release.
        assertTrue(repository.getAndLockReadyEvents(Instant.now()).isEmpty())
    }

    @Test
    fun retryTablesLockReadyEventsOnceAndReleaseThem() = io {
        // Positions are keyed by book id, so "a" and "b" are two separate rows.
        assertLocksReadyEventsOnce(PositionUpdateEventRepository(db.positionUpdateDao()),
            PositionUpdate("a", 1, 10, "Paused", true), PositionUpdate("b", 1, 20, "Paused", true))
        // Bookmark events are keyed by book and offset, so two offsets of "a" are two rows.
        assertLocksReadyEventsOnce(BookmarkEventRepository(db.bookmarkEventDao()), BookmarkEvent("a", 10), BookmarkEvent("a", 20))
        val listenedDays = ListenedDayEventRepository(db.listenedDayEventDao())
        assertLocksReadyEventsOnce(listenedDays, ListenedDayEvent(date = LocalDate.of(2024, 5, 1)), ListenedDayEvent(date = LocalDate.of(2024, 5, 2)))
        // Two upserts of the same date keep one row, so exactly one event is locked below.
        listenedDays.upsertEvent(ListenedDayEvent(date = LocalDate.of(2024, 6, 1)))
        listenedDays.upsertEvent(ListenedDayEvent(date = LocalDate.of(2024, 6, 1)))
        assertEquals(1, listenedDays.getAndLockReadyEvents(Instant.now()).size)

        // A newer position stored while the older one is being sent survives that delivery.
        val positions = PositionUpdateEventRepository(db.positionUpdateDao())
        // A position for "c" is stored first and then locked, as if it were being sent.
        positions.upsertEvent(PositionUpdate("c", 1, 10, "Paused", true))
        val sending = positions.getAndLockReadyEvents(Instant.now()).single()
        // The newer position overwrites the row while the older one is still locked.
        positions.upsertEvent(PositionUpdate("c", 2, 20, "Paused", true))
        // Deleting the sent event must leave the newer row in place.
        positions.deleteEvent(sending)
        // The remaining row holds the newer offset of 20 and can be locked again.
        assertEquals(20L, positions.getAndLockReadyEvents(Instant.now()).single().overallOffset)

        // Client events carry generated ids and are deleted by id rather than by event.
        val clientEvents = db.clientEventDao()
        clientEvents.upsertEvent(ClientEvent("one"))
        clientEvents.upsertEvent(ClientEvent("two"))
        val locked = clientEvents.getAndLockReadyEvents(Instant.now())
        // Deletes only the locked event whose payload is "one".
        clientEvents.deleteEvent(locked.first { it.payload == "one" }.id)
        // Releases the lock on "two" so that it becomes ready again.
        clientEvents.clearInFlightEvents()
        assertEquals(listOf("two"), clientEvents.getAndLockReadyEvents(Instant.now()).map { it.payload })
    }

    @Test
    fun syncedBookmarksReplaceALocalOneAtTheirOffset() = io {
        val bookmarks = db.bookmarkDao()
        // A local bookmark without a Peldera id at 15,000 ms.
        bookmarks.createBookmark(Bookmark("a", 15_000, Instant.ofEpochSecond(1), null))
        // A synced bookmark at the same book and offset replaces the local one, since the two form
        // the table's key.
        bookmarks.replaceSyncedBookmarks(listOf(Bookmark("a", 15_000, Instant.ofEpochSecond(2), "pb1")))
        assertEquals("pb1", bookmarks.getBookmark("a", 15_000)?.pelderaId)
    }

    @Test
    fun listenedDaysSyncAndMergeWithRemoteDaysIntoStreaks() = io {
        val dao = db.listenedDayDao()
        val today = LocalDate.of(2024, 5, 15)
        // Days 5, 4, 3, 1 and 0 before today, leaving a gap two days back.
        listOf(5L, 4, 3, 1, 0).forEach { dao.insertIfMissing(ListenedDay(date = today.minusDays(it))) }
        // Today is stored with a sync time, so it is no longer unsynced.
        dao.upsertWithSyncedAt(today, Instant.ofEpochSecond(50))
        // Yesterday is marked as synced, which leaves only the three oldest days unsynced.
        dao.markSynced(today.minusDays(1), Instant.ofEpochSecond(60))
        assertEquals(listOf(5L, 4, 3).map { today.minusDays(it) }, dao.getUnsynced().map { it.date })

        // Remote days seven and six days back run straight on into the local days 5 to 3.
        val remote = listOf(today.minusDays(7), today.minusDays(6))
        // Local and remote days merge into two runs: seven to three days back, broken by the gap
        // two days back, then yesterday and today.
        assertEquals(
            listOf(StreakRecord(today.minusDays(7), today.minusDays(3)), StreakRecord(today.minusDays(1), today)),
            dao.getStreaks(ListeningStreakQueryBuilder.buildDayStreaksQuery(remote)),
        )
        // 2024-05-05 is a Sunday, so the days fall into the weeks starting 5 and 12 May.
        assertEquals(
            listOf(StreakRecord(LocalDate.of(2024, 5, 5), LocalDate.of(2024, 5, 18))),
            dao.getStreaks(ListeningStreakQueryBuilder.buildWeekStreaksQuery(remote)),
        )
    }

    @Test
    fun removeFinishedDownloadsKeepsTheFirstEnableTime() = io {
        val appConfig = db.appConfigDao()
        // The first enable stamps the current time.
        appConfig.enableRemoveFinishedDownloadsSetting()
        // Read back now, so the later call can be compared with a known earlier value.
        val enabledAt = appConfig.getRemoveFinishedDownloadsEnabledAt()!!
        assertTrue(enabledAt.isAfter(Instant.now().minusSeconds(60)))
        // Writes 7 straight into the column, as epoch seconds, so the next enable can show that it
        // keeps an existing time.
        db.openHelper.writableDatabase.execSQL("UPDATE app_config SET removeFinishedDownloadsEnabledAt = 7")
        appConfig.enableRemoveFinishedDownloadsSetting()
        // The second enable left the stored time at second 7 instead of stamping the current time
        // again.
        assertEquals(Instant.ofEpochSecond(7), appConfig.getRemoveFinishedDownloadsEnabledAt())
    }
}
