/*
 * Serves a media-browser tree to outside clients and relays authentication and library state from
 * a separately bound core broker service. Outside tests, onCreate calls initialize, which binds
 * the broker. BrokerConnection then stores the broker, authenticates with a stored token when the
 * core has none, subscribes this service to the broker's event stream and adopts the broker's
 * media session token. onLoadChildren answers the root with one browsable library tab and answers
 * that tab with items from the broker's sorted library, holding library requests until the broker
 * connects. Broker events change isAuthenticated and call notifyChildrenChanged so that clients
 * reload.
 */
package com.cyvimex.chirp.kingfisher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media.MediaBrowserServiceCompat

import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.OneTimeInvocationGuard
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.KingfisherActiveAudiobookChangedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherAuthenticatedUserEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreResetEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherReauthenticateUserEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherRefreshedLibraryDataEvent
import com.cyvimex.chirp.kingfisher.core.mediasession.KingfisherMediaItemFactory
import com.cyvimex.chirp.playback.CarModeDetector
import com.cyvimex.chirp.session.Session
import com.cyvimex.chirp.tracking.Tracker

import dagger.hilt.android.EarlyEntryPoints

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class KingfisherBackgroundAudioService: MediaBrowserServiceCompat(), InitializableService, Observer<KingfisherEvent> {
    /**
     * Starts true so browsing is allowed before anything reports otherwise.
     * setAuthenticationError, unbindBrokerConnection and a missing stored token on connect set it
     * false, and clearErrors sets it true again.
     */
    var isAuthenticated = true
        private set
    private val binder = LocalBinder()
    private var eventSubscription: Disposable? = null
    private val brokerConnection = BrokerConnection()
    /**
     * Asks the active core for a non-forced library refresh (the false argument). It is run from
     * onLoadChildren and reset in setAuthenticationError. It first blocks until the broker is
     * connected, for up to the default timeout.
     */
    private val ensureLibraryFetched = OneTimeInvocationGuard {
        waitForBrokerConnection()
        broker.activeCore().refreshLibrary(false)
    }
    /**
     * Holds the block that records the car-mode launch event and is run on every onLoadChildren
     * call made in car mode.
     */
    private val androidAutoLaunchTracker = OneTimeInvocationGuard {
        tracker.trackEvent("Android Auto", "Launch", "kingfisher")
    }
    /**
     * Last audiobook id seen in an active-audiobook event, so that repeated events for the same
     * book do not register another position callback.
     */
    private var activeAudiobookId: String? = null
    /**
     * Set only by bindBrokerConnection, so onDestroy unbinds only a connection this service made.
     */
    private var isBrokerBound = false
    /**
     * Library-tab results that arrived before the broker connected. Each one is detached here and
     * replayed through onLoadChildren in onServiceConnected.
     */
    private val pendingLibraryResults = mutableListOf<MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>>()

    lateinit var broker: KingfisherCoreBroker
    lateinit var tracker: Tracker

    /**
     * Polls the connection flag every 50 ms inside runBlocking, so the calling thread blocks. If
     * the flag is still false when the timeout runs out, withTimeout throws
     * TimeoutCancellationException. With the default 5000 ms, that is up to about 100 polls.
     */
    fun waitForBrokerConnection(timeout: Long = 5_000L) = runBlocking {
        withTimeout(timeout) {
            while (!brokerConnection.isConnected) {
                delay(50)
            }
        }
    }
    /**
     * Binds through the application context with BIND_AUTO_CREATE, so the broker is created if it
     * is not already running. The return value of bindService is not checked.
     */
    fun bindBrokerConnection() {
        val intent = Intent(applicationContext, KingfisherCoreBroker::class.java)
        applicationContext.bindService(intent, brokerConnection, Context.BIND_AUTO_CREATE)
        isBrokerBound = true
    }

    /**
     * Clears authentication and the connection flag before unbinding, so later loads send null
     * results instead of reading the broker.
     */
    fun unbindBrokerConnection() {
        isAuthenticated = false
        brokerConnection.isConnected = false
        isBrokerBound = false
        applicationContext.unbindService(brokerConnection)
    }

    override fun onDestroy() {
        eventSubscription?.dispose()
        if (isBrokerBound) {
            unbindBrokerConnection()
        }
        super.onDestroy()
    }

    /**
     * Clients binding with the media browser action get the framework's binder. Any other intent
     * gets LocalBinder, which hands this instance to in-process callers.
     */
    override fun onBind(intent: Intent): IBinder? {
        return if (intent.action == ACTION_MEDIA_BROWSER_SERVICE) {
            super.onBind(intent)
        } else binder
    }

    override fun onCreate() {
        super.onCreate()
        // When IS_RUNNING_TEST is set, initialize is not called here and no broker is bound.
        if (!MainActivity.IS_RUNNING_TEST) {
            initialize()
        }
    }
    override fun initialize() {
        // Gets the tracker through Hilt early entry points rather than field injection.
        val kingfisherGraph = EarlyEntryPoints.get(applicationContext, KingfisherBackgroundAudioServiceGraph::class.java)
        tracker = kingfisherGraph.tracker()
        CarModeDetector.attachApplicationContext(applicationContext)
        bindBrokerConnection()
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        // Returning null makes the framework refuse the browse connection.
        if (!isKnownCaller(clientPackageName, clientUid)) {
            return null
        }

        // Pass back a simple hint to let the media interface use a grid layout for the content.
        val extras = Bundle()
        extras.putInt(
            MEDIA_DESCRIPTION_EXTRAS_START_PLAYABLE_HINT,
            MEDIA_DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM_HINT_VALUE
        )
        return BrowserRoot(ROOT_ID, extras)
    }

    /**
     * Accepts this app's own uid, any package listed in ALLOWED_CLIENT_PACKAGES, or the system
     * uid. The package name is compared exactly as the caller passed it.
     */
    private fun isKnownCaller(clientPackageName: String, clientUid: Int): Boolean {
        // Always allow calls from this app.
        if (clientUid == Process.myUid()) {
            return true
        }
        if (clientPackageName in ALLOWED_CLIENT_PACKAGES) {
            return true
        }

        // Allow the system uid
        return clientUid == Process.SYSTEM_UID
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        if (CarModeDetector.isCarMode()) {
            androidAutoLaunchTracker.run()
        }

        // While unauthenticated, every parent id gets a null result.
        if (!isAuthenticated) {
            setAuthenticationError()
            result.sendResult(null)
            return
        }

        // The root always lists exactly one browsable item, whose id brings the next request into
        // the library branch below.
        if (parentId == ROOT_ID) {
            // return the root level tab
            val mediaMetadata = MediaDescriptionCompat.Builder().run {
                setMediaId(LIBRARY_TAB_MEDIA_ID)
                setTitle(getString(R.string.auto_library_tab_label))
                build()
            }
            val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
            mediaItems.add(
                MediaBrowserCompat.MediaItem(
                    mediaMetadata,
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
            )
            result.sendResult(mediaItems)
        } else if (parentId == LIBRARY_TAB_MEDIA_ID) {
            // return library items
            if (!brokerConnection.isConnected) {
                // detach lets the result be sent after this method returns. onServiceConnected
                // replays it once the broker is available.
                result.detach()
                pendingLibraryResults.add(result)
                return
            }
            // Starts the first library refresh. The items sent below come from whatever the active
            // library holds at this moment.
            ensureLibraryFetched.run()
            val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
            waitForBrokerConnection()
            broker.activeLibrary().sortedLibrary.forEach {
                mediaItems.add(KingfisherMediaItemFactory.createMediaItem(it))
            }
            result.sendResult(mediaItems)
        } else {
            // not supported
            result.sendResult(null)
        }
    }

    override fun onSubscribe(d: Disposable) {
        eventSubscription = d
    }

    /**
     * Library refresh events reload the library tab. Core reset and reauthentication events set
     * the error. A successful authentication clears errors and reloads both the root and the
     * library. Other events are ignored.
     */
    override fun onNext(event: KingfisherEvent) {
        when (event) {
            is KingfisherRefreshedLibraryDataEvent -> {
                refreshLibrary()
            }
            is KingfisherCoreResetEvent -> {
                setAuthenticationError()
            }
            is KingfisherActiveAudiobookChangedEvent -> {
                // When the book changes, registers a callback with the active library that reloads
                // the library tab after a position update if the callback receives a non-null
                // value.
                if (activeAudiobookId != event.audiobookId) {
                    activeAudiobookId = event.audiobookId

                    runBlocking {
                        launch(Job()) {
                            broker.activeLibrary().afterPositionUpdate(event.audiobookId) {
                                if (it != null) {
                                    refreshLibrary()
                                }
                            }
                        }
                    }
                }
            }
            is KingfisherReauthenticateUserEvent -> {
                setAuthenticationError()
            }
            is KingfisherAuthenticatedUserEvent -> {
                clearErrors()
                refreshRoot()
                refreshLibrary()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onComplete() {
        eventSubscription?.dispose()
    }

    override fun onError(e: Throwable) {
        // ignore
    }

    /**
     * Acts only on the first switch to unauthenticated. If connected, it pushes an
     * expired-authentication error to the broker's media session. It then resets the library-fetch
     * guard and asks clients to reload both levels, which now return null.
     */
    fun setAuthenticationError() {
        if (!isAuthenticated) {
            return
        }
        isAuthenticated = false

        if (brokerConnection.isConnected) {
            broker.mediaSessionManager.setMediaSessionError(
                R.string.auto_auth_error_message,
                PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED
            )
        }

        ensureLibraryFetched.reset()
        refreshRoot()
        refreshLibrary()
    }

    /**
     * Unlike setAuthenticationError, this sends no reload notifications; the authenticated-user
     * event handler follows it with refreshRoot and refreshLibrary.
     */
    fun clearErrors() {
        isAuthenticated = true

        if (brokerConnection.isConnected) {
            broker.mediaSessionManager.clearMediaSessionError()
        }
    }

    fun setIsAuthenticatedForTests(value: Boolean) {
        isAuthenticated = value
    }

    fun refreshRoot() {
        notifyChildrenChanged(ROOT_ID)
    }

    fun refreshLibrary() {
        notifyChildrenChanged(LIBRARY_TAB_MEDIA_ID)
    }

    /**
     * Returned by onBind for intents other than the browser action, and exposes this service
     * instance directly.
     */
    inner class LocalBinder : Binder() {
        val service: KingfisherBackgroundAudioService = this@KingfisherBackgroundAudioService
    }

    private inner class BrokerConnection:ServiceConnection {
        /**
         * Becomes true only after the broker, event subscription and session token are set up, so
         * code that checks it can use broker.
         */
        var isConnected = false
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            if (service is KingfisherCoreBroker.LocalBinder) {
                broker = service.service
                // If the core holds no token, authenticates with the stored session token. If none
                // is stored, marks the service unauthenticated and reloads the root.
                if (broker.activeCore().getPelderaToken() == null) {
                    val pelderaToken = pelderaSessionToken
                    if (pelderaToken != null) {
                        broker.activeCore().authenticate(pelderaToken)
                    } else {
                        isAuthenticated = false
                        refreshRoot()
                    }
                }

                // Disposes any earlier subscription before subscribing again; onSubscribe then
                // stores the new disposable.
                eventSubscription?.dispose()
                broker.getPlaybackEventObservable().subscribe(this@KingfisherBackgroundAudioService)
                // The token is adopted only once, because MediaBrowserServiceCompat rejects
                // setting a session token a second time.
                if (sessionToken == null) {
                    sessionToken = broker.mediaSession.sessionToken
                }
                isConnected = true
                // Takes a snapshot and clears the list before replaying, so the replay iterates a
                // fixed copy and the list starts empty.
                val pending = pendingLibraryResults.toList()
                pendingLibraryResults.clear()
                pending.forEach { onLoadChildren(LIBRARY_TAB_MEDIA_ID, it) }
            }
        }

        /**
         * Only clears the flag. broker keeps its last reference, and library requests queue again
         * until the next connection.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            isConnected = false
        }
    }

    companion object {
        private const val ACTION_MEDIA_BROWSER_SERVICE = "android.media.browse.MediaBrowserService"
        private const val ROOT_ID = "/"
        private const val LIBRARY_TAB_MEDIA_ID = "LIBRARY"
        private const val MEDIA_DESCRIPTION_EXTRAS_START_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
        private const val MEDIA_DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM_HINT_VALUE = 2

        /**
         * Test-only session that pelderaSessionToken reads before falling back to a new Session.
         */
        private var mockSession: Session? = null

        fun getMockSession():Session? {
            return mockSession
        }

        fun setMockSessionForTestsOnly(session: Session) {
            mockSession = session
        }

        fun clearMockSessionForTestsOnly() {
            mockSession = null
        }

        val ALLOWED_CLIENT_PACKAGES: Set<String> = setOf(
            // Android Auto
            "com.google.android.projection.gearhead",
            // Google search
            "com.google.android.googlequicksearchbox",
            // Google Assistant
            "com.google.android.carassistant",
            // media Controller for dev
            "com.example.android.mediacontroller",
        )
    }

    /**
     * Uses the mock session's token when a mock is set and its token is non-null. Otherwise it
     * builds a new Session on each read.
     */
    val pelderaSessionToken: String?
        get() = getMockSession()?.pelderaToken ?: Session(applicationContext).pelderaToken
}
