/*
 * Exercises the library end to end: tabs, search, sort and filter, the details screen, the book
 * menu's chapters, bookmarks, finish, share and archive, and the messages for books that won't
 * play. signedIn launches MainActivity, signs in through the UI, opens My Library and waits for
 * the expected cards with the archived one hidden. It then reports a network to the app's
 * connectivity callbacks and runs the test body on the compose rule, and any failure is rethrown
 * with the text of every window. Books are found by their "Book <id> Library Card" test tags, and
 * their order is read from the cards' vertical bounds. Changes that must reach the server are
 * checked by querying its GraphQL endpoint with a token issued for the user, polling until the
 * server agrees.
 */
package com.cyvimex.chirp.ui.library

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import android.content.Context
import android.content.Intent
import com.cyvimex.chirp.StandInJobsTest
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import org.junit.Assert.assertTrue
import android.net.ConnectivityManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.StartedApp
import com.cyvimex.chirp.screenText
import com.cyvimex.chirp.signIn
import com.cyvimex.chirp.waitForText
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ada's library, search, the details screen and the book menu, through the app. */
@RunWith(RobolectricTestRunner::class)
// Tall enough that a whole tab of ada's books is on screen at once.
@Config(application = StartedApp::class, qualifiers = "w411dp-h1600dp")
class LibraryJobsTest : StandInJobsTest() {
    /**
     * The rule is empty because each test starts MainActivity itself through ActivityScenario:
     * once in most tests, twice in the sort test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use fetches the current test's application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<StartedApp>()

    // ada's copies, by audiobook id: in progress, finished, not started, archived.
    private val lighthouse = "101"
    private val marrow = "102"
    private val starlane = "104"
    private val archived = "105"
    // dora's, the only seeded user whose library the tests change.
    private val harvest = "103"

    @Test
    fun theLibraryListsAdasBooksUnderEachTabAndSearchFindsByTitleOrAuthor() = asAda {
        // Each tab is clicked in turn and checked against all four of ada's copies.
        for ((tab, shown) in listOf(
            // ada's 14 s into the almanac is under the app's 30 s unread cutoff, so it still counts as unread.
            "Unread" to listOf(starlane, lighthouse),
            "In Progress" to listOf(),
            "Finished" to listOf(marrow),
            "All" to listOf(lighthouse, marrow, starlane),
        )) {
            // Tabs are matched by their Role and their upper-cased label.
            onNode(isTab and hasText(tab.uppercase())).performClick()
            // These are the ids not expected on this tab. For Finished that is lighthouse,
            // starlane and archived; archived is hidden on every tab.
            val hidden = listOf(lighthouse, marrow, starlane, archived) - shown
            waitShowing(shown, hidden, "tab $tab")
        }

        onNode(hasContentDescription("Search library") and hasClickAction()).performClick()
        // The search field exists only after the icon is clicked, so this waits until a
        // text-editable node appears.
        waitUntil(10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasSetTextAction()).performTextInput("Starlane")
        waitShowing(listOf(starlane), listOf(lighthouse, marrow), "search by title")
        // The field is cleared first, so the author's name replaces the title instead of being
        // added to it.
        onNode(hasSetTextAction()).performTextClearance()
        onNode(hasSetTextAction()).performTextInput("Mara Quill")
        waitShowing(listOf(lighthouse), listOf(starlane, marrow), "search by author")
    }

    @Test
    fun theMenuListsChaptersAndBookmarksAndDeletesABookmarkOnConfirmation() = asAda {
        openDetails(lighthouse)
        openMenu()
        onNode(hasText("Chapters") and hasClickAction()).performClick()
        for (chapter in listOf("Opening Credits", "Winter", "Spring", "Closing Credits")) {
            // Each chapter name needs at least one node in the unmerged tree, which finds chapter
            // texts even inside merged rows.
            waitUntil(10_000) { onAllNodesWithText(chapter, useUnmergedTree = true).fetchSemanticsNodes().size >= 1 }
        }
        // Goes back from the chapter list to the menu, where the Bookmarks entry is clicked next.
        androidx.test.espresso.Espresso.pressBack()

        onNode(hasText("Bookmarks") and hasClickAction()).performClick()
        waitForText("Delete")
        // True when any node's text contains the given substring, in the unmerged tree.
        fun shown(text: String) = onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        // Newest first: Winter's bookmark (June 1), then Opening Credits' (May 30).
        onAllNodes(hasText("Delete") and hasClickAction()).onFirst().performClick()
        waitForText("Delete this bookmark?")
        // Cancel must keep the bookmark: the dialog goes away and both bookmarks' dates stay.
        onNode(hasText("Cancel") and hasClickAction()).performClick()
        waitUntil(10_000) { !shown("Delete this bookmark?") }
        assertEquals(true, shown("June 01, 2025") && shown("May 30, 2025"))
        onAllNodes(hasText("Delete") and hasClickAction()).onFirst().performClick()
        waitForText("Delete this bookmark?")
        // The last Delete match is the dialog's confirm button, not a row's Delete.
        onAllNodes(hasText("Delete") and hasClickAction()).onLast().performClick()
        // Only the newer bookmark is gone, and the older one remains.
        waitUntil(10_000) { !shown("June 01, 2025") && shown("May 30, 2025") }
    }


    @Test
    fun theMenuMarksABookFinishedThenUnreadAndSharesIt() = asAda {
        openDetails(starlane)
        openMenu()
        onNodeWithExactText("Mark as finished").performClick()
        waitForText("Mark as unread")
        // The server's copy must gain a finishedAt before the reverse is tried.
        app.waitUntil { finishedAt(starlane) != null }
        onNodeWithExactText("Mark as unread").performClick()
        // This is the confirmation dialog's button, which is worded differently from the menu
        // entry.
        onNodeWithExactText("Mark unread").performClick()
        waitForText("Mark as finished")
        // Marking the book unread must set the server's finishedAt back to null.
        app.waitUntil { finishedAt(starlane) == null }

        // Drains the intents started earlier, so the chooser is the next one read.
        while (shadowOf(app).nextStartedActivity != null) Unit
        onNodeWithExactText("Share").performClick()
        val chooser = app.await { shadowOf(app).nextStartedActivity }
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The shared text is the book's store page.
        assertEquals("https://www.audiostore.example/audiobooks/starlane-drifters", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun archivingFromTheMenuTakesTheBookOffTheServerAndOutOfTheLibrary() = asDora {
        openDetails(starlane)
        openMenu()
        onNodeWithExactText("Archive").performClick()
        waitForText("Archive this audiobook?")
        // The last Archive match is the dialog's confirm button, because the menu entry has the
        // same text.
        onAllNodes(hasText("Archive") and hasClickAction()).onLast().performClick()
        // An archived copy drops out of the server's list, so serverBook returns null.
        app.waitUntil { serverBook(starlane, "dora@example.com") == null }
        // dora's library then shows only her other copy.
        waitShowing(listOf(harvest), listOf(starlane), "library after archiving")
    }

    @Test
    fun sortAndFilterChangeTheListAndTheAppKeepsThem() {
        asAda {
            onNode(isTab and hasText("ALL")).performClick()
            // By default unread books come newest first, then finished ones.
            waitOrder(listOf(starlane, lighthouse, marrow))
            sortFilter("Runtime (Shortest - Longest)")
            // Sorting by shortest runtime puts marrow first and starlane last.
            waitOrder(listOf(marrow, lighthouse, starlane))
            sortFilter("Unread")
            // The filter keeps the runtime sort: of the two unread books, lighthouse still comes
            // before starlane.
            waitOrder(listOf(lighthouse, starlane))
        }
        // A fresh launch with no sign-in: the session is still there, and the filter and sort must
        // come back with it.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("My Library")
            compose.onAllNodes(hasText("My Library") and hasClickAction()).onFirst().performClick()
            compose.onNode(isTab and hasText("ALL")).performClick()
            // Even under ALL, the kept Unread filter leaves only these two books, still in runtime
            // order.
            compose.waitOrder(listOf(lighthouse, starlane))
        }
    }

    @Test
    fun anUnplayableBookAndAnOfflineBookNotDownloadedSayWhyTheyDoNotPlay() = signedIn("ben@example.com", "audio4567", listOf("103", "104")) {
        openDetails("104")
        onNodeWithExactText("Play").performClick()
        // The book that can't be played explains why in a dialog, which is closed with OK.
        waitForText("We're finalizing your purchase")
        onNodeWithExactText("OK").performClick()
        onNode(hasContentDescription("Back") and hasClickAction()).performClick()
        // Back on the library, both of ben's books are listed.
        waitShowing(listOf("103", "104"), listOf(), "library")
        openDetails("103")
        // Robolectric would post the capabilities setNetwork sets as a network available again.
        System.setProperty("robolectric.notifyCapabilityChanges", "false")
        try {
            app.setNetwork(connected = false, unmetered = false)
        } finally {
            // The property is cleared in finally, so it can't carry over into later tests even if
            // setNetwork throws.
            System.clearProperty("robolectric.notifyCapabilityChanges")
        }
        // Pressing Play offline on a book that isn't downloaded must show the error and start
        // nothing.
        onNodeWithExactText("Play").performClick()
        waitForText("No internet connection")
        // No book has become the current one.
        assertEquals(null, app.singleton<PlayerActionsRepository>("playerActionsRepository").getCurrentPlayingAudiobookId())
    }

    @Test
    fun aBookmarkDeletedInTheMenuIsDeletedOnTheServer() = asDora {
        openDetails(harvest)
        openMenu()
        onNode(hasText("Bookmarks") and hasClickAction()).performClick()
        waitForText("Delete")
        // onNode expects a single match, so dora's copy must have exactly one bookmark at this
        // point.
        onNode(hasText("Delete") and hasClickAction()).performClick()
        waitForText("Delete this bookmark?")
        onAllNodes(hasText("Delete") and hasClickAction()).onLast().performClick()
        // Polls the server until the copy's playbackBookmarks array is empty.
        app.waitUntil { serverBook(harvest, "dora@example.com")!!["playbackBookmarks"]!!.jsonArray.isEmpty() }
    }

    /** Picks an option on the sort and filter screen, which then returns to the library. */
    private fun ComposeTestRule.sortFilter(option: String) {
        onNode(hasContentDescription("Sort and filter") and hasClickAction()).performClick()
        waitForText(option)
        // The first match is clicked in case the option's text appears more than once.
        onAllNodesWithText(option).onFirst().performClick()
        // The library is back once no node carries the sort and filter screen's test tag.
        waitUntil(10_000) { onAllNodes(hasTestTag("Sort and Filter Screen")).fetchSemanticsNodes().isEmpty() }
    }

    /** Waits until the library lists exactly these books, top to bottom. */
    private fun ComposeTestRule.waitOrder(ids: List<String>) {
        // A card's tag carries the audiobook id, which the group captures.
        val card = Regex("Book (\\d+) Library Card")
        // Takes every node whose test tag fully matches a card tag, sorts them by top edge so the
        // list reads top to bottom, and maps each to its id.
        fun order() = onAllNodes(SemanticsMatcher("a book card") { card.matches(it.config.getOrNull(SemanticsProperties.TestTag).orEmpty()) })
            .fetchSemanticsNodes().sortedBy { it.boundsInRoot.top }
            .map { card.find(it.config[SemanticsProperties.TestTag])!!.groupValues[1] }
        try {
            waitUntil(10_000) { order() == ids }
        } catch (e: Throwable) {
            // On timeout, the order is read once more so the message shows what was actually
            // listed.
            throw AssertionError("expected $ids, saw ${order()}", e)
        }
    }

    /** The text of every window (the screen and any dialog). */
    private fun ComposeTestRule.allText() = onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        .joinToString(" || ") { root ->
            val texts = mutableListOf<String>()
            // Only Text is collected here, not content descriptions.
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.children.forEach(::walk)
            }
            walk(root)
            // The texts of one window are joined by " | ", and windows are joined by " || ".
            texts.joinToString(" | ")
        }

    /**
     * Matches nodes whose Role is Tab.
     */
    private val isTab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /**
     * hasText without substring needs a text equal to the whole string, and the click action
     * limits the match to tappable entries.
     */
    private fun ComposeTestRule.onNodeWithExactText(text: String) = onNode(hasText(text) and hasClickAction())

    /**
     * ada's three listed copies; her archived one must stay hidden.
     */
    private fun asAda(body: ComposeTestRule.() -> Unit) =
        signedIn("ada@example.com", "listen123", listOf(lighthouse, marrow, starlane), body)

    /**
     * dora's two copies.
     */
    private fun asDora(body: ComposeTestRule.() -> Unit) = signedIn("dora@example.com", "pages2468", listOf(harvest, starlane), body)

    /** Signed in through the UI, on the library with the user's [books] (and not ada's archived one). */
    private fun signedIn(email: String, password: String, books: List<String>, body: ComposeTestRule.() -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Audiobook deals, every day")
            compose.signIn(email, password)
            // Sign-in is done once My Library appears as a clickable node. It may match more than
            // once, so the first match is clicked.
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("My Library") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasText("My Library") and hasClickAction()).onFirst().performClick()
            // The archived id is checked as hidden for every user.
            compose.waitShowing(books, listOf(archived), "library")
            // Robolectric reports no default network to the app's callback; report one, as a phone online would.
            val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
            // Uses the active network if there is one, or else a new shadow network.
            val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
            // Every registered callback gets onAvailable, so the app sees itself as online.
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
            try {
                compose.body()
            } catch (e: Throwable) {
                // The failure is rethrown with the text of every window, for diagnosis.
                throw AssertionError("Screen: " + compose.allText(), e)
            }
        }
    }

    private fun ComposeTestRule.waitShowing(shown: List<String>, hidden: List<String>, where: String) {
        fun showing(id: String) = onAllNodes(hasTestTag("Book $id Library Card")).fetchSemanticsNodes().isNotEmpty()
        try {
            // Both conditions are checked in one poll: every expected card is present and no
            // hidden card is.
            waitUntil(10_000) { shown.all(::showing) && hidden.none(::showing) }
        } catch (e: Throwable) {
            // The message adds screenText's reading of the screen.
            throw AssertionError("$where: expected $shown without $hidden, saw: ${screenText()}", e)
        }
    }

    private fun ComposeTestRule.openDetails(id: String) {
        onNode(hasTestTag("Book $id Library Card")).performClick()
        // The details screen counts as ready once its description heading shows.
        waitForText("Publisher's description")
    }

    private fun ComposeTestRule.openMenu() {
        onNode(hasTestTag("More options")).performClick()
        // The menu counts as open once its mark entry shows.
        waitForText("Mark as")
    }

    /** The copy of a book that the server lists for a user, or null once archived. */
    private fun serverBook(audiobookId: String, email: String = "ada@example.com"): JsonObject? {
        // The token is issued for the given user, so the query returns that user's copies.
        val token = server.issueToken(email)
        // Asks for the first page of up to 50 copies; a copy beyond that page would read as
        // absent.
        val body = """{"operationName":"AndroidCurrentUserAudiobooks","variables":{"page":1,"pageSize":50}}"""
        val connection = URL(server.apiRoot + "/graphql").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(body.toByteArray()) }
        // The response is parsed as JSON; one without data or currentUserAudiobooks fails on the
        // !! below.
        val answer = Json.parseToJsonElement(connection.inputStream.bufferedReader().readText()).jsonObject
        // Returns the copy whose nested audiobook id matches, or null.
        return answer["data"]!!.jsonObject["currentUserAudiobooks"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it["audiobook"]!!.jsonObject["id"]!!.jsonPrimitive.content == audiobookId }
    }

    private fun finishedAt(audiobookId: String) =
        serverBook(audiobookId)!!["finishedAt"]?.takeIf { it !is kotlinx.serialization.json.JsonNull }

}
