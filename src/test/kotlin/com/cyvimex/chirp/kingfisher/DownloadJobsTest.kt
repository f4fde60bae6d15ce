package com.cyvimex.chirp.kingfisher

import android.os.Environment
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.LifecycleEventsRepository
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.io
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository.DownloadProhibitedReason
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.kingfisher.core.downloads.FinishedBooksHandler
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadCancelledEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadCompletedEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadDeletedEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadProgressEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Ada's downloads through DownloadActionsRepository, run by the app's download service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class DownloadJobsTest : StandInJobsTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<StartedApp>()
    /**
     * Each name is a provider field of the app's Hilt component, as StartedApp.singleton looks
     * them up.
     */
    private val downloads: DownloadActionsRepository = app.singleton("downloadActionsRepository")
    private val brokers: KingfisherCoreBrokerRepository = app.singleton("kingfisherCoreBrokerRepository")
    private val userData: UserDataDao = app.singleton("provideUserDataDao")
    /**
     * Subscribed when the test object is built, before any download starts, so values() holds
     * every event of the test, progress ones included.
     */
    private val events = brokers.getDownloadEventObservable().test()
    /**
     * Repository calls launch their work in this scope; on the main dispatcher it runs only as the
     * main looper is stepped.
     */
    private val main = CoroutineScope(Dispatchers.Main)

    /** What the app's graph builds anew on each use (no singleton), e.g. "appConfigRepository". */
    @Suppress("UNCHECKED_CAST")
    private fun <T> built(name: String): T = app.generatedComponent().let { graph ->
        graph.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(graph) as T
    }

    private val settings: AppConfigRepository by lazy { built("appConfigRepository") }
    private val settingsDao: AppConfigDao by lazy { app.singleton("provideAppConfigDao") }

    /** Ada signs in through the app, online over Wi-Fi, and her library has synced. */
    private fun asAda(body: (ActivityScenario<MainActivity>) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText("Audiobook deals, every day")
            compose.signIn("ada@example.com", "listen123")
            compose.waitForText("Lighthouse Keeper")
            app.setNetwork(connected = true, unmetered = true)
            // refreshing being false alone does not show that a sync has happened, so the stored
            // ids 101, 102 and 104 are checked too.
            app.waitUntil(30_000) {
                brokers.coreBroker?.kingfisherLibrary?.refreshing?.value == false &&
                    io { app.singleton<LibraryDao>("provideLibraryDao").getAllAudiobookIds() }.containsAll(listOf("101", "102", "104"))
            }
            body(scenario)
        }

    /**
     * Takes the latest event of type E for the book. On timeout, app.await's check throws
     * IllegalStateException, which becomes an AssertionError listing the events seen, without the
     * many progress ones.
     */
    private inline fun <reified E : KingfisherDownloadEvent> awaitEvent(bookId: String) = try {
        app.await(30_000) { events.values().lastOrNull { it is E && it.audiobookId == bookId } as E? }
    } catch (e: IllegalStateException) {
        throw AssertionError("No ${E::class.simpleName} for $bookId in ${events.values().filter { it !is KingfisherDownloadProgressEvent }}", e)
    }

    /**
     * Null when the book has no attributes row yet.
     */
    private fun status(bookId: String) = io { userData.getUserAudiobookAttributes(bookId) }?.downloadStatus

    private fun download(bookId: String): KingfisherDownloadCompletedEvent {
        downloads.startDownload(bookId, main, userInitiated = true)
        return awaitEvent<KingfisherDownloadCompletedEvent>(bookId)
    }

    /** The content files of both download caches (Media3 names them *.exo). */
    private fun downloadedFiles() = listOf("audio_file_downloads_enc", "audio_file_downloads")
        .flatMap { File(app.filesDir, it).walk().filter { file -> file.name.endsWith(".exo") }.toList() }

    @Test
    fun aDownloadedBookReportsProgressIsStoredEncryptedAndPlaysOffline() = asAda {
        download("101")
        assertEquals(100f, events.values().filterIsInstance<KingfisherDownloadProgressEvent>().last().progress)
        app.waitUntil { status("101") == KfDownloadStatus.DOWNLOADED }
        val files = downloadedFiles()
        // Four tracks of 8 kHz 16-bit mono sound, 50 s in all, none of them readable as WAV.
        assertEquals(50 * 16_000 + 4 * 44L, files.sumOf { it.length() })
        // ISO_8859_1 turns each byte into one char, so a plain WAV header's bytes would show up in
        // the text.
        assertTrue(files.all { it.path.contains("_enc") && !String(it.readBytes(), Charsets.ISO_8859_1).contains("WAVEfmt") })

        val port = server.port
        // With the server stopped, the book can only play from its downloaded files.
        server.stop()
        try {
            val players: PlayerActionsRepository = app.singleton("playerActionsRepository")
            val controller = app.await(30_000) { players.mediaController }
            players.play("101", scope = main)
            app.waitUntil(30_000) { controller.isPlaying }
            assertNull(controller.playerError)
        } finally {
            // Restarted on the same port, because reseedServer stops the current server and reuses
            // its port.
            server = StandInServer().start(port)
        }
    }

    @Test
    fun aCancelledDownloadAndARemovedOneLeaveNoFiles() = asAda {
        app.setNetwork(connected = false, unmetered = true) // the book's tracks wait in the download queue
        downloads.startDownload("104", main, userInitiated = true)
        // Waits until all three of 104's queued downloads are in the download manager.
        app.waitUntil { KingfisherDownloadUtils.downloadManager.currentDownloads.size == 3 }
        downloads.cancelDownload("104", main)
        awaitEvent<KingfisherDownloadCancelledEvent>("104")
        app.setNetwork(connected = true, unmetered = true)
        // A second online gives any download that outlived the cancel time to write files before
        // the check below.
        app.idleFor(1_000)
        assertEquals(emptyList<File>(), downloadedFiles())
        assertTrue(KingfisherDownloadUtils.downloadManager.currentDownloads.isEmpty())

        download("102")
        assertTrue(downloadedFiles().isNotEmpty())
        downloads.removeDownload("102", main, userInitiated = true)
        awaitEvent<KingfisherDownloadDeletedEvent>("102")
        assertEquals(emptyList<File>(), downloadedFiles())
        // A cancelled book and a removed one end in the same status.
        app.waitUntil { status("102") == KfDownloadStatus.NOT_DOWNLOADED && status("104") == KfDownloadStatus.NOT_DOWNLOADED }
    }

    @Test
    fun wifiOnlyHoldsAutomaticDownloadsOnAMeteredNetworkAndSaysWhy() = asAda {
        settings.updateWifiOnlyDownloadSettings(true, main)
        settings.updateAutomaticDownloadsSetting(true, main)
        // The library sync marks a newly bought book so.
        io { app.singleton<LibraryDao>("provideLibraryDao").markShouldAutoDownload(listOf("104"), true) }
        // Reads the reason the flow holds at this moment.
        fun reason() = io { downloads.downloadProhibitedReason.first() }

        app.setNetwork(connected = true, unmetered = false)
        app.waitUntil {
            // The settings calls only launch their writes, so this also waits until the
            // automatic-downloads setting is stored.
            reason() == DownloadProhibitedReason.SETTINGS_VIOLATION && io { settingsDao.getAutomaticDownloadsSetting() } == true
        }
        downloads.downloadEligibleBooksIfApplicable(main)
        // Held on a metered network: after 1.5 s nothing at all has happened to 104.
        app.idleFor(1_500)
        assertTrue(events.values().none { it.audiobookId == "104" })

        app.setNetwork(connected = true, unmetered = true)
        // setNetwork idles the main looper, so the reason is already cleared here.
        assertNull(reason())
        downloads.downloadEligibleBooksIfApplicable(main)
        awaitEvent<KingfisherDownloadCompletedEvent>("104")

        app.setNetwork(connected = false, unmetered = true)
        assertEquals(DownloadProhibitedReason.OFFLINE, reason())
    }

    /** From home through the library to the book's details. */
    private fun openDetails(bookId: String) {
        tap("My Library")
        compose.waitUntil(20_000) { compose.onAllNodes(hasTestTag("Book $bookId Library Card")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("Book $bookId Library Card")).performClick()
        compose.waitForText("Publisher's description")
    }

    /**
     * Matches part of a node's text, unlike waitForButton and tap.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits for the button or row whose whole text is [text]. */
    private fun waitForButton(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitForButton(text)
        // Several nodes may match, and the first is tapped.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun downloadingOnAMeteredNetworkWithWifiOnlyOnAlertsAndOffersSettingsOrCancel() = asAda {
        settings.updateWifiOnlyDownloadSettings(true, main)
        app.setNetwork(connected = true, unmetered = false)
        app.waitUntil { io { downloads.downloadProhibitedReason.first() } == DownloadProhibitedReason.SETTINGS_VIOLATION }
        openDetails("104")
        val alert = "Downloads are set to Wi-Fi only"

        // With Wi-Fi only on a metered network, tapping download shows the alert instead of
        // starting.
        compose.onNode(hasTestTag("Download action")).performClick()
        compose.waitForText(alert)
        tap("Cancel")
        compose.waitUntil { !shown(alert) }
        app.idleFor(1_000)
        // Cancel starts nothing: no event for 104 and its status is unchanged.
        assertTrue(events.values().none { it.audiobookId == "104" })
        assertEquals(KfDownloadStatus.NOT_DOWNLOADED, status("104"))

        compose.onNode(hasTestTag("Download action")).performClick()
        // Settings both opens the download settings and closes the alert.
        tap("Settings")
        compose.waitForText("Download over Wi-Fi only")
        assertFalse(shown(alert))
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun fromTheBookMenuABookDownloadsWithProgressIsCancelledAndRemoved() = asAda {
        // Robolectric reports no free storage unless told; a phone would have some.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        openDetails("104")
        compose.onNode(hasTestTag("More options")).performClick()
        compose.waitForText("Mark as")
        tap("Download")
        // Going offline right after the tap keeps the book queued long enough to cancel it.
        app.setNetwork(connected = false, unmetered = true) // the book's tracks wait in the download queue
        app.waitUntil { KingfisherDownloadUtils.downloadManager.currentDownloads.size == 3 }
        // Queued, the row offers to cancel.
        tap("Cancel download")
        awaitEvent<KingfisherDownloadCancelledEvent>("104")

        app.setNetwork(connected = true, unmetered = true)
        // Once cancelled, the row offers Download again.
        tap("Download")
        awaitEvent<KingfisherDownloadCompletedEvent>("104")
        // The percentages the row's ring is drawn from.
        assertEquals(100f, events.values().filterIsInstance<KingfisherDownloadProgressEvent>().last { it.audiobookId == "104" }.progress)
        tap("Remove download")
        awaitEvent<KingfisherDownloadDeletedEvent>("104")
        app.waitUntil { status("104") == KfDownloadStatus.NOT_DOWNLOADED }
        // The row goes back to offering Download once the book is removed.
        waitForButton("Download")
        assertEquals(emptyList<File>(), downloadedFiles())
    }

    @Test
    fun aBookWithNewMediaOnTheServerIsRedownloaded() = asAda { scenario ->
        val first = download("102")
        // The server now describes 102 with a new media version, which the next library sync picks
        // up.
        server.bumpMediaVersion("102")
        settings.updateAutomaticDownloadsSetting(true, main)
        app.waitUntil { io { settingsDao.getAutomaticDownloadsSetting() } == true }

        // Coming back to the foreground, the app syncs the library.
        val lifecycle: LifecycleEventsRepository = app.singleton("lifecycleEventsRepository")
        scenario.moveToState(Lifecycle.State.STARTED)
        // Waiting until the app counts itself in the background makes the resume below a return to
        // the foreground.
        app.waitUntil { !lifecycle.inForeground.value }
        scenario.moveToState(Lifecycle.State.RESUMED)
        awaitEvent<KingfisherDownloadDeletedEvent>("102")
        // drop(1) skips the first download of 102, leaving the redownload.
        val again = app.await(30_000) { events.values().filterIsInstance<KingfisherDownloadCompletedEvent>().drop(1).firstOrNull() }
        val onServer = mutableListOf<ApolloBookDataPackage>()
        // The API hands over the server's books page by page to this callback.
        built<KingfisherPelderaApi>("pelderaApi").getPaginatedApolloAudiobooks { onServer += it }
        assertNotEquals(first.mediaHash, again.mediaHash)
        // The redownload's hash is the server's new one, not the first download's.
        assertEquals(onServer.single { it.audiobook.id == "102" }.audiobook.mediaVersionHash, again.mediaHash)
    }

    @Test
    fun finishedDownloadsAreRemovedOnlyWhenThatSettingIsOn() = asAda {
        download("102") // ada finished it
        download("104")
        // The handler runs on IO, since Room refuses main-thread queries, while waitUntil keeps
        // the main looper moving for its toast.
        fun cleanUp() = CoroutineScope(Dispatchers.IO).launch {
            built<FinishedBooksHandler>("finishedBooksHandler").doWork(showConfirmationToast = true, finishedSince = null)
        }.let { job -> app.waitUntil { job.isCompleted } }

        cleanUp()
        app.idleFor(1_000)
        // With the setting off, the finished book keeps its download.
        assertEquals(KfDownloadStatus.DOWNLOADED, status("102"))

        settings.updateRemoveFinishedDownloads(true, main)
        // The setting is written asynchronously, so this waits until it is stored.
        app.waitUntil { io { settingsDao.getRemoveFinishedDownloadsSetting() } }
        cleanUp()
        awaitEvent<KingfisherDownloadDeletedEvent>("102")
        app.waitUntil { status("102") == KfDownloadStatus.NOT_DOWNLOADED }
        assertEquals(KfDownloadStatus.DOWNLOADED, status("104"))
        // Only 102 was finished, so exactly one download is removed and 104 stays.
        assertEquals("Removed 1 finished download", ShadowToast.getTextOfLatestToast())
    }
}
