package com.cyvimex.chirp

import android.app.ActivityManager
import android.app.ApplicationStartInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadService
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import com.cyvimex.chirp.kingfisher.core.mediasession.KingfisherMediaLibraryService
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.session.User
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInServer

/**
 * MainApplication with the core broker and the media library service bound, as Robolectric binds only
 * the services a test names.
 */
class StartedApp : MainApplication() {
    override fun onCreate() {
        // An earlier test's app would go on driving the static download tracker: stop it as a core reset does.
        previous?.singleton<KingfisherCoreBrokerRepository>("kingfisherCoreBrokerRepository")?.coreBroker
            ?.activeDownloadManager()?.shutdown()
        previous = this
        dropEarlierDownloadPieces()
        // The app keeps its database in a static; each test's app builds its own.
        KingfisherDatabase::class.java.getDeclaredField("databaseInstance").apply { isAccessible = true }.set(null, null)
        val broker = KingfisherCoreBroker()
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, KingfisherCoreBroker::class.java), broker.onBind(Intent())
        )
        // Android keeps why it started the process, which the app's launch event reports.
        shadowOf(getSystemService(ActivityManager::class.java)).addHistoricalProcessStartReason(ApplicationStartInfo.START_REASON_LAUNCHER)
        super.onCreate()
        // An earlier test's app never released its media session; Media3 keeps their ids in one static map.
        (MediaSession::class.java.getDeclaredField("SESSION_ID_TO_SESSION_MAP").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        // The MediaController that PlayerActionsRepository builds once the broker is ready binds to this service.
        val media = Robolectric.buildService(KingfisherMediaLibraryService::class.java).create().get()
        val mediaIntent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(this, KingfisherMediaLibraryService::class.java.name)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(mediaIntent, mediaIntent.component, media.onBind(mediaIntent)!!)
        ServiceController.of(broker, Intent()).create()
    }

    // AppsFlyer's SDK would call its own servers, and its init loads store-referrer libraries that are not here.
    override fun startAttribution() {}

    // Compose posts its snapshot work to the main looper, and Robolectric drops what is left there when a
    // test ends (a failed one, or one whose compose rule ran its last frames late): compose would then
    // never update a later test's screens. Run it first.
    override fun onTerminate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        super.onTerminate()
    }

    companion object {
        private var previous: StartedApp? = null
    }

    /** A singleton of the app's Hilt graph, by the name of its provider field (e.g. "playerActionsRepository"). */
    @Suppress("UNCHECKED_CAST")
    fun <T> singleton(name: String): T {
        val component = generatedComponent()
        val field = component.javaClass.getDeclaredField(name + "Provider").apply { isAccessible = true }
        return (field.get(component) as javax.inject.Provider<T>).get()
    }

    private var downloadService: ServiceController<KingfisherDownloadService>? = null
    private var startId = 0

    /** Runs the intents the app sent KingfisherDownloadService through one instance of it, as Android would. */
    fun deliverServiceIntents() {
        while (true) {
            val intent = shadowOf(this).nextStartedService ?: return
            if (intent.component?.className != KingfisherDownloadService::class.java.name) continue
            val service = downloadService
                ?: Robolectric.buildService(KingfisherDownloadService::class.java).create().also { downloadService = it }
            service.get().onStartCommand(intent, 0, ++startId)
        }
    }

    /** How far Android's clock, and so the player, moves per step of [await]; 0 holds the player where it is. */
    var clockStepMs = 1L

    /** Lets the main thread run until [probe] gives a value, delivering the download service's intents meanwhile. */
    fun <T : Any> await(timeoutMs: Long = 20_000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The player renders as fast as Robolectric's AudioTrack takes data, each time Android's clock moves.
            shadowOf(Looper.getMainLooper()).run { if (clockStepMs > 0) idleFor(Duration.ofMillis(clockStepMs)) else idle() }
            deliverServiceIntents()
            probe()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(10)
        }
    }

    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) = await(timeoutMs) { true.takeIf { condition() } }

    /** Lets the main thread run for a while, for things that must not happen. */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) await { true }.also { Thread.sleep(20) }
    }

    /** Stops the player: it outlives its test's app, and would play on (and record its place) in the next test. */
    fun stopPlayer() {
        val controller = singleton<PlayerActionsRepository>("playerActionsRepository").mediaController ?: return
        controller.pause()
        // Cleared while it still loads, ExoPlayer reports loading in its ended state, which Media3's forwarding
        // player (the app's KingfisherPlayer) refuses with an exception (androidx/media#2133).
        clockStepMs = 1
        waitUntil { !controller.isLoading }
        controller.clearMediaItems()
        idleFor(100)
    }

    /** Reports a default network as Android does, to the app and its libraries. */
    fun setNetwork(connected: Boolean, unmetered: Boolean) {
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.valueOf(state.name), if (unmetered) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE, 0, true, state))
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            val shadow = shadowOf(it)
            shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            if (unmetered) shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // Robolectric posts its own callbacks for the capabilities, onAvailable too: they run first, not after onLost.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(connectivity).networkCallbacks.forEach {
            if (connected) {
                it.onAvailable(network)
                it.onCapabilitiesChanged(network, capabilities)
            } else {
                it.onLost(network)
            }
        }
    }
}

/** Room refuses queries on the main thread, which is the test thread. */
fun <T> io(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO, block)

/**
 * Robolectric gives each test a new Application but keeps static singletons: the download pieces of
 * an earlier test's app are dropped, not released against this one.
 */
fun dropEarlierDownloadPieces() {
    for (name in listOf("instances", "stale")) {
        KingfisherDownloadUtils::class.java.getDeclaredField(name).apply { isAccessible = true }
            .set(null, if (name == "stale") false else null)
    }
    (androidx.media3.exoplayer.offline.DownloadService::class.java.getDeclaredField("downloadManagerHelpers")
        .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** A class of job tests: the stand-in backend runs for the whole class, started before its first app. */
abstract class StandInJobsTest {
    /**
     * The app keeps the server in step with what it records (positions, bookmarks, listened days, events):
     * once the test's app is offline and done sending, the next test gets a freshly seeded server.
     */
    @After
    fun reseedServer() {
        ApplicationProvider.getApplicationContext<StartedApp>().setNetwork(connected = false, unmetered = false)
        Thread.sleep(500)
        server.port.let { server.stop(); server = StandInServer().start(it) }
    }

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
}

/** Starts the stand-in backend for the app and keeps the push and error-reporting SDKs off. */
object TestBackend {
    fun start(): StandInServer {
        val server = StandInServer().start()
        System.setProperty("chirp.apiRoot", server.apiRoot)
        System.setProperty("chirp.clientEventsUrl", "${server.baseUrl}/")
        // No error-reporting or push SDK under tests: they would call their own servers.
        ErrorNotifier.setNotifierForTestsOnly(
            Proxy.newProxyInstance(IErrorNotifier::class.java.classLoader, arrayOf(IErrorNotifier::class.java)) { _, method, _ ->
                if (method.returnType == java.lang.Boolean.TYPE) false else null
            } as IErrorNotifier
        )
        PushService.provider = object : IPushProvider {
            override fun start(context: Context) {}
            override fun requestPermission() {}
            override fun setUser(user: User) {}
            override fun clearUser() {}
            override fun fireTrigger(key: String, value: String) {}
        }
        return server
    }
}

fun ComposeTestRule.waitForText(text: String) =
    waitUntil(20_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** From onboarding, through the sign-in screen. */
fun ComposeTestRule.signIn(email: String, password: String) {
    onNodeWithText("Sign in", substring = true).performClick()
    waitUntil(10_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
    val fields = onAllNodes(hasSetTextAction())
    fields[0].performTextInput(email)
    fields[1].performTextInput(password)
    onNode(hasText("Sign in") and hasClickAction()).performClick()
}

/** The text on the screen, in order. */
fun ComposeTestRule.screenText(): String {
    val texts = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.children.forEach(::walk)
    }
    walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
    return texts.joinToString(" | ")
}
