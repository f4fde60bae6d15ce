/*
 * Drives the home screen and the profile's streak view through the launched app, with one
 * signed-in user per test, and reads the screen as one joined string of every text and content
 * description. Each test launches MainActivity, waits for the sign-in screen's headline, signs in
 * through the UI and waits for home's content. Assertions then run on that joined string, which is
 * also passed as the failure message, so a failed check shows what was on screen. The streak test
 * also pushes player events into the app's broker before it opens the profile from the banner.
 */
package com.cyvimex.chirp.ui.home

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherMediaPositionUpdateEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStartedEvent
import com.cyvimex.chirp.screenText
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import java.time.Instant
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class HomeProfileJobsTest : StandInJobsTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Texts and content descriptions on screen, so labels set through semantics count too. */
    private fun ComposeTestRule.allText(): String {
        // Texts are collected depth-first, parent before children, so the labels of one card stay
        // adjacent in the joined string, which the " | " separated assertions below rely on.
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            // A node's Text holds a list of strings, and each one is added as its own entry.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { texts += it }
            node.children.forEach(::walk)
        }
        // The unmerged tree is walked, so texts inside merged clickable rows are each visited
        // instead of being folded into their parent.
        walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
        // Entries are joined with " | ", so a card titled A by B reads "A | by B".
        return texts.joinToString(" | ")
    }

    /**
     * Polls for up to 20 s until the substring appears anywhere in the joined text, content
     * descriptions included.
     */
    private fun ComposeTestRule.waitForAny(text: String) =
        waitUntil(20_000) { allText().contains(text) }

    @Test
    fun aUserWhoHasNotListenedYetSeesTheirRecentBooksAndOnlineTheirCountrysPlacements() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Audiobook deals, every day")
            // The connection is reported online and unmetered before sign-in, so home loads with
            // its online sections available.
            ApplicationProvider.getApplicationContext<StartedApp>().setNetwork(connected = true, unmetered = true)
            compose.signIn("dora@example.com", "pages2468")
            compose.waitForText("Welcome, Dora!")
            // Both titles must appear before the single snapshot below is taken, so the assertions
            // don't race home's loading.
            compose.waitForAny("Starlane Drifters")
            compose.waitForAny("Summer Listening")
            val home = compose.allText()
            assertTrue(home, home.contains("RECENT") && home.contains("Murder at the Harvest Fair"))
            // This user has no listening yet, so the continue card's heading must be absent.
            assertTrue(home, !home.contains("PICK UP WHERE YOU LEFT OFF"))
            // dora is in the US: the US placements, not Canada's.
            assertTrue(home, home.contains("NEW FOR YOU") && home.contains("Long books for long days") && !home.contains("Canadian Voices"))
            // The placements follow the connection: offline they go, and back online they return.
            val app = ApplicationProvider.getApplicationContext<StartedApp>()
            app.setNetwork(connected = false, unmetered = false)
            // The check goes both ways: the heading has to disappear while offline before it is
            // expected back online.
            compose.waitUntil(20_000) { !compose.allText().contains("NEW FOR YOU") }
            app.setNetwork(connected = true, unmetered = true)
            compose.waitForAny("NEW FOR YOU")
        }
    }

    @Test
    fun aUserWithNoBooksSeesTheEmptyBannerAndItsDealsLinkOpensTheDeals() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Audiobook deals, every day")
            compose.signIn("cleo@example.com", "chirp7890")
            compose.waitForText("Your first audiobook awaits. Find a great deal today.")
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Each call to nextStartedActivity pops one queued intent, so this drains any intents
            // started before the click and the wait below sees only the link's intent.
            while (shadowOf(app).nextStartedActivity != null) Unit
            compose.onNode(hasText("See today's deals") and hasClickAction()).performClick()
            var opened: Intent? = null
            compose.waitUntil(20_000) {
                // Keeps the first intent found, because each poll consumes what it reads.
                opened = opened ?: shadowOf(app).nextStartedActivity
                opened != null
            }
            // orEmpty keeps the assertion's message and checks working even if the intent has no
            // data.
            val url = opened!!.dataString.orEmpty()
            // The link must open a view intent whose URL contains both /home and
            // lead_browse_prompt.
            assertTrue(url, opened!!.action == Intent.ACTION_VIEW && url.contains("/home") && url.contains("lead_browse_prompt"))
        }
    }

    @Test
    fun aUserWithBooksIsWelcomedByNameWithTheContinueCardAndAStreakBannerThatOpensTheirStreaks() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Audiobook deals, every day")
            compose.signIn("ada@example.com", "listen123")
            compose.waitForText("Welcome, Ada!")
            // "streak" is matched as a substring, so any of the banner's wordings counts.
            compose.waitForAny("streak")
            val home = compose.allText()
            // The joined order proves that the heading, title and author are adjacent texts on the
            // continue card.
            assertTrue(home, home.contains("PICK UP WHERE YOU LEFT OFF | The Lighthouse Keeper's Almanac | by Mara Quill"))
            assertTrue(home, Regex("\\d+% Complete").containsMatchIn(home))
            // Listened 1, 2 and 3 days ago (and runs before): a streak banner, whichever kind the weekday gives.
            assertTrue(home, Regex("\\d+-(day|week) streak!|Keep your streak going").containsMatchIn(home))

            // 90 s of play today, as the player reports it, is recorded here and joins the server's days.
            val app = ApplicationProvider.getApplicationContext<StartedApp>()
            // Drops the sub-second part, so the two events below are exactly 90 s apart.
            val now = Instant.ofEpochSecond(Instant.now().epochSecond)
            // The events go straight into the active core's observable, as if the player emitted
            // them: a start 90 s ago, then a position update now.
            app.singleton<KingfisherCoreBrokerRepository>("kingfisherCoreBrokerRepository").coreBroker!!.activeCore().observable.run {
                onNext(KingfisherPlaybackStartedEvent("101", emittedAt = now.minusSeconds(90)))
                onNext(KingfisherMediaPositionUpdateEvent(20_000, "101", emittedAt = now))
            }
            // The banner is found by substring and click action, whatever wording it shows.
            compose.onNode(hasText("streak", substring = true) and hasClickAction()).performClick()
            // Three earlier days plus today's recorded play give a current streak of 4.
            compose.waitForAny("Current daily streak: 4 days")
            val profile = compose.allText()
            assertTrue(profile, profile.contains("Longest Daily Streak: 4 Days"))
            // The week strip (Sunday to Saturday) from the listened days: today and yesterday.
            val today = java.time.LocalDate.now()
            // Matches a ", completed" entry, then one more entry, then the day number as its own
            // entry; the trailing space or end stops a 1 from matching inside "| 12 ".
            assertTrue(profile, Regex(", completed \\| [^|]+ \\| ${today.dayOfMonth}( |${'$'})").containsMatchIn(profile))
            // The strip starts on Sunday, so on a Sunday yesterday falls outside it and is not
            // checked.
            if (today.dayOfWeek != java.time.DayOfWeek.SUNDAY) {
                val yesterday = today.minusDays(1).dayOfMonth
                assertTrue(profile, Regex(", completed \\| [^|]+ \\| $yesterday( |${'$'})").containsMatchIn(profile))
            }
        }
    }
}
