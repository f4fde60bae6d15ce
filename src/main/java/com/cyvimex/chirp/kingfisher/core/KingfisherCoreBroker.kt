/*
 * Runs as a bound Android service that owns the single active CoreApi and the app-wide event
 * streams built around it. On creation it pulls its collaborators from a Hilt early entry point,
 * hooks recorders to the playback stream, and builds the first core. Each later core replaces the
 * old one through fullReset, which rewires the core's playback, download and client-event streams
 * and publishes the new core on coreObservable. Login drives these resets, and callers reach the
 * current core, download manager and library through the accessor methods.
 */
package com.cyvimex.chirp.kingfisher.core

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import androidx.media3.exoplayer.ExoPlayer

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.kingfisher.InitializableService
import com.cyvimex.chirp.kingfisher.ListenedDaysRecorder
import com.cyvimex.chirp.kingfisher.PelderaKingfisherAdapter
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherAudiobookDownloadManager
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEventRecorder
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadEventTracker
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.PositionRecorder
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.session.AuthAware
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.tracking.Tracker

import dagger.hilt.android.EarlyEntryPoints

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class KingfisherCoreBroker : Service(), InitializableService, AuthAware {
  /**
   * Clients that bind get this binder, whose service property hands back this same broker instance
   * for direct calls.
   */
  inner class LocalBinder : Binder() {
    internal val service: KingfisherCoreBroker
      get() = this@KingfisherCoreBroker
  }

  // Broker members to be retrieved via EarlyEntryPoint
  lateinit var pelderaApi: KingfisherPelderaApi
  /**
   * Each lateinit field here is set only by initialize, and reading one before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var kingfisherLibrary: KingfisherLibrary
  lateinit var tracker: Tracker
  lateinit var kingfisherDownloadEventRecorder: KingfisherDownloadEventRecorder
  lateinit var kingfisherDownloadEventTracker: KingfisherDownloadEventTracker
  lateinit var kingfisherNetworkWatcher: KingfisherNetworkWatcher
  lateinit var pelderaKingfisherAdapter: PelderaKingfisherAdapter
  lateinit var playerActionsRepository: PlayerActionsRepository
  lateinit var exoPlayer: ExoPlayer
  lateinit var libraryDao: LibraryDao
  lateinit var userDataDao: UserDataDao
  lateinit var listenedDaysRecorder: ListenedDaysRecorder
  lateinit var remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository

  private lateinit var positionRecorder: PositionRecorder
  private lateinit var activeCore: CoreApi
  /**
   * Stays null until the first newCore call, and holds only the logger of the newest core.
   */
  private var kingfisherClientEventLogger: KingfisherClientEventLogger? = null

  // Observables exposed by class (to be subscribed to across the application)
  val playbackEventObservable: PublishSubject<KingfisherEvent> = PublishSubject.create()
  /**
   * These subjects outlive any single core: each new core is subscribed into them, so subscribers
   * keep receiving events across a reset without resubscribing.
   */
  val downloadEventObservable: PublishSubject<KingfisherDownloadEvent> = PublishSubject.create()
  /**
   * The BehaviorSubject replays the latest core, so a late subscriber still gets the current core
   * first and then each replacement.
   */
  val coreObservable: BehaviorSubject<CoreApi> = BehaviorSubject.create()


  private val binder = LocalBinder()

  override fun onBind(intent: Intent): IBinder {
    return binder
  }

  /**
   * The injected fields are filled first because the position recorder, the coroutine launch and
   * newCore all read them.
   */
  override fun initialize() {
    val graph = EarlyEntryPoints.get(applicationContext, KingfisherCoreBrokerGraph::class.java)
    pelderaApi = graph.pelderaApi()
    kingfisherLibrary = graph.kingfisherLibrary()
    tracker = graph.tracker()
    kingfisherDownloadEventRecorder = graph.kingfisherDownloadEventRecorder()
    kingfisherDownloadEventTracker = graph.kingfisherDownloadEventTracker()
    kingfisherNetworkWatcher = graph.kingfisherNetworkWatcher()
    pelderaKingfisherAdapter = graph.pelderaKingfisherAdapter()
    playerActionsRepository = graph.playerActionsRepository()
    exoPlayer = graph.exoPlayer()
    libraryDao = graph.libraryDao()
    userDataDao = graph.userDataDao()
    listenedDaysRecorder = graph.listenedDaysRecorder()
    remoteFeatureSwitchRepository = graph.remoteFeatureSwitchRepository()

    positionRecorder = PositionRecorder(this)
    playbackEventObservable.subscribe(positionRecorder)
    // The position recorder is attached synchronously, but this subscription happens on an IO
    // coroutine, so events emitted before it runs may reach only the position recorder.
    brokerScope.launch {
      playbackEventObservable.subscribe(listenedDaysRecorder)
    }

    pelderaKingfisherAdapter.subscribe(this)

    // Only the first core is published here; later ones come from fullReset.
    activeCore = newCore()
    coreObservable.onNext(activeCore)
  }

  /**
   * The declaration sits below initialize but is set during construction, so it is ready when
   * onCreate calls initialize.
   */
  private val brokerScope = CoroutineScope(Dispatchers.IO + Job())

  override fun onCreate() {
    super.onCreate()
    // With the test flag set, initialize is skipped and every lateinit field stays unset until it
    // is called directly.
    if (!MainActivity.IS_RUNNING_TEST) {
      initialize()
    }
  }

  override fun onDestroy() {
    brokerScope.cancel()
    activeCore.fullReset()
    kingfisherClientEventLogger?.unsubscribe()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // The intent is recorded with the error notifier, and the base Service result is returned
    // unchanged.
    ErrorNotifier.captureIntent(intent, "KingfisherCoreBroker.onStartCommand")
    return super.onStartCommand(intent, flags, startId)
  }

  private fun newCore(): CoreApi {
    val coreApi = CoreApi(
      applicationContext,
      exoPlayer,
      kingfisherLibrary,
      libraryDao,
      userDataDao
    )

    // Playback events feed the long-lived playback subject. The download manager's events fan out
    // to the download subject, the event recorder and the event tracker.
    coreApi.subscribe(playbackEventObservable)
    coreApi.downloadManager.observable.subscribe(downloadEventObservable)
    coreApi.downloadManager.observable.subscribe(kingfisherDownloadEventRecorder)
    coreApi.downloadManager.observable.subscribe(kingfisherDownloadEventTracker)

    // The old logger is unsubscribed before the replacement is attached, so client events are
    // logged from one core only.
    kingfisherClientEventLogger?.unsubscribe()
    kingfisherClientEventLogger = KingfisherClientEventLogger(tracker).also {
      it.subscribe(coreApi.observable)
    }
    // The watcher is started again for every new core, including after each reset.
    kingfisherNetworkWatcher.startWatcher()
    return coreApi
  }

  override fun handleLogin(user: User, userHasChanged: Boolean, coroutineScope: CoroutineScope) {
    // Downloads and the library are wiped through the old core before fullReset, because
    // afterwards activeCore points at the new one. In every case the current core is then
    // authenticated with the user's web token and the full library refreshed.
    if (userHasChanged) {
      activeDownloadManager().deleteAll()
      activeCore().clearKingfisherLibrary()
      fullReset()
    }
    activeCore().authenticate(user.webToken)
    kingfisherLibrary.refreshFullLibrary(true)
  }

  override fun handleLogout() {
    // Unloading runs on a fresh main-thread scope rather than the broker's IO scope, and logout
    // triggers no core reset.
    playerActionsRepository.unload(CoroutineScope(Dispatchers.Main))
  }

  fun fullReset() {
    // The old core is reset before its replacement is built, and the new one is emitted so
    // coreObservable subscribers switch to it.
    activeCore.fullReset()
    activeCore = newCore()
    coreObservable.onNext(activeCore)
  }

  /**
   * The currently active CoreApi instance
   */
  fun activeCore(): CoreApi {
    return activeCore
  }

  /**
   * The currently active KingfisherAudiobookDownloadManager instance
   */
  fun activeDownloadManager(): KingfisherAudiobookDownloadManager {
    // The manager belongs to the current core, so a reference kept across fullReset still points
    // at the old core's manager.
    return activeCore.downloadManager
  }

  /**
   * The currently active KingfisherLibrary instance
   */
  fun activeLibrary(): KingfisherLibrary {
    return activeCore.kingfisherLibrary
  }
}
