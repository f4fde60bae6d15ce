package com.cyvimex.chirp.kingfisher

import android.content.ComponentName
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.SessionToken
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.io
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherMediaPositionUpdateEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStartedEvent
import com.cyvimex.chirp.kingfisher.core.mediasession.KingfisherMediaLibraryService
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.ui.utils.DurationSleepTimer
import com.cyvimex.chirp.ui.utils.EndOfChapterSleepTimer
import com.cyvimex.chirp.waitForText
import com.google.common.util.concurrent.ListenableFuture
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player, its position, bookmarks, listened days, sleep timers and Android Auto, in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class PlaybackJobsTest : StandInJobsTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: StartedApp = ApplicationProvider.getApplicationContext()
    private val players = app.singleton<PlayerActionsRepository>("playerActionsRepository")
    private val adapter = app.singleton<PelderaKingfisherAdapter>("pelderaKingfisherAdapter")
    private val db = app.singleton<KingfisherDatabase>("provideDatabase")
    private val exoPlayer get() = app.singleton<ExoPlayer>("provideExoPlayer")
    private val main = CoroutineScope(Dispatchers.Main)
    private val controller get() = players.mediaController!!
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun adaSignsIn() {
        // As on a device, the app runs in the process named for its package: WorkManager runs work only there.
        app.applicationInfo.processName = app.packageName
        dropWorkManager()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Audiobook deals, every day")
        compose.signIn("ada@example.com", "listen123")
        compose.waitForText("Lighthouse Keeper")
        app.setNetwork(connected = true, unmetered = true)
        app.await(30_000) { players.mediaController }
        app.waitUntil(30_000) { io { db.libraryDao().getAllAudiobookIds() }.containsAll(listOf("101", "102", "104")) }
    }

    @After
    fun close() {
        listOf(
            { scenario.close() }, { players.mediaController?.release() }, { exoPlayer.release() },
            { app.setNetwork(connected = false, unmetered = false); app.idleFor(500) }, // this app's queues stop sending
            { clearDatabase() }, { dropWorkManager() },
        )
            .map { runCatching(it) }.firstNotNullOfOrNull { it.exceptionOrNull() }?.let { throw it }
    }

    /**
     * The app keeps one database for the process: the next test's app starts from an empty one, with
     * the config row that this app's late background work still reads.
     */
    private fun clearDatabase() = io {
        KingfisherDatabase.clearAllTables(app)
        db.appConfigDao().insertEmptyConfigIfMissing()
    }

    /** WorkManager too keeps one instance for the process, built for the app that first asked for it, as it was then. */
    private fun dropWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    /** Ada's library as the server now has it, read with the app's own query. */
    private fun serverLibrary(): Map<String, ApolloBookDataPackage> {
        val books = mutableListOf<ApolloBookDataPackage>()
        adapter.api.getPaginatedApolloAudiobooks { books += it }
        return books.associateBy { it.audiobook.id }
    }

    // Book 101 has one track per chapter, of 6, 20, 18 and 6 s; Ada stopped 14 s into it.
    // A chapter takes seeks once it is ready.
    private fun awaitAt(chapter: Int, positionMs: Long) = app.waitUntil {
        controller.currentMediaItemIndex == chapter && controller.currentPosition == positionMs &&
            controller.playbackState == Player.STATE_READY
    }

    @Test
    fun aBookPlaysFromItsSavedPositionAndWherePlayStopsIsRecordedHereAndOnTheServer() {
        players.load("101", scope = main)
        awaitAt(1, 8_000)
        players.play("101", scope = main)
        app.waitUntil { controller.isPlaying }
        players.seek(12_000, main)
        players.pause(main)
        app.waitUntil { !controller.playWhenReady }
        // The player renders faster than real time, so it may have moved on a little before the pause landed:
        // let the session report where it stopped.
        app.idleFor(300)
        val stoppedAt = listOf(0L, 6_000L, 26_000L, 44_000L)[controller.currentMediaItemIndex] + controller.currentPosition
        assertTrue("stopped at $stoppedAt", stoppedAt >= 18_000)
        val userData = app.singleton<UserDataDao>("provideUserDataDao")
        app.waitUntil { io { userData.getUserAudiobookPosition("101") }?.overallOffset == stoppedAt }
        // The queue's next 90 s tick, until the position has reached the queue and been sent.
        app.waitUntil { adapter.queue.flush(); Thread.sleep(200); serverLibrary().getValue("101").position.currentOverallOffsetMs.toLong() == stoppedAt }
        // The event the app tracked at launch has reached the client-event ingress too.
        app.waitUntil { server.clientEvents.any { it.jsonObject["event_action"]?.jsonPrimitive?.content == "Opened app" } }
    }

    @Test
    fun theControlsMoveThroughTheBookAndTheChosenSpeedIsKept() {
        players.setSpeed(1.5f, main)
        // Once kept: loading reads the speed the app keeps.
        app.waitUntil { controller.playbackParameters.speed == 1.5f }
        players.load("101", bookOffset = 10_000, scope = main)
        awaitAt(1, 4_000)
        assertEquals(1.5f, controller.playbackParameters.speed)
        players.seek(12_000, main)
        awaitAt(1, 12_000)
        players.jumpForward(main) // 18 s + 15 s lies in the next chapter
        awaitAt(2, 7_000)
        players.jumpBackward(main)
        awaitAt(1, 12_000)
        players.nextTrack(main)
        awaitAt(2, 0)
        players.prevTrack(main)
        awaitAt(1, 0)
        players.jumpBackward(main) // held at the start of the book
        awaitAt(0, 0)

        players.setSpeed(0f, main) // refused
        exoPlayer.playbackParameters = PlaybackParameters.DEFAULT // a new player, as after a restart
        players.load("104", scope = main)
        app.waitUntil { controller.currentMediaItem!!.mediaId.startsWith("104") && controller.playbackParameters.speed == 1.5f }
    }

    @Test
    fun aBookmarkIsListedWithTheSyncedOnesSentToTheServerAndDeleted() {
        val bookmarks = app.singleton<BookmarkManager>("bookmarkManager")
        val scope = CoroutineScope(Dispatchers.IO)
        fun listed() = io { bookmarks.watchBookmarksInRange("101", 0, 50_000).first() }
        fun onServer() = serverLibrary().getValue("101").bookmarks.map { it.offset }.sorted()

        io { bookmarks.createBookmark("101", 30_000, scope = scope).join() }
        assertEquals(listOf(5_000L, 21_000L, 30_000L), listed().map { it.overallOffset }.sorted())
        app.waitUntil { onServer() == listOf(5_000, 21_000, 30_000) }
        app.waitUntil { io { db.bookmarkDao().getBookmark("101", 30_000) }?.pelderaId != null }

        bookmarks.deleteBookmark(listed().single { it.overallOffset == 30_000L }, scope)
        app.waitUntil { onServer() == listOf(5_000, 21_000) }
        assertEquals(listOf(5_000L, 21_000L), listed().map { it.overallOffset }.sorted())
    }

    @Test
    fun ninetySecondsOfPlayRecordTodayAsAListenedDaySyncedAndCountedInTheStreak() {
        val today = LocalDate.now()
        val summary = db.listeningSummaryDao()
        val days = ListenedDayRepository(db.listenedDayDao())
        // Ada listened 1, 2, 3, 8, 9, 15, 16 and 17 days ago: the sign-in fetched that.
        app.waitUntil { io { summary.get() }?.latestDayStreakEnd == today.minusDays(1) }

        val events = app.singleton<KingfisherCoreBrokerRepository>("kingfisherCoreBrokerRepository").coreBroker!!.activeCore().observable
        val now = Instant.ofEpochSecond(Instant.now().epochSecond)
        fun playFor(seconds: Long) {
            events.onNext(KingfisherPlaybackStartedEvent("101", emittedAt = now.minusSeconds(seconds)))
            events.onNext(KingfisherMediaPositionUpdateEvent(20_000, "101", emittedAt = now))
        }
        playFor(89)
        app.idleFor(1_000)
        assertNull(io { days.getByDate(today) })

        playFor(90)
        app.waitUntil { io { days.getByDate(today) }?.syncedAt != null }
        var onServer: List<LocalDate>? = null
        adapter.api.fetchCurrentUserAccomplishments(1, { onServer = it.currentUserAccomplishments.recentListenedDays }, {})
        assertTrue(today in app.await { onServer })
        app.waitUntil { io { summary.get() }?.latestDayStreakEnd == today }
        val streaks = io { summary.get() }!!
        assertEquals(today.minusDays(3), streaks.latestDayStreakStart)
        assertEquals(today.minusDays(3) to today, streaks.longestDayStreakStart to streaks.longestDayStreakEnd)
    }

    @Test
    fun theSleepTimerPausesPlaybackWhenItRunsOutOrAtTheEndOfTheChapter() {
        // WorkManager runs the timers' work as Android's clock moves, so each is set before the book plays.
        app.clockStepMs = 100
        players.startDurationSleepTimer(5_000)
        app.waitUntil { players.sleepTimer.value is DurationSleepTimer }
        app.clockStepMs = 1
        players.play("104", scope = main) // chapters of 25, 25 and 20 s
        app.waitUntil { controller.isPlaying }
        app.clockStepMs = 0 // the timer counts down in real time
        assertTrue(players.sleepTimer.value is DurationSleepTimer)
        app.waitUntil { !controller.playWhenReady }
        assertNull(players.sleepTimer.value)

        // Slowly, so Robolectric's quick audio runs less far on before the pause lands.
        players.setSpeed(0.2f, main)
        app.waitUntil { controller.playbackParameters.speed == 0.2f }
        app.clockStepMs = 100
        players.startEndOfChapterSleepTimer()
        app.waitUntil { players.sleepTimer.value is EndOfChapterSleepTimer }
        app.clockStepMs = 1
        players.play("101", bookOffset = 0, scope = main) // chapters of 6, 20, 18 and 6 s
        app.waitUntil { controller.currentMediaItem!!.mediaId.startsWith("101") && controller.playWhenReady }
        app.waitUntil { !controller.playWhenReady }
        // Paused as a chapter ran out, not at the book's end (Robolectric's audio may run a short chapter further).
        assertTrue(controller.currentMediaItemIndex.toString(), controller.currentMediaItemIndex in 1..2)
        assertNull(players.sleepTimer.value)
    }

    @Test
    fun androidAutoBrowsesAndSearchesTheLibraryAndPlaysTheBookAskedFor() {
        var searchCount = -1
        val token = SessionToken(app, ComponentName(app, KingfisherMediaLibraryService::class.java))
        val connecting = MediaBrowser.Builder(app, token).setListener(object : MediaBrowser.Listener {
            override fun onSearchResultChanged(browser: MediaBrowser, query: String, itemCount: Int, params: LibraryParams?) {
                searchCount = itemCount
            }
        }).buildAsync()
        val browser = app.await { connecting.takeIf { it.isDone }?.get() }
        fun <T : Any> ListenableFuture<LibraryResult<T>>.value() = app.await { takeIf { it.isDone }?.get() }.value!!

        val root = browser.getLibraryRoot(null).value()
        assertEquals(setOf("101", "102", "104"), browser.getChildren(root.mediaId, 0, 10, null).value().map { it.mediaId }.toSet())
        assertEquals(
            listOf("Opening Credits", "Winter", "Spring", "Closing Credits"),
            browser.getChildren("101", 0, 10, null).value().map { it.mediaMetadata.subtitle.toString() },
        )

        browser.search("murder", null)
        app.waitUntil { searchCount == 1 }
        assertEquals(listOf("102"), browser.getSearchResult("murder", 0, 10, null).value().map { it.mediaId })

        // A request naming no one book fails, and the next one still runs.
        browser.setMediaItems(listOf(MediaItem.Builder().setMediaId("102").build(), MediaItem.Builder().setMediaId("104").build()))
        // "Play the lighthouse book": resumes where Ada stopped
        browser.setMediaItem(MediaItem.Builder().setRequestMetadata(
            MediaItem.RequestMetadata.Builder().setSearchQuery("lighthouse").build()).build())
        browser.prepare()
        app.waitUntil { browser.mediaItemCount == 4 && browser.currentMediaItemIndex == 1 }
        assertEquals(8_000L, browser.currentPosition)
        browser.release()
    }
}
