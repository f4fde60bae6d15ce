/*
 * Plays ada's first book in the running app and checks the player's controls, speed overlay,
 * bookmarks, sleep timer, drive mode and miniplayer. inPlayer first resets the book's saved
 * position and finished state and sets the slowest speed in the app's database. It then installs a
 * test WorkManager whose workers run on a dispatcher the test advances, signs in, opens the player
 * from home's card and waits until playback has started. Next it sets the app's clock step to
 * zero, runs the body, and stops the player afterwards, pass or fail. Positions are read from the
 * media controller and compared within 1.5 s.
 */
package com.cyvimex.chirp.ui.player

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository.PlaybackState
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.io
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookPosition
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import java.time.Instant
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player, its speed, sleep timer and drive mode, and the miniplayer, through the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class, qualifiers = "w411dp-h1600dp")
class PlayerScreenJobsTest : StandInJobsTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * These getters re-read the app and its singletons on every use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<StartedApp>()
    private val player get() = app.singleton<PlayerActionsRepository>("playerActionsRepository")
    /**
     * Throws if the player has no state yet.
     */
    private val state get() = player.playerState.value!!.playbackState
    /** Where the player is in the book: its chapter's start plus the place in the chapter. */
    private val bookMs get() = player.mediaController!!.let { it.currentMediaItem!!.mediaMetadata.extras!!.getLong("offsetFromBookStartMs") + it.currentPosition }

    /** The sleep timer workers' clock: WorkManager runs them on it, and the test moves it. */
    private val timers = StandardTestDispatcher()

    @Test
    fun thePlayerPlaysPausesSeeksJumpsAndSkipsChaptersShowingTheBooksProgress() = inPlayer {
        // The progress line shows the percent complete and the minutes left.
        assertTrue(allText(), Regex("""\d+% complete \| \d min left""").containsMatchIn(allText()))
        tap(hasTestTag("Pause"))
        // Pause must stop the player before the chapters are stepped through.
        app.waitUntil { state == PlaybackState.STOPPED }
        // The held player is wherever the fast audio left it: back chapter by chapter to the first.
        val controller = player.mediaController!!
        // Steps back one chapter at a time and waits for each index change before the next tap.
        while (controller.currentMediaItemIndex > 0) {
            val chapter = controller.currentMediaItemIndex
            tap(hasContentDescription("Previous chapter"))
            app.waitUntil { controller.currentMediaItemIndex == chapter - 1 }
        }
        waitForText("Opening Credits")
        assertNear(0, bookMs, "Opening Credits' start")
        tap(hasContentDescription("Next chapter"))
        // The next chapter starts 6 s into the book, so Opening Credits is about 6 s long.
        app.waitUntil { near(6_000, bookMs) }
        waitForText("Winter")

        // The slider takes a position within the chapter: 15 s into Winter is 6000 + 15000 = 21000
        // in the book.
        onNode(hasTestTag("Position Slider")).performSemanticsAction(SemanticsActions.SetProgress) { it(15_000f) }
        app.waitUntil { near(21_000, bookMs) }
        tap(hasContentDescription("Jump back 15 seconds"))
        // Jumping 15 s back from 21000 lands on Winter's start, at 6000.
        app.waitUntil { near(6_000, bookMs) }
        tap(hasContentDescription("Jump forward 15 seconds"))
        app.waitUntil { near(21_000, bookMs) }
        tap(hasContentDescription("Next chapter"))
        // Winter runs from 6000 to 26000, where Spring begins.
        app.waitUntil { near(26_000, bookMs) }
        waitForText("Spring")

        // The clock steps again before Play, and Play must bring the player back to started.
        app.clockStepMs = 1
        tap(hasTestTag("Play"))
        app.waitUntil { state == PlaybackState.STARTED }
    }

    @Test
    fun theSpeedOverlaySetsTheSpeedWhichIsKept() = inPlayer {
        // The speed button reads 0.2 × because inPlayer set that speed.
        tap(hasText("0.2 ×"))
        // Sets the group's progress to 0.5, the speed wanted.
        onNode(hasTestTag("playback speed controls group")).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        tap(hasTestTag("playback speed controls"))
        waitForText("0.5 ×")
        // The controller must play at the new speed, and the app config must store it, so the
        // speed is kept.
        app.waitUntil { player.mediaController!!.playbackParameters.speed == 0.5f }
        assertEquals(0.5f, io { app.singleton<AppConfigDao>("provideAppConfigDao").getPlayerSpeed() })
    }

    @Test
    fun aBookmarkAddedInThePlayerIsKept() = inPlayer {
        val bookmarks = app.singleton<BookmarkDao>("provideBookmarkDao")
        // Each call reads the current bookmark offsets for book 101 once from the flow.
        fun offsets() = io { bookmarks.watchBookmarks("101").first().map { it.overallOffset } }
        val before = offsets()
        // The bookmark goes where the player shows ada to be, the place the app keeps.
        val at = io { app.singleton<UserDataDao>("provideUserDataDao").getUserAudiobookPosition("101")!!.overallOffset }
        tap(hasContentDescription("Add bookmark"))
        app.waitUntil { offsets().size == before.size + 1 }
        // Removing the old offsets leaves only the new one, which must equal the kept position.
        assertEquals(listOf(at), offsets() - before.toSet())
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDurationSleepTimerCountsDownAndPauses() = inPlayer {
        tap(hasContentDescription("Sleep timer"))
        tap(hasText("5 min"))
        // runCurrent inside the poll lets the worker's pending work run before each check for
        // 05:00.
        app.waitUntil { timers.scheduler.runCurrent(); onAllNodes(hasTestTag("Sleep timer value") and hasText("05:00"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // One minute on the test clock takes the display from 05:00 to 04:00, with the book still
        // playing.
        timers.scheduler.advanceTimeBy(60_000)
        timers.scheduler.runCurrent()
        app.waitUntil { onAllNodes(hasTestTag("Sleep timer value") and hasText("04:00"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(PlaybackState.STARTED, state)
        // Another 240 s makes the full 300 s, after which the player stops and the timer is
        // cleared.
        timers.scheduler.advanceTimeBy(240_000)
        app.waitUntil { timers.scheduler.runCurrent(); state == PlaybackState.STOPPED && player.sleepTimer.value == null }
    }

    @Test
    fun driveModeShowsItsOwnLayoutAndLeavesIt() = inPlayer {
        // The second clickable node with no text or description toggles drive mode; the same index
        // leaves it below.
        onAllNodes(hasClickAction() and unlabelled)[1].performClick()
        waitUntil(10_000) { onAllNodes(hasTestTag("Player Drive Mode Screen")).fetchSemanticsNodes().isNotEmpty() }
        // Drive mode shows the time left as minus minutes and seconds.
        assertTrue(allText(), Regex("""-00:\d\d""").containsMatchIn(allText()))
        for (label in listOf("Jump back 15 seconds", "Add bookmark", "Jump forward 15 seconds", "Play or pause")) onNode(hasContentDescription(label)).assertExists()
        // Drive mode has no Next chapter control.
        assertTrue(onAllNodes(hasContentDescription("Next chapter")).fetchSemanticsNodes().isEmpty())
        onAllNodes(hasClickAction() and unlabelled)[1].performClick()
        waitUntil(10_000) { onAllNodes(hasTestTag("Player Screen")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theMiniplayerShowsThePlayingBookPausesAndOpensThePlayer() = inPlayer {
        // The first unlabelled clickable node leaves the player and returns home.
        onAllNodes(hasClickAction() and unlabelled)[0].performClick()
        waitForText("Welcome, Ada!")
        // Home shows no miniplayer row, though the library does.
        assertTrue(onAllNodes(hasTestTag("Miniplayer row")).fetchSemanticsNodes().isEmpty())
        onAllNodes(hasText("My Library") and hasClickAction()).onFirst().performClick()
        waitUntil(10_000) { allText().contains("Now playing: The Lighthouse Keeper's Almanac") }
        tap(hasTestTag("Pause"))
        app.waitUntil { state == PlaybackState.STOPPED }
        onNode(hasTestTag("Play")).assertExists()
        // The row is found by its click action's label.
        tap(SemanticsMatcher("opens the player") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "open the player" })
        waitUntil(10_000) { onAllNodes(hasTestTag("Player Screen")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Matches nodes that have neither a content description nor any text.
     */
    private val unlabelled = SemanticsMatcher("no label") {
        it.config.getOrNull(SemanticsProperties.ContentDescription) == null && it.config.getOrNull(SemanticsProperties.Text) == null
    }

    private fun ComposeTestRule.tap(matcher: SemanticsMatcher) {
        // Waits up to 10 s for a match; onNode then requires exactly one.
        waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        onNode(matcher).performClick()
    }

    /**
     * Within 1.5 s either way: 22_400 is near 21_000, but 22_600 is not.
     */
    private fun near(expected: Long, actual: Long) = kotlin.math.abs(expected - actual) <= 1_500
    private fun near(expected: Int, actual: Long) = near(expected.toLong(), actual)
    /**
     * The failure message carries the actual position.
     */
    private fun assertNear(expected: Int, actual: Long, what: String) = assertTrue("$what: $actual", near(expected, actual))

    /** The text and content descriptions of every window (the screen and any dialog). */
    private fun ComposeTestRule.allText() = onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        .joinToString(" || ") { root ->
            val texts = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                // Content descriptions are collected too, so icon-only controls show up in failure
                // messages.
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { texts += it }
                node.children.forEach(::walk)
            }
            walk(root)
            texts.joinToString(" | ")
        }

    /** ada plays the Lighthouse Keeper from home's card, which opens the player. */
    private fun inPlayer(body: ComposeTestRule.() -> Unit) {
        // The app's database outlives each test's app (one instance per process): put ada back where the seed has her.
        io {
            app.singleton<UserDataDao>("provideUserDataDao").run {
                // Book 101 goes back to the seeded 14 s position.
                insertUserAudiobookPosition(UserAudiobookPosition("101", Instant.parse("2025-06-01T18:30:00Z").epochSecond, 14_000))
                // Clears finishedAt if an earlier test left the book finished.
                getUserAudiobookAttributes("101")?.let { updateUserAudiobookAttributes(it.copy(finishedAt = null)) }
            }
            // The slowest speed, so the player is seen playing before the fast audio runs off the book's end.
            app.singleton<AppConfigDao>("provideAppConfigDao").setPlayerSpeed(0.2f)
        }
        // Runs before the launch, so the app's WorkManager runs its workers on timers; it is built
        // from the app's own configuration.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setWorkerCoroutineContext(timers).build())
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Audiobook deals, every day")
            compose.signIn("ada@example.com", "listen123")
            compose.waitForText("Lighthouse Keeper")
            // The connection is reported online after sign-in and before the card is tapped.
            app.setNetwork(connected = true, unmetered = true)
            compose.tap(hasTestTag("Active Audiobook Card"))
            try {
                // Waits for both the player screen and a started state, so the body begins with
                // playback under way.
                app.waitUntil { compose.onAllNodes(hasTestTag("Player Screen")).fetchSemanticsNodes().isNotEmpty() && state == PlaybackState.STARTED }
                // Audio runs far faster than the clock (the book's tracks in a few steps): hold the player where it is.
                app.clockStepMs = 0
                compose.body()
            } catch (e: Throwable) {
                throw AssertionError("Screen: " + compose.allText(), e)
            } finally {
                // In finally, so playback never outlives the test, whether it passes or fails.
                app.stopPlayer()
            }
        }
    }
}
