/*
 * Drives the app's sign-in, sign-up and password recovery screens under Robolectric through
 * Compose test nodes, against the test server held by StandInJobsTest. Every test launches
 * MainActivity through launch, waits for the onboarding screen and then runs its steps. signUp
 * fills the form in field order, and followedTags or the server's own helpers read back what the
 * server stored. The attribution test passes a conversion result to the app's AppsFlyer listener
 * by reflection. It waits until app_config holds the source before signing up, so the sign-up
 * request carries it.
 */
package com.cyvimex.chirp.ui.auth

import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.appsflyer.AFConversionListener
import com.cyvimex.chirp.appsflyer.AppsFlyerService
import com.cyvimex.chirp.io
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in failure, sign-up into category selection, a taken e-mail or bad phone, attribution, password recovery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class, qualifiers = "w411dp-h1600dp")
class AuthJobsTest : StandInJobsTest() {
    /**
     * An empty rule, because each test launches its own activity through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * use closes the scenario and its activity once the block returns or throws.
     */
    private fun launch(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        // Every test starts from the onboarding screen this text marks.
        compose.waitForText("Audiobook deals, every day")
        block()
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() = launch {
        compose.signIn("ada@example.com", "wrong-password")
        compose.waitForText("The email or password you entered is incorrect.")
        // After a failed sign-in, none of the library's content is shown.
        assertTrue(compose.onAllNodesWithText("Lighthouse Keeper", substring = true).fetchSemanticsNodes().isEmpty())
        // Typing recomposes the fields; each stays one autofill node.
        val view = (compose.onRoot().fetchSemanticsNode().root as ViewRootForTest).view
        // Reads the view's autofill tree by reflection. Two children means the email and password
        // fields each registered exactly once.
        assertEquals(2, (view.javaClass.getMethod("getAutofillTree").invoke(view) as AutofillTree).children.size)
    }

    /** From onboarding to the sign-up form, filled in with [email], a valid password and any [phone] (consenting to texts). */
    private fun ComposeTestRule.signUp(email: String, phone: String? = null) {
        onNodeWithText("Sign up for free").performClick()
        waitForText("Create your free Chirp account")
        // Relies on the form's text fields coming in this order: first name, last name, email,
        // password.
        val fields = onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Erin")
        fields[1].performTextInput("Explorer")
        fields[2].performTextInput(email)
        fields[3].performTextInput("newpass123")
        if (phone != null) {
            // The phone field is found by its content description and scrolled into view before
            // typing.
            onNode(hasSetTextAction() and hasContentDescription("Phone number")).performScrollTo().performTextInput(phone)
            // Waits until the opt-in checkbox is composed before scrolling to it.
            waitUntil(10_000) { onAllNodes(hasTestTag("SMS opt-in checkbox")).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasTestTag("SMS opt-in checkbox")).performScrollTo().performClick()
        }
        // The button is scrolled into view first, as on a small screen.
        onNode(hasText("Create account") and hasClickAction()).performScrollTo().performClick()
    }

    @Test
    fun signUpLeadsToCategorySelectionWhoseChoicesAreSavedBeforeHome() = launch {
        compose.signUp("erin@example.com")
        compose.waitForText("Which genres do you like?")
        compose.waitForText("History")
        compose.onNode(hasText("History") and hasClickAction()).performClick()
        compose.onNode(hasText("Save and continue") and hasClickAction()).performClick()
        compose.waitForText("Your first audiobook awaits")
        // Gets a token for the new account, which only succeeds if sign-up created it.
        val followed = followedTags(server.issueToken("erin@example.com"))
        // The quotes make this match the category name as a JSON string, not as part of a longer
        // string.
        assertTrue(followed, followed.contains("\"History\""))
        assertTrue(followed, !followed.contains("Space Opera"))
    }

    @Test
    fun signUpWithATakenEmailShowsItsError() = launch {
        // This e-mail already belongs to an account, so the server rejects the sign-up.
        compose.signUp("ada@example.com")
        compose.waitForText("Email has already been taken")
        assertEquals(0, compose.onAllNodesWithText("Which genres do you like?").fetchSemanticsNodes().size)
    }

    @Test
    fun signUpWithAnIncompletePhoneNumberShowsItsErrorAndCreatesNoAccount() = launch {
        // Five digits, too few for a valid number.
        compose.signUp("fay@example.com", phone = "55512")
        compose.waitForText("Please enter a valid phone number.")
        assertEquals(0, compose.onAllNodesWithText("Which genres do you like?").fetchSemanticsNodes().size)
        // No token can be issued, which shows that no account was created for the e-mail.
        assertTrue(runCatching { server.issueToken("fay@example.com") }.isFailure)
    }

    @Test
    fun signUpSendsTheAttributionSourceAppsFlyerReported() = launch {
        val app = ApplicationProvider.getApplicationContext<StartedApp>()
        // AppsFlyer's SDK stays off under tests; its conversion callback is delivered as the SDK would.
        val appsFlyer = app.singleton<AppsFlyerService>("appsFlyerService")
        // Takes the service's private listener by reflection to deliver the callback that the
        // disabled SDK would otherwise make.
        val listener = AppsFlyerService::class.java.getDeclaredField("conversionListener")
            .apply { isAccessible = true }.get(appsFlyer) as AFConversionListener
        // For a paid network the app does not own, the campaign is the source.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Non-organic", "media_source" to "Facebook Ads", "campaign" to "spring_deals"))
        val dao = KingfisherDatabase.getDatabaseInstance(app).appConfigDao()
        // Polls until the app has stored the campaign as its source. Signing up any earlier could
        // send a different source.
        app.waitUntil { io { dao.getSource() } == "spring_deals" }
        compose.signUp("gus@example.com")
        compose.waitForText("Which genres do you like?")
        // The server recorded the campaign as the new account's sign-up source.
        assertEquals("spring_deals", server.signUpSource("gus@example.com"))
    }

    @Test
    fun passwordRecoveryShowsItsResultDialog() = launch {
        // substring allows the label to contain more than these words.
        compose.onNodeWithText("Sign in", substring = true).performClick()
        compose.waitForText("Forgot your password?")
        compose.onNodeWithText("Forgot your password?").performClick()
        compose.waitForText("Enter your email and we'll send you a link")
        // The recovery screen has only one text field, so it is found by its set-text action
        // alone.
        compose.onNode(hasSetTextAction()).performTextInput("ben@example.com")
        compose.onNode(hasText("Reset password") and hasClickAction()).performClick()
        compose.waitForText("Check your email for a link to reset your password.")
        compose.waitForText("We've sent instructions for resetting your password to ben@example.com.")
    }

    /** The user's followed categories as the server holds them (an empty update answers with them). */
    private fun followedTags(token: String, checked: String = ""): String {
        val connection = URL(server.apiRoot + "/graphql").openConnection() as HttpURLConnection
        // A GraphQL call is a POST with a JSON body, which needs output enabled on the connection.
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            // Empty checked and unchecked lists leave the user's categories unchanged.
            it.write("""{"operationName":"updateUserCategories","variables":{"checkedTagIds":[$checked],"uncheckedTagIds":[]}}""".toByteArray())
        }
        // Returns the raw JSON body. For an error status, HttpURLConnection throws when the input
        // stream is read.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
