/*
 * Runs the app's GraphQL API client against a local HTTP server started for each test, pointing
 * the client at it through a system property that is restored afterwards. Each test signs in by
 * putting a server-issued token on the Session, makes a callback-style API call, and blocks on
 * that callback through await. The tests cover sign-in, the conversion of a library page into
 * database records, position and bookmark mutations, and the error types for an expired token and
 * an unreachable server. After each test the database is cleared and closed, so the next test
 * starts empty.
 */
package com.cyvimex.chirp.kingfisher.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithEverything
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookPosition
import com.cyvimex.chirp.session.ChirpCountryCode
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.tracking.ClientEventRepository
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.auth.AuthErrors
import com.peldera.AndroidUpdateUserAudiobookPositionMutation
import java.time.Instant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The app's GraphQL client, as the component builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class KingfisherPelderaApiTest {
    /**
     * The server starts while the test instance is built, before the client below exists. JUnit
     * builds a fresh instance for each test method, so each test gets its own server.
     */
    private val server = StandInServer().start()
    /**
     * Keeps the earlier value of the property so stopServer can put it back, then points requests
     * at this server's root.
     */
    private val apiRoot = System.getProperty("chirp.apiRoot").also { System.setProperty("chirp.apiRoot", server.apiRoot) }
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val session = Session(context)
    private val api = KingfisherPelderaApi(PelderaApolloClient(session, ApolloClientFactory()))
    private val db = KingfisherDatabase.getDatabaseInstance(context)

    @Before
    fun initializeDownloads() {
        // The app's start does this before anything reads the key that encrypts track URLs.
        val tracker = Tracker(context, session, AppConfigRepository(db.appConfigDao(), Dispatchers.IO), NetworkRepository(context), ClientEventRepository(db.clientEventDao()))
        com.cyvimex.chirp.dropEarlierDownloadPieces()
        KingfisherDownloadUtils.initialize(context, tracker)
    }

    @After
    fun stopServer() {
        server.stop()
        System.setProperty("chirp.apiRoot", apiRoot)
        // Clearing the tables on the IO dispatcher before closing keeps records written by one
        // test out of the next.
        runBlocking(Dispatchers.IO) { KingfisherDatabase.clearAllTables(context) }
        db.close()
    }

    /** Waits for the one callback an API call makes and returns what it got. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val latch = CountDownLatch(1)
        var result: T? = null
        // Some API calls get this one lambda for both success and failure, so result holds
        // whichever answer arrived; the latch makes the test thread wait for it.
        call { result = it; latch.countDown() }
        // A missing callback fails the test after ten seconds instead of hanging it.
        assertTrue("no answer", latch.await(10, TimeUnit.SECONDS))
        // The cast is unchecked because T is erased, so a value of the wrong type only fails where
        // the caller uses it.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun signInAda() {
        // Signs in by token alone, without the sign-in call; every request made after this carries
        // the token.
        session.pelderaToken = server.issueToken("ada@example.com")
    }

    private fun library(): Map<String, AudiobookWithEverything> {
        val books = mutableListOf<AudiobookWithEverything>()
        // Gathers whatever the paginated call delivers, then keys it by book id so tests can
        // compare key sets and look books up directly.
        api.getPaginatedDomainModelBooks { books += it }
        return books.associateBy { it.audiobook.id }
    }

    @Test
    fun signInReturnsTheUserWhoseTokenTheSessionThenSends() {
        // A wrong password comes back through the same callback as a value equal to AuthErrors
        // with signInFailure set, not as an exception.
        assertEquals(AuthErrors(signInFailure = true), await<Any> { api.signIn("ada@example.com", "wrong", it, it) })

        val user = await<Any> { api.signIn("ada@example.com", "listen123", it, it) } as User
        // The token and web token are taken from the answer because the server issues them; the
        // remaining fields are fixed by the server's data for this account.
        assertEquals(User("1", user.token, user.webToken, "ada@example.com", "Ada", ChirpCountryCode.US), user)

        session.handleLogin(user, userHasChanged = false, coroutineScope = CoroutineScope(EmptyCoroutineContext))
        assertEquals(user, session.user)
        // The next request carries the stored token: the server knows who is asking.
        assertEquals(user, await<User?> { done -> api.getCurrentUser({ done(it) }) { done(null) } })
    }

    @Test
    fun aLibraryPageBecomesTheAppsRecords() {
        signInAda()
        val books = library()

        // The archived book is not served; the others all convert.
        assertEquals(setOf("101", "102", "104"), books.keys)
        val almanac = books.getValue("101")
        assertEquals("The Lighthouse Keeper's Almanac", almanac.audiobook.displayTitle)
        assertEquals("Mara Quill", almanac.audiobook.displayAuthors)
        // Offsets are cumulative: 0, 6 000, 26 000 and 44 000 ms follow from tracks of 6, 20 and
        // 18 s before the last one.
        assertEquals(listOf(0, 6_000, 26_000, 44_000), almanac.tracks.map { it.offsetFromBookStartMs })
        assertEquals(listOf("Opening Credits", "Winter", "Spring", "Closing Credits"), almanac.chapters.map { it.displayName })
        // Track URLs are kept encrypted and decrypt to the served media.
        assertTrue(almanac.tracks[1].mediaUrl.startsWith("kffile:///") &&
            almanac.tracks[1].trackUri.decrypted.startsWith("${server.baseUrl}/media/101/2.wav"))
        // The position holds the epoch seconds of the last update and an offset of 14 000 ms.
        assertEquals(
            UserAudiobookPosition("101", Instant.parse("2025-06-01T18:30:00Z").epochSecond, 14_000),
            almanac.position,
        )
        assertEquals("5001", almanac.attributes?.pelderaUserAudiobookId)
        assertNull(almanac.attributes?.finishedAt)
        assertEquals(listOf(5_000L, 21_000L), almanac.bookmarks.map { it.overallOffset })
        assertTrue(almanac.bookmarks.all { it.pelderaId != null })
        assertEquals(setOf("3", "31"), almanac.tags.map { it.id }.toSet())

        val marrowLane = books.getValue("102")
        assertEquals(Instant.parse("2025-03-03T21:00:00Z"), marrowLane.attributes?.finishedAt)
        assertEquals("Marrow Lane Mysteries", marrowLane.audiobook.seriesName)
        // A book never started has no position.
        assertNull(books.getValue("104").position)
    }

    @Test
    fun aPositionUpdateAndANewBookmarkAreKeptByTheServer() {
        signInAda()
        val now = Instant.now().epochSecond

        // The finished book is moved back into progress: the flag to unmark it goes along.
        val update = await<Result<*>> { done -> api.updateUserAudiobookPosition("102", now, 30_000, "playback", true, done) }
        assertEquals("5002", (update.getOrThrow() as AndroidUpdateUserAudiobookPositionMutation.Data).updateUserAudiobookPosition?.userAudiobook?.id)

        val bookmark = Bookmark("101", 25_000, Instant.ofEpochSecond(now), null)
        // createBookmark takes a success callback and a failure callback; the failure one maps to
        // null so await still returns.
        val saved = await<Bookmark?> { done -> api.createBookmark(bookmark, done) { done(null) } }
        assertNotNull(saved?.pelderaId)
        // The saved copy keeps the local record time and gains the id the server assigned.
        assertEquals(bookmark.recordedAt, saved?.recordedAt)

        val books = library()
        // Reading the library back shows the server kept both writes: the new position, the
        // cleared finish time, and the bookmark under the returned id.
        assertEquals(UserAudiobookPosition("102", now, 30_000), books.getValue("102").position)
        assertNull(books.getValue("102").attributes?.finishedAt)
        assertEquals(saved?.pelderaId, books.getValue("101").bookmarks.single { it.overallOffset == 25_000L }.pelderaId)

        // A GraphQL error reaches the caller with the server's message.
        val refused = await<Result<*>> { done -> api.updateUserAudiobookPosition("999", now, 1, "playback", false, done) }
        // Book 999 is not in the library, so the mutation fails and the Result carries the
        // server's message as given.
        assertEquals("Audiobook 999 is not in your library.", refused.exceptionOrNull()?.message)
    }

    @Test
    fun anExpiredTokenFailsAsAnAuthErrorAndAsksForSignInAgain() {
        signInAda()
        server.expireToken(session.pelderaToken!!)
        // The stream belongs to the class, not to this client, so it is subscribed before the call
        // to record the event the failing request publishes.
        val events = PelderaApolloClient.observable.test()

        val result = await<Result<*>> { done -> api.updateUserAudiobookPosition("101", Instant.now().epochSecond, 1, "playback", false, done) }

        assertTrue("${result.exceptionOrNull()}", result.exceptionOrNull() is PelderaApolloAuthError)
        // assertValue requires exactly one event, and that event carries the error code the server
        // sent.
        events.assertValue(KingfisherReauthenticateUserEvent(errorCode = "token_expired"))
        // Disposing the subscription keeps this test's observer off the shared stream in later
        // tests.
        events.dispose()
    }

    @Test
    fun anUnreachableServerIsANetworkError() {
        signInAda()
        // With the server stopped, the request fails at connection rather than with a GraphQL
        // error.
        server.stop()

        val result = await<Result<*>> { done -> api.updateUserAudiobookPosition("101", Instant.now().epochSecond, 1, "playback", false, done) }

        assertTrue("${result.exceptionOrNull()}", result.exceptionOrNull() is PelderaApolloNetworkError)
    }
}
