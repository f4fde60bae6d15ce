/*
 * Drives the whole app under Robolectric, one ActivityScenario launch at a time. It finds elements
 * by their visible text and reads toggle and selection states from the Compose semantics tree.
 * Most tests sign in through the start screen and then check the result on screen. Where a setting
 * matters beyond the screen, they also check the app's Room tables through the KingfisherDatabase
 * DAOs, or what the test server recorded. Sign-in survives closing a scenario, so later launches
 * in the same test go straight to the home screen, and tests that change the server's versions or
 * flags restore them in a finally block.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.screenText
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import java.net.HttpURLConnection
import java.net.URL
import android.content.Intent
import com.cyvimex.chirp.io
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Settings and the app-wide alerts, through the app from its start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class SettingsJobsTest : StandInJobsTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // Text of the signed-out start screen; waiting for it is how the tests tell that the app
        // holds no session.
        const val ONBOARDING = "Audiobook deals, every day"
    }

    /**
     * Needs a signed-out start, since it first waits for the start screen; it returns once the
     * text "Lighthouse Keeper" shows, which the tests use as the sign that the signed-in home
     * screen is up.
     */
    private fun signInToHome() {
        compose.waitForText(ONBOARDING)
        compose.signIn("ada@example.com", "listen123")
        compose.waitForText("Lighthouse Keeper")
    }

    /**
     * Matches by substring among clickable nodes only, so the text must pick out exactly one
     * clickable node or the click fails; waiting for the text first covers screens still loading.
     */
    private fun click(text: String) {
        compose.waitForText(text)
        val node = compose.onNode(hasText(text, substring = true) and hasClickAction())
        // performScrollTo fails with an AssertionError when no ancestor can scroll, and such a
        // node is then clicked where it is.
        try {
            node.performScrollTo()
        } catch (notInAScrollingList: AssertionError) {
        }
        node.performClick()
    }

    private fun openSettings() {
        // Settings is reached through Profile; each step waits for its label, so this works
        // straight after a screen change.
        click("Profile")
        click("Settings")
    }

    @Test
    fun signingOutFromSettingsReturnsToOnboarding() {
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            // The label carries the signed-in address, so matching it also checks that Settings
            // shows the account just used.
            click("Log out (ada@example.com)")
            compose.waitForText(ONBOARDING)
        }
    }

    @Test
    fun anExpiredTokenSignsTheUserOutWhenTheAppNextCallsTheServer() {
        ActivityScenario.launch(MainActivity::class.java).use { signInToHome() }
        // Read after the first scenario has closed, from a new Session on the application context,
        // so this is the token that sign-in saved.
        val token = Session(ApplicationProvider.getApplicationContext()).pelderaToken
        assertNotNull(token)
        server.expireToken(token!!)
        // No sign-in step follows: the relaunch reaches the start screen only if the app drops its
        // session once the server rejects the token.
        ActivityScenario.launch(MainActivity::class.java).use { compose.waitForText(ONBOARDING) }
    }

    @Test
    fun aServerRequiringANewerVersionShowsTheUnsupportedVersionScreen() {
        // 6.0.0 is above the app's 5.20.1, so the app falls below the server's minimum.
        server.setVersions("6.0.0", "6.0.0")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                try {
                    compose.waitForText("This version of Chirp (5.20.1) is no longer supported")
                } catch (e: Throwable) {
                    // Prints the whole screen's text before rethrowing, so a failure shows which
                    // screen appeared instead.
                    println("VERSION SCREEN: " + compose.screenText()); throw e
                }
                // With no Play Store app to open, the update button leaves the screen as it is.
                shadowOf(app).checkActivities(true)
                compose.onAllNodesWithText("Update app").onFirst().performClick()
                compose.waitForText("This version of Chirp (5.20.1) is no longer supported")
            }
        } finally {
            // Restores 5.0.0 and 5.20.1, under which the app's 5.20.1 is neither below the minimum
            // nor behind the latest; being in finally, this runs even when a wait above fails.
            server.setVersions("5.0.0", "5.20.1")
        }
    }

    @Test
    fun aServerMessageShowsWhenTheAppReturnsAndIsDismissed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            signInToHome()
            // The short pause separates the message's creation time from the moment the app last
            // asked for messages after sign-in, so the message counts as newer than that check.
            Thread.sleep(20)
            server.postMessage("Maintenance tonight at ten")
            // Recreating the activity plays the part of the app coming back, which is when the
            // message should appear.
            scenario.recreate()
            compose.waitForText("Maintenance tonight at ten")
            click("Dismiss")
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Maintenance tonight at ten").fetchSemanticsNodes().isEmpty()
            }
        }
    }

    /**
     * Selection is read from the accessibility label of the option's click action, which holds
     * "Currently selected" for the chosen one; hasText is exact here, so "On" does not match a
     * longer label.
     */
    private fun isSelected(option: String) = compose.onAllNodes(
        hasText(option) and SemanticsMatcher("currently selected") {
            it.config.getOrNull(SemanticsActions.OnClick)?.label?.contains("Currently selected") == true
        }
    ).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theChosenDarkModeIsKeptWhenTheAppReopens() {
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            click("Dark mode")
            // Before any choice the selected option is System.
            compose.waitUntil(10_000) { isSelected("System") }
            click("On")
            compose.waitUntil(10_000) { isSelected("On") }
        }
        // Launched again without signing in, so the chosen mode must come back from storage rather
        // than from the closed activity.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Lighthouse Keeper")
            openSettings()
            click("Dark mode")
            compose.waitUntil(10_000) { isSelected("On") }
            click("Off")
            compose.waitUntil(10_000) { isSelected("Off") }
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Lighthouse Keeper")
            openSettings()
            click("Dark mode")
            compose.waitUntil(10_000) { isSelected("Off") }
            // Besides Off being selected, neither other option may be, so exactly one of the three
            // is marked.
            assertTrue(!isSelected("On") && !isSelected("System"))
        }
    }

    /**
     * Both are getters, so every use looks up the application and its database DAO afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<StartedApp>()
    private val appConfig get() = KingfisherDatabase.getDatabaseInstance(app).appConfigDao()

    /**
     * A snapshot with substring matching and no waiting; callers wait on it or give the app idle
     * time first.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** A settings toggle's state as the screen tells it: "enabled" or "disabled". */
    private fun toggleState(text: String) = compose.onNode(hasText(text) and hasClickAction()).fetchSemanticsNode()
        .config.getOrNull(SemanticsProperties.StateDescription)

    /** Flips a toggle and back, checking each time that the screen and what the download code reads ([stored]) agree. */
    private fun flipTwice(toggle: String, stored: () -> Boolean) {
        // A stored true must show as "enabled" and false as "disabled".
        fun shownMatchesStored() = toggleState(toggle) == if (stored()) "enabled" else "disabled"
        compose.waitForText(toggle)
        // Waiting for screen and storage to agree first keeps before from being read while the
        // setting is still loading.
        compose.waitUntil(10_000) { shownMatchesStored() }
        val before = stored()
        click(toggle)
        // The first click must change what is stored and also bring the screen's state along with
        // it.
        compose.waitUntil(10_000) { stored() != before && shownMatchesStored() }
        click(toggle)
        // The second click restores the starting value, so the test leaves the setting as it found
        // it.
        compose.waitUntil(10_000) { stored() == before && shownMatchesStored() }
    }

    @Test
    fun theWifiOnlyToggleChangesWhatTheDownloadCodeReads() {
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            flipTwice("Download over Wi-Fi only") { runBlocking { appConfig.getWifiOnlySetting() } }
        }
    }

    @Test
    fun theAutomaticAndRemoveFinishedDownloadTogglesChangeWhatTheDownloadCodeReads() {
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            flipTwice("Automatic downloads") { runBlocking { appConfig.getAutomaticDownloadsSetting() } }
            // Removal is stored as the time it was turned on; a null time counts as off.
            flipTwice("Remove finished downloads") { io { appConfig.getRemoveFinishedDownloadsEnabledAt() } != null }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun aFirstFinishedDownloadBringsTheCleanupPromptWhoseYesTurnsRemovalOn() {
        // As on a fresh install: never prompted, removal off.
        io { appConfig.updateHasBeenPromptedForDownloadCleaning(false); appConfig.disableRemoveFinishedDownloadsSetting() }
        // Robolectric reports no free storage unless told; a phone would have some.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            app.setNetwork(connected = true, unmetered = true)
            click("My Library")
            // The library loads after navigation, so the card's test tag is awaited before it is
            // clicked.
            compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("Book 102 Library Card")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasTestTag("Book 102 Library Card")).performClick()
            compose.waitForText("Publisher's description")
            compose.onNode(hasText("Download") and hasClickAction()).performScrollTo().performClick()
            val ud = KingfisherDatabase.getDatabaseInstance(app).userDataDao()
            // Up to a minute for the book to finish downloading and the cleanup prompt to show;
            // its "Not now" button is how the test spots it.
            app.waitUntil(60_000) { shown("Not now") }
            assertTrue(shown("Free up space by removing downloads of audiobooks you've finished"))
            compose.onNode(hasText("Remove") and hasClickAction()).performClick()
            // Passes only once removal has a start time and the prompt has closed, so answering
            // Remove did both.
            app.waitUntil { io { appConfig.getRemoveFinishedDownloadsEnabledAt() } != null && !shown("Not now") }
            assertTrue(runBlocking { appConfig.getHasBeenPromptedForDownloadCleaning() })
            // Turning removal on again while a finished book is downloaded offers to remove it now.
            openSettings()
            // The prompt turned removal on, so this first click turns it off; the wait confirms
            // that before the second click turns it on again.
            click("Remove finished downloads")
            app.waitUntil { io { appConfig.getRemoveFinishedDownloadsEnabledAt() } == null }
            click("Remove finished downloads")
            compose.waitForText("You have 1 finished audiobook downloaded")
            compose.onNode(hasText("Remove") and hasClickAction()).performClick()
            // A missing row for book 102 gives null and keeps the wait going, like any status
            // other than NOT_DOWNLOADED.
            app.waitUntil { io { ud.getUserAudiobookAttributes("102") }?.downloadStatus == KfDownloadStatus.NOT_DOWNLOADED }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun playingABookToItsEndAsksForAReviewAndRecordsThePromptSeen() {
        val userData = KingfisherDatabase.getDatabaseInstance(app).userDataDao()
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            app.setNetwork(connected = true, unmetered = true)
            // Ada's book in progress, 36 seconds from its end.
            click("My Library")
            compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("Book 101 Library Card")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasTestTag("Book 101 Library Card")).performClick()
            compose.waitForText("Publisher's description")
            compose.onAllNodes(hasTestTag("Play")).onFirst().performClick()
            app.clockStepMs = 200
            // Up to 90 seconds for playback to reach the end and the review prompt to show.
            app.waitUntil(90_000) { shown("Enjoying Chirp?") }
            // The prompt alone is not enough: book 101's local row must also record the book as
            // finished and the prompt as seen; a missing row counts as false.
            app.waitUntil { io { userData.getUserAudiobookAttributes("101") }?.run { finishedAt != null && bookReviewPromptSeenAt != null } == true }
            click("Not now")
            compose.waitUntil(10_000) { !shown("Enjoying Chirp?") }
        }
        markUnfinishedOnTheServer("101")
    }

    /** Leaves the book unfinished for the other tests, through the server's own API. */
    private fun markUnfinishedOnTheServer(audiobookId: String) {
        // Talks to the server directly, outside the app, with a token newly issued for the same
        // account.
        val connection = URL(server.apiRoot + "/graphql").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer ${server.issueToken("ada@example.com")}")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            // Only the operation name and variables are sent, so the server has to pick the
            // operation by its name.
            it.write("""{"operationName":"markAudiobookUnfinishedMutation","variables":{"id":"$audiobookId"}}""".toByteArray())
        }
        // Reading the response completes the exchange; HttpURLConnection throws here on an error
        // status, so a failed reset fails the test.
        connection.inputStream.use { it.readBytes() }
    }

    @Test
    fun pushPreferencesLoadFromTheServerAndSavedChangesAreKeptThere() {
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            click("Push notifications")
            compose.waitForText("Listening reminders")
            // The states come from the server when the screen opens; waiting for the last toggle's
            // label first means all three are drawn before they are read.
            assertEquals(listOf("enabled", "enabled", "disabled"),
                listOf("Daily deals", "New releases in your categories", "Listening reminders").map(::toggleState))
            click("Daily deals")
            click("Listening reminders")
            compose.onNode(hasText("Save") and hasClickAction()).performScrollTo().performClick()
            // The server's set for the account must equal exactly these two ids, so a save
            // carrying only one of the two changes keeps the wait going.
            compose.waitUntil(10_000) { server.pushSubscriptions("ada@example.com") == setOf("2", "3") }
        }
    }

    /** The next link the app asked Android to view. */
    private fun openedLink() = app.await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }.data!!

    @Test
    fun settingsLinksOpenAndALinkNoAppCanOpenShowsTheAlertOnce() {
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            click("FAQs and support")
            // The app adds app=android to the support link.
            assertEquals("https://support.publisher.example?app=android", openedLink().toString())
            click("Privacy policy")
            // Only host, path segments and the app parameter are compared, so the scheme and any
            // other parameters may vary.
            openedLink().let { assertEquals("www.audiostore.example [privacypolicy] android", "${it.host} ${it.pathSegments} ${it.getQueryParameter("app")}") }
            // From here startActivity throws for an intent that no activity resolves, so the next
            // link fails to open.
            shadowOf(app).checkActivities(true)
            click("Terms of service")
            compose.waitForText("Unable to Open Link")
            compose.onNode(hasText("Ok") and hasClickAction()).performClick()
            compose.waitUntil(10_000) { !shown("Unable to Open Link") }
        }
        // Dismissed, it stays hidden until the next link fails, also when the app is next opened.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Lighthouse Keeper")
            // A check that something is absent needs idle time first, or an alert still on its way
            // would pass unseen.
            app.idleFor(500)
            assertTrue(!shown("Unable to Open Link"))
        }
    }

    @Test
    fun theDevMenuShowsOnlyWhileTheServerFlagIsOnAndListsTheFlags() {
        val switches = KingfisherDatabase.getDatabaseInstance(app).remoteFeatureSwitchDao()
        // True only once a stored switch with that name holds the given value; with no such
        // switch, both stored(true) and stored(false) are false.
        fun stored(enabled: Boolean) = io { switches.getAllRemoteFeatureSwitches() }
            .any { it.name == "zazu_show_dev_menu" && it.enabled == enabled }
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            // Waiting until the switch is stored as off shows the flags have synced, so the menu's
            // absence below does not just mean flags not yet loaded.
            app.waitUntil { stored(false) }
            openSettings()
            compose.waitForText("Log out (ada@example.com)")
            app.idleFor(300)
            assertTrue(!shown("Go To Dev Menu"))
        }
        // Turned on between launches, so the next launch has to fetch the new value.
        server.setFeatureFlag("zazu_show_dev_menu", true)
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForText("Lighthouse Keeper")
                app.waitUntil { stored(true) }
                openSettings()
                click("Go To Dev Menu")
                click("View remote feature switches")
                compose.waitForText("zazu_show_dev_menu")
                // A second flag name shows that the list holds the server's flags in general, not
                // only the one that opened the menu.
                compose.waitForText("zazu_log_missing_download_manager")
            }
        } finally {
            server.setFeatureFlag("zazu_show_dev_menu", false)
        }
    }

    @Test
    fun aServerRecommendingANewerVersionShowsTheUpdateAlert() {
        // 5.21.0 is ahead of the app's 5.20.1 while 5.0.0 stays below it, so an update is
        // available but not required.
        server.setVersions("5.0.0", "5.21.0")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForText("A new version of Chirp is available")
                compose.onNode(hasText("OK") and hasClickAction()).performClick()
                compose.waitUntil(10_000) { !shown("A new version of Chirp is available") }
                assertTrue(!shown("is no longer supported"))
            }
        } finally {
            server.setVersions("5.0.0", "5.20.1")
        }
    }
}
