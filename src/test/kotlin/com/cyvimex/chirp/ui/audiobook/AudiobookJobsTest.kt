package com.cyvimex.chirp.ui.audiobook

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.TestBackend
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.screenText
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The details screen shows ada's almanac and plays it from her saved place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class, qualifiers = "w411dp-h1600dp")
class AudiobookJobsTest {
    // Effects run on the main thread, as on a phone: the default test dispatcher would go on
    // navigating to the player from the thread a withContext(IO) ended on.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app get() = ApplicationProvider.getApplicationContext<StartedApp>()
    private val lighthouse = "101"

    @Test
    fun theDetailsShowTheBookAndPlayItFromItsSavedPlace() {
        fromDetails(signIn = true) {
            val details = compose.screenText()
            for (text in listOf("The Lighthouse Keeper's Almanac", "Mara Quill", "Tom Vesey", "50 sec", "Saltmarsh Audio")) {
                assertTrue(details, details.contains(text))
            }
            // Slowly, so Robolectric's quick audio lets the start be seen. ada's saved place, 14 s in: 8 s into Winter.
            app.singleton<PlayerActionsRepository>("playerActionsRepository").setSpeed(0.2f, CoroutineScope(Dispatchers.Main))
            compose.onNode(hasText("Play") and hasClickAction()).performClick()
            compose.assertPlaying(track = 1, fromMs = 8_000)
        }
    }

    /** A new activity, from home through the library to the almanac's details. */
    private fun fromDetails(signIn: Boolean = false, body: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        if (signIn) {
            compose.waitForText("Audiobook deals, every day")
            app.setNetwork(connected = true, unmetered = true)
            compose.signIn("ada@example.com", "listen123")
        }
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("My Library") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("My Library") and hasClickAction()).onFirst().performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasTestTag("Book $lighthouse Library Card")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("Book $lighthouse Library Card")).performClick()
        compose.waitForText("Publisher's description")
        body()
    }

    /** The player starts ada's almanac [fromMs] into [track]. */
    private fun ComposeTestRule.assertPlaying(track: Int, fromMs: Long) {
        val player = app.singleton<PlayerActionsRepository>("playerActionsRepository")
        fun position() = player.mediaController?.takeIf { controller ->
            val state = player.playerState.value
            state?.audiobookId == lighthouse && state.playbackState == PlayerActionsRepository.PlaybackState.STARTED &&
                controller.currentMediaItemIndex == track
        }?.currentPosition
        // Barely moving first, to see where it starts.
        app.clockStepMs = 1
        val start = app.await { mainClock.advanceTimeByFrame(); position() }
        assertTrue("started at $start", start in fromMs..fromMs + 1_500)
    }
}
