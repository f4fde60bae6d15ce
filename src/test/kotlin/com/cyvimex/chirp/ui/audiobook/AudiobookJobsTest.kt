package com.cyvimex.chirp.ui.audiobook

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.screenText
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ada's almanac played from its details, a chosen chapter and a bookmark; each opens the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class, qualifiers = "w411dp-h1600dp")
class AudiobookJobsTest : StandInJobsTest() {
    // Effects run on the main thread, as on a phone: the default test dispatcher would go on
    // navigating to the player from the thread a withContext(IO) ended on.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    private val app get() = ApplicationProvider.getApplicationContext<StartedApp>()
    private val lighthouse = "101"
    private val player get() = app.singleton<PlayerActionsRepository>("playerActionsRepository")

    @Test
    fun theDetailsShowTheBookAndPlayItFromItsSavedPlace() = fromDetails {
        val details = compose.screenText()
        for (text in listOf("The Lighthouse Keeper's Almanac", "Mara Quill", "Tom Vesey", "50 sec", "Saltmarsh Audio")) {
            assertTrue(details, details.contains(text))
        }
        // ada's saved place, 14 s in: 8 s into Winter.
        compose.assertPlaysFrom(track = 1, fromMs = 8_000) { compose.onNode(hasText("Play") and hasClickAction()).performClick() }
    }

    @Test
    fun aChapterChosenInTheMenuPlaysFromItsStart() = fromDetails {
        compose.openMenu("Chapters")
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("Spring List Item"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.assertPlaysFrom(track = 2, fromMs = 0) { compose.onNode(hasTestTag("Spring List Item"), useUnmergedTree = true).performClick() }
    }

    @Test
    fun aBookmarkPlaysFromItsPlace() = fromDetails {
        compose.openMenu("Bookmarks")
        // Newest first: the bookmark 21 s in, 15 s into Winter.
        compose.waitForText("June 01, 2025")
        compose.assertPlaysFrom(track = 1, fromMs = 15_000) { compose.onAllNodes(hasText("Play") and hasClickAction()).onFirst().performClick() }
    }

    /** A new activity where ada, signed in, goes from home through the library to the almanac's details. */
    private fun fromDetails(body: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        compose.waitForText("Audiobook deals, every day")
        app.setNetwork(connected = true, unmetered = true)
        compose.signIn("ada@example.com", "listen123")
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("My Library") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("My Library") and hasClickAction()).onFirst().performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasTestTag("Book $lighthouse Library Card")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("Book $lighthouse Library Card")).performClick()
        compose.waitForText("Publisher's description")
        body()
        app.stopPlayer()
    }

    private fun ComposeTestRule.openMenu(item: String) {
        onNode(hasTestTag("More options")).performClick()
        waitForText("Mark as")
        onNode(hasText(item) and hasClickAction()).performClick()
    }

    /** After [start], the player screen opens and plays ada's almanac from [fromMs] into [track]. */
    private fun ComposeTestRule.assertPlaysFrom(track: Int, fromMs: Long, start: () -> Unit) {
        val controller = player.mediaController!!
        var first: Pair<Int, Long>? = null
        var played = false
        // Robolectric renders audio far ahead of its clock: see where the session puts the book's tracks first.
        controller.addListener(object : Player.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                if (first == null && timeline.windowCount > 1) first = controller.currentMediaItemIndex to controller.currentPosition
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                played = played || isPlaying
            }
        })
        start()
        val (startTrack, startMs) = app.await { mainClock.advanceTimeByFrame(); first }
        assertTrue("started at $startMs in track $startTrack", startTrack == track && startMs in fromMs..fromMs + 1_500)
        app.waitUntil { played }
        waitUntil(10_000) { onAllNodes(hasTestTag("Position Slider")).fetchSemanticsNodes().isNotEmpty() }
    }
}
