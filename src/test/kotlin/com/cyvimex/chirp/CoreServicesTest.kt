/*
 * Builds the real repositories by hand over a Robolectric context, the app's KingfisherDatabase
 * and a local StandInServer whose address is put in the chirp.apiRoot property. The tests then
 * check the effects on the database, the session and two recording fakes. Work started on scope
 * runs on IO threads, so assertions about it poll through eventually instead of reading once.
 * tearDown cancels that scope, stops the server, restores the property, clears every table, closes
 * the database and puts the Bugsnag notifier back, so each test starts empty.
 */
package com.cyvimex.chirp

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.cyvimex.chirp.appsflyer.AFConversionListener
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.appsflyer.AppsFlyerReduxEventsMigrator
import com.cyvimex.chirp.kingfisher.ListenedDayEventRepository
import com.cyvimex.chirp.kingfisher.ListenedDayRepository
import com.cyvimex.chirp.kingfisher.ListenedDaysRecorder
import com.cyvimex.chirp.kingfisher.ListenedDaysSyncer
import com.cyvimex.chirp.kingfisher.ListeningAccomplishmentsSyncer
import com.cyvimex.chirp.kingfisher.ListeningStreaksRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.ReduxAudiobookDataImporter
import com.cyvimex.chirp.kingfisher.core.ApolloClientFactory
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.kingfisher.core.PelderaApolloClient
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.peldera.RemoteFeatureSwitch
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.session.ChirpCountryCode
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.tracking.ClientEventRepository
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.utils.ExoplayerMigrationLedger
import com.cyvimex.chirp.utils.MigrationRunner
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Sign-in fan-out, feature switches, AppsFlyer attribution and launch migrations, built as the component builds them. */
@RunWith(RobolectricTestRunner::class)
class CoreServicesTest {
    /** Keeps what the services tell the error notifier (Bugsnag is not started in tests). */
    private class RecordingNotifier : IErrorNotifier {
        /**
         * The last user passed to setUser; clearUser sets it back to null, and the sign-out check
         * relies on that.
         */
        var signedIn: User? = null
        /**
         * tags and crumbs are locked on every access, because tests read them while work on scope
         * may still be writing them.
         */
        val tags = mutableMapOf<String, Any?>()
        val crumbs = mutableListOf<String>()
        /**
         * Calls that no test checks do nothing.
         */
        override fun start(context: Context) = Unit
        override fun setUser(user: User) { signedIn = user }
        override fun clearUser() { signedIn = null }
        override fun setTag(key: String, value: Any?) { synchronized(tags) { tags[key] = value } }
        override fun clearTag(key: String) { synchronized(tags) { tags.remove(key) } }
        override fun setExtra(key: String, value: Any?) = Unit
        override fun clearExtra(key: String) = Unit
        override fun addBreadcrumb(message: String, data: Map<String, Any?>, crumbType: IErrorNotifier.CrumbType) {
            synchronized(crumbs) { crumbs += message }
        }
        override fun setLibrarySizeTags(size: Int?) = Unit
        override fun reportThrowable(error: Throwable, additionalMessage: String?, logLevel: NotifierLogLevel, tags: Map<String, String>, extra: Map<String, String>) = Unit
        override fun report(message: String, logLevel: NotifierLogLevel, tags: Map<String, String>, extra: Map<String, String>) = Unit
    }

    /** The push SDK's seat: records what the push service asks of it. */
    private class RecordingPushProvider : IPushProvider {
        /**
         * Each call is logged as a string, setUser with the user's id and fireTrigger as
         * key=value, so a test can compare the whole sequence.
         */
        val calls = mutableListOf<String>()
        override fun start(context: Context) = Unit
        override fun requestPermission() = Unit
        override fun setUser(user: User) { calls += "setUser ${user.id}" }
        override fun clearUser() { calls += "clearUser" }
        override fun fireTrigger(key: String, value: String) { calls += "$key=$value" }
    }

    private val server = StandInServer().start()
    /**
     * Keeps the earlier chirp.apiRoot for tearDown and points the property at the server. It must
     * come after the server field, which starts the server and supplies apiRoot.
     */
    private val apiRoot = System.getProperty("chirp.apiRoot").also { System.setProperty("chirp.apiRoot", server.apiRoot) }
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Routes ErrorNotifier to the recording fake for this test; tearDown puts BugsnagErrorNotifier
     * back.
     */
    private val notifier = RecordingNotifier().also(ErrorNotifier::setNotifierForTestsOnly)
    private val push = RecordingPushProvider()
    private val db = KingfisherDatabase.getDatabaseInstance(context)
    private val appConfigDao = db.appConfigDao()
    private val switchDao = db.remoteFeatureSwitchDao()
    private val summaryDao = db.listeningSummaryDao()
    /**
     * With SupervisorJob, one failed background child does not cancel the others; the
     * fire-and-forget calls under test take this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * session is a separate instance from the Sessions the helpers build, so the assertions on
     * session.user depend on Sessions over one context seeing the same user.
     */
    private val session = Session(context)
    private val network = NetworkRepository(context)

    /**
     * Each helper builds fresh objects on every call, so anything shared between them has to live
     * in the database or in the session.
     */
    private fun api() = KingfisherPelderaApi(PelderaApolloClient(Session(context), ApolloClientFactory()))
    private fun appConfigRepository() = AppConfigRepository(appConfigDao, Dispatchers.IO)
    private fun switches() = RemoteFeatureSwitchRepository(api(), switchDao, Dispatchers.IO)

    /**
     * Assembles the accomplishments syncer from listened days, streaks and the day syncer, and
     * gives AuthRepository a PushService around the recording provider, so push calls land in
     * push.calls.
     */
    private fun authRepository(): AuthRepository {
        val listenedDays = ListenedDayRepository(db.listenedDayDao())
        val streaks = ListeningStreaksRepository(db.listenedDayDao(), summaryDao)
        val daysSyncer = ListenedDaysSyncer(api(), listenedDays, ListenedDayEventRepository(db.listenedDayEventDao()), network)
        val accomplishments = ListeningAccomplishmentsSyncer(
            api(), summaryDao, ListenedDaysRecorder(listenedDays, daysSyncer, streaks), listenedDays, streaks, switches(),
        )
        return AuthRepository(
            Session(context), appConfigRepository(), KingfisherCoreBrokerRepository(context), switches(), api(),
            PushService(api(), Session(context), push), accomplishments,
        )
    }

    /** The sign-in screen's call: the API's user goes to AuthRepository.login. */
    private fun signIn(email: String, password: String): User {
        // Both callbacks complete the same future, so a failure answer reaches the cast to User
        // instead of returning, and no answer within 10 seconds throws a TimeoutException.
        val answer = CompletableFuture<Any>()
        api().signIn(email, password, answer::complete, answer::complete)
        return answer.get(10, TimeUnit.SECONDS) as User
    }

    /**
     * Runs a suspending DAO call to completion on the IO dispatcher while blocking the test
     * thread.
     */
    private fun <T> io(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO, block)

    /**
     * Runs check before looking at the clock, so it is tried at least once. It is then retried
     * every 20 ms until it returns true, and the test fails with the message once 10 seconds have
     * passed.
     */
    private fun eventually(what: String, check: suspend () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!io { check() }) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    /**
     * The two switches the server returns. Tests compare sets, so their order does not matter.
     */
    private val serverSwitches = setOf(
        RemoteFeatureSwitch("zazu_show_dev_menu", false),
        RemoteFeatureSwitch("zazu_log_missing_download_manager", true),
    )

    @After
    fun tearDown() {
        // Cancels background work before the server and the database it uses go away; the property
        // and notifier are then reset for other tests.
        scope.cancel()
        server.stop()
        System.setProperty("chirp.apiRoot", apiRoot)
        // Runs on IO through io, because Room refuses clearAllTables on the main thread.
        io { KingfisherDatabase.clearAllTables(context) }
        db.close()
        ErrorNotifier.setNotifierForTestsOnly(BugsnagErrorNotifier)
    }

    @Test
    fun signInFansOutToTheServicesAnotherUserResetsTheConfigAndSignOutUndoesIt() {
        val auth = authRepository()
        // Sign-in happens against the API first; login then spreads the returned user across the
        // services.
        val ada = signIn("ada@example.com", "listen123")

        // runBlocking waits only for login itself; the config, switch and accomplishment writes
        // are polled below.
        runBlocking { auth.login(ada, scope) }

        assertEquals(ada, session.user)
        assertTrue(auth.isUserAuthenticated.value)
        assertEquals(ada, notifier.signedIn)
        // These are checked right after login returns, so the push setUser and sign-in trigger
        // happen inside login, in this order.
        assertEquals(listOf("setUser 1", "trigger_sign_in_complete=true"), push.calls)
        // Id "1" matches the "setUser 1" push call above.
        eventually("the user is recorded") { appConfigDao.getLastAuthenticatedUserId() == "1" }
        eventually("feature switches") { switchDao.getAllRemoteFeatureSwitches().toSet() == serverSwitches }
        eventually("listening accomplishments") { summaryDao.get()?.fetchedAt != null }

        // Ada's settings stay hers: another user signing in on this device starts from defaults.
        appConfigRepository().updateWifiOnlyDownloadSettings(false, scope)
        // The setting is written on scope, so the test waits until the stored value reads false
        // before the next user signs in.
        eventually("the setting") { !appConfigDao.getWifiOnlySetting() }
        // A second seeded account, recorded as id "2" below.
        val ben = signIn("ben@example.com", "audio4567")
        runBlocking { auth.login(ben, scope) }
        eventually("ben is recorded") { appConfigDao.getLastAuthenticatedUserId() == "2" }
        // The second user reads the default true again, so a new user id replaced the stored
        // config rather than keeping the first user's false.
        assertTrue(io { appConfigDao.getWifiOnlySetting() })

        // logout is not suspending and the checks follow it directly, so its effects land before
        // it returns.
        auth.logout()

        assertNull(session.user)
        assertFalse(auth.isUserAuthenticated.value)
        assertNull(notifier.signedIn)
        // Only the last push call is checked; the earlier entries remain from the two sign-ins.
        assertEquals("clearUser", push.calls.last())
        // Sign-out keeps the config, so the same user coming back keeps their settings.
        assertEquals("2", io { appConfigDao.getLastAuthenticatedUserId() })
    }

    @Test
    fun refreshedFeatureSwitchesReplaceTheStoredSetAndAFailedRefreshKeepsIt() {
        // Seeds a stale set, a switch the server does not return and a known one with the opposite
        // value, plus a matching tag.
        io { switchDao.upsertRemoteFeatureSwitches(listOf(RemoteFeatureSwitch("retired", true), RemoteFeatureSwitch("zazu_show_dev_menu", true))) }
        notifier.setTag("retired", true)

        switches().refreshRemoteFeatureSwitches(scope)

        eventually("the server's switches") { switchDao.getAllRemoteFeatureSwitches().toSet() == serverSwitches }
        // The tags must equal the server switches by name and value, so the refresh also removed
        // the seeded "retired" tag.
        eventually("the tags") { synchronized(notifier.tags) { notifier.tags == serverSwitches.associate { it.name to it.enabled } } }

        // With the server stopped, the second refresh fails; the test waits for its breadcrumb,
        // then checks that the stored set is unchanged.
        server.stop()
        switches().refreshRemoteFeatureSwitches(scope)

        eventually("the failure") { synchronized(notifier.crumbs) { notifier.crumbs.any { it.startsWith("Failed to fetch remote feature switches") } } }
        assertEquals(serverSwitches, io { switchDao.getAllRemoteFeatureSwitches().toSet() })
    }

    @Test
    fun aNonOrganicInstallKeepsItsSourceOrItsCampaignForSignUp() {
        // The Tracker shares the test database, and the listener writes the attribution source
        // through appConfigDao.
        val tracker = Tracker(context, Session(context), appConfigRepository(), network, ClientEventRepository(db.clientEventDao()))
        val listener = AFConversionListener(appConfigDao, Dispatchers.IO, tracker)

        // Each callback replaces the stored source, so each wait checks the outcome of the latest
        // call. Here an owned media source is stored as is.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Non-organic", "media_source" to "newsletter", "campaign" to "spring"))
        eventually("an owned source") { appConfigDao.getSource() == "newsletter" }

        // A source we don't own is named by its campaign.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Non-organic", "media_source" to "Facebook Ads", "campaign" to "spring"))
        eventually("the campaign") { appConfigDao.getSource() == "spring" }

        // Organic data clears the source to null, even after earlier non-organic data.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Organic"))
        eventually("no source") { appConfigDao.getSource() == null }
    }

    @Test
    fun launchMigrationsImportTheOldStoreOnceAndRecordThemselves() {
        // A token issued by the server for the seeded account, so the carried-over sign-in works
        // against it.
        val token = server.issueToken("ada@example.com")
        // Writes a JSON file named reduxPersist-<name> under filesDir/persistStore, creating the
        // folder if needed.
        fun store(name: String, json: String) =
            File(context.filesDir, "persistStore/reduxPersist-$name").apply { parentFile!!.mkdirs() }.writeText(json)
        store("settings", """{"wifiDownloadsOnly":false,"automaticDownloads":true}""")
        store("player", """{"speed":1.5}""")
        store("auth", """{"pelderaUserId":1,"pelderaToken":"$token","webToken":"w-1","email":"ada@example.com"}""")
        store("userData", """{"hasOpenedABook":true}""")
        // Builds a new migrator each time it is called, so the second launch sees only what the
        // first left in the database.
        fun launch() = OnLaunchAppMigrator(
            db,
            ReduxAudiobookDataImporter(context, db.libraryDao(), db.userDataDao(), appConfigDao, authRepository(), db.bookmarkDao()),
            AppsFlyerReduxEventsMigrator(context, db.appsFlyerEventDao()),
        )

        val migrator = launch()
        // run returns a Job, and joining it waits for the migrations before the checks.
        runBlocking { migrator.run().join() }

        assertTrue(migrator.finishedLoading.value)
        val config = io { appConfigDao.getAppConfig() }
        // Both values come from the settings file above: Wi-Fi-only false, automatic downloads
        // true.
        assertTrue(!config.wifiOnlyDownloadSettings && config.automaticDownloadsSetting)
        assertEquals(1.5f, config.playerSpeed)
        // The userData file's hasOpenedABook flag is expected to leave a stored
        // first-audiobook-start event.
        assertNotNull(io { db.appsFlyerEventDao().getEvent(AppsFlyerEventType.FIRST_AUDIOBOOK_START) })
        // The old sign-in carries over.
        assertEquals(User("1", token, "w-1", "ada@example.com", null, ChirpCountryCode.UNKNOWN), session.user)
        // Reads the ledger table directly: one row per finished migration, expected to be numbered
        // 1 and 2.
        val done = io {
            db.query("SELECT migration FROM on_start_app_migrations ORDER BY migration", null).use {
                // The sequence ends at the first null, which comes when the cursor has no more
                // rows.
                generateSequence { if (it.moveToNext()) it.getInt(0) else null }.toList()
            }
        }
        assertEquals(listOf(1, 2), done)

        // The next launch finds both done and leaves the imported values alone.
        store("settings", """{"wifiDownloadsOnly":true}""")
        store("player", """{"speed":2.0}""")
        // Had the import run again, Wi-Fi-only would read true and the speed 2.0; the checks
        // expect the first launch's false and 1.5.
        runBlocking { launch().run().join() }
        assertFalse(io { appConfigDao.getWifiOnlySetting() })
        assertEquals(1.5f, io { appConfigDao.getPlayerSpeed() })

        // A database opened read-only, as the download store can be, runs none and keeps no ledger.
        val readOnly = context.getDatabasePath("read-only.db")
        // Creates an empty database file so it can be reopened read-only below.
        SQLiteDatabase.openOrCreateDatabase(readOnly, null).close()
        var ran = false
        SQLiteDatabase.openDatabase(readOnly.path, null, SQLiteDatabase.OPEN_READONLY).use {
            // runMigrations gets a single migration that would set ran, with the ledger in table
            // "migrations", column "migration"; the assertion after it shows the migration is
            // skipped.
            MigrationRunner(listOf({ ran = true }), ExoplayerMigrationLedger(it), "migrations", "migration").runMigrations()
        }
        assertFalse(ran)

        // Let the sign-in's background work land before the database closes.
        eventually("the imported user is recorded") { appConfigDao.getLastAuthenticatedUserId() == "1" }
        // Tag keys matching the server switch names show that the switch refresh ran after the
        // imported sign-in.
        eventually("feature switches") { synchronized(notifier.tags) { notifier.tags.keys == serverSwitches.map { it.name }.toSet() } }
        eventually("listening accomplishments") { summaryDao.get()?.fetchedAt != null }
    }
}
