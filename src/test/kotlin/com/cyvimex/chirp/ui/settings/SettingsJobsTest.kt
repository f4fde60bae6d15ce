package com.cyvimex.chirp.ui.settings

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.TestBackend
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.screenText
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** Settings and the app-wide alerts, through the app from its start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class SettingsJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        const val ONBOARDING = "Audiobook deals, every day"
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

    private fun signInToHome() {
        compose.waitForText(ONBOARDING)
        compose.signIn("ada@example.com", "listen123")
        compose.waitForText("Lighthouse Keeper")
    }

    private fun click(text: String) {
        compose.waitForText(text)
        val node = compose.onNode(hasText(text, substring = true) and hasClickAction())
        try {
            node.performScrollTo()
        } catch (notInAScrollingList: AssertionError) {
        }
        node.performClick()
    }

    private fun openSettings() {
        click("Profile")
        click("Settings")
    }

    @Test
    fun signingOutFromSettingsReturnsToOnboarding() {
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            click("Log out (ada@example.com)")
            compose.waitForText(ONBOARDING)
        }
    }

    @Test
    fun anExpiredTokenSignsTheUserOutWhenTheAppNextCallsTheServer() {
        ActivityScenario.launch(MainActivity::class.java).use { signInToHome() }
        val token = Session(ApplicationProvider.getApplicationContext()).pelderaToken
        assertNotNull(token)
        server.expireToken(token!!)
        ActivityScenario.launch(MainActivity::class.java).use { compose.waitForText(ONBOARDING) }
    }

    @Test
    fun aServerRequiringANewerVersionShowsTheUnsupportedVersionScreen() {
        server.setVersions("6.0.0", "6.0.0")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                try {
                    compose.waitForText("This version of Chirp (5.20.1) is no longer supported")
                } catch (e: Throwable) {
                    println("VERSION SCREEN: " + compose.screenText()); throw e
                }
            }
        } finally {
            server.setVersions("5.0.0", "5.20.1")
        }
    }

    @Test
    fun aServerMessageShowsWhenTheAppReturnsAndIsDismissed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            signInToHome()
            Thread.sleep(20)
            server.postMessage("Maintenance tonight at ten")
            scenario.recreate()
            compose.waitForText("Maintenance tonight at ten")
            click("Dismiss")
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Maintenance tonight at ten").fetchSemanticsNodes().isEmpty()
            }
        }
    }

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
            compose.waitUntil(10_000) { isSelected("System") }
            click("On")
            compose.waitUntil(10_000) { isSelected("On") }
        }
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
            assertTrue(!isSelected("On") && !isSelected("System"))
        }
    }

    @Test
    fun theWifiOnlyToggleChangesWhatTheDownloadCodeReads() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The database instance the app's download code reads its settings from.
        fun wifiOnly() = runBlocking { KingfisherDatabase.getDatabaseInstance(context).appConfigDao().getWifiOnlySetting() }
        val toggle = "Download over Wi-Fi only"
        fun shown() = compose.onNode(hasText(toggle) and hasClickAction()).fetchSemanticsNode()
            .config.getOrNull(SemanticsProperties.StateDescription)
        fun shownMatchesStored() = shown() == if (wifiOnly()) "enabled" else "disabled"
        ActivityScenario.launch(MainActivity::class.java).use {
            signInToHome()
            openSettings()
            compose.waitForText(toggle)
            compose.waitUntil(10_000) { shownMatchesStored() }
            val before = wifiOnly()
            click(toggle)
            compose.waitUntil(10_000) { wifiOnly() != before && shownMatchesStored() }
            click(toggle)
            compose.waitUntil(10_000) { wifiOnly() == before }
        }
    }
}
