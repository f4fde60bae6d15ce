/*
 * Drives audiobook playback: wraps an ExoPlayer in a CorePlayer, tracks which book and track are
 * loaded, and publishes player, API and position events on one PublishSubject. Setup runs in a
 * coroutine started from init, so player, currentTrack and isInitialized only become usable once
 * it finishes, and waitForInitialization blocks for at most five seconds waiting for that. Each
 * player event first updates local state through handlePlayerEvent, then is turned into a public
 * event by CoreEventTransformer on a single-thread broadcast scope. While playback runs, a
 * one-second poll hops to the main thread to read the position, converts it to an overall offset
 * through LibraryDao and publishes it. fullReset disposes the subscriptions and shuts down the
 * scheduler and the broadcast context.
 */
package com.cyvimex.chirp.kingfisher.core

import android.content.Context
import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherAudiobookDownloadManager
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * The first poll fires one second after playback starts and then once every second; the unit comes
 * from TimeUnit.SECONDS in startPollingPositions.
 */
private const val POSITION_POLLER_INITIAL_DELAY = 1L
private const val POSITION_POLLER_RUN_FREQUENCY = 1L

class CoreApi(
  applicationContext: Context,
  val exoPlayer: ExoPlayer,
  val kingfisherLibrary: KingfisherLibrary,
  private val libraryDao: LibraryDao,
  userDataDao: UserDataDao,
) {
  /**
   * All player reads are posted through this main-looper handler by runOnPlayerThread; fullReset
   * drops any posts still pending.
   */
  private val mainHandler = Handler(applicationContext.mainLooper)
  /**
   * Single thread; in this class only the position poll is scheduled on it.
   */
  private val scheduler = Executors.newScheduledThreadPool(1)

  /**
   * Publishes Kingfisher events to subscribers.
   */
  val observable: PublishSubject<KingfisherEvent> = PublishSubject.create()
  /**
   * The transformer gets the same subject, so it can publish error events directly while also
   * returning its translated events.
   */
  internal val coreEventTransformer =
    CoreEventTransformer(observable, libraryDao, userDataDao)
  /**
   * Mutable only so tests can replace it through setDownloadManagerForTests.
   */
  var downloadManager = KingfisherAudiobookDownloadManager(kingfisherLibrary, applicationContext, libraryDao)

  /**
   * Player wrapping the ExoPlayer; created during initialization.
   */
  internal lateinit var player: CorePlayer
    private set
  /**
   * The player's current media item.
   */
  lateinit var currentTrack: BehaviorSubject<MediaItem>
  /**
   * The TrackId of the currently loaded audiobook. Null if no audiobook is loaded.
   */
  var loadedTrackId: TrackId? = null
    private set

  /**
   * The getter always derives the value from loadedTrackId, so it reads null whenever no track is
   * loaded.
   */
  var loadedAudiobookId: String? = null
    get() = loadedTrackId?.bookId
    private set
  /**
   * Overall offset resolved for the latest known position; it is updated from several coroutines
   * and cleared on unload.
   */
  internal var mostRecentPosition: Long? = null

  var pelderaToken: String? = null
    private set
  internal var isInitialized = false
  /**
   * Limits the reauthentication breadcrumb to one per token; authenticate clears the flag again.
   */
  internal var errorRecordedForToken = false

  private var lastInvalidTrackId: TrackId? = null

  /**
   * One dedicated thread, so broadcast coroutines never run their code in parallel with each
   * other; fullReset closes it.
   */
  private val broadcastContext = newSingleThreadContext("CoreApi Broadcast Context")
  internal val broadcastScope = CoroutineScope(broadcastContext)
  private val roomScope = CoroutineScope(Dispatchers.IO)

  private var playerSubscription: Disposable? = null
  private var apolloClientSubscription: Disposable? = null

  val underlyingExoPlayer: ExoPlayer
    get() = exoPlayer

  init {
    // Runs off the constructing thread, so callers must not touch player or currentTrack until
    // isInitialized is true.
    CoroutineScope(Dispatchers.IO).launch {
      player = CorePlayer(exoPlayer)
      currentTrack = player.currentTrack
      // handlePlayerEvent runs synchronously before the transform starts, and the ids passed to
      // the transform are read inside the launched coroutine. For example, on completion
      // onUnloadAudiobook has already moved the book id into unloadedAudiobookId, so the
      // transformer receives it as lastUnloadedBookId.
      playerSubscription = player.publisher.subscribe {
        handlePlayerEvent(it)
        broadcastScope.launch {
          coreEventTransformer.transformPlayerEvent(it, loadedAudiobookId, unloadedAudiobookId)?.let {
            observable.onNext(it)
          }
        }
      }
      // Every PelderaApolloClient event is forwarded to subscribers; a reauthentication event adds
      // a breadcrumb only the first time for the current token.
      apolloClientSubscription = PelderaApolloClient.observable.subscribe { thisEvent ->
        when (thisEvent) {
          is KingfisherReauthenticateUserEvent ->
            if (!errorRecordedForToken) {
              ErrorNotifier.addBreadcrumb("Peldera token is either missing or expired", mapOf("errorCode" to thisEvent.errorCode))
              errorRecordedForToken = true
            }
          else -> {}
        }

        observable.onNext(thisEvent)
      }
      // Set last, so waitForInitialization returns only once both subscriptions exist.
      isInitialized = true
    }
  }

  /**
   * Stores the new token and re-arms the once-per-token breadcrumb before announcing
   * authentication.
   */
  fun authenticate(pelderaToken: String) {
    this.pelderaToken = pelderaToken
    errorRecordedForToken = false

    observable.onNext(KingfisherAuthenticatedUserEvent())
  }

  /**
   * The flag is passed negated to refreshFullLibrary. If the result holds no ids, nothing is
   * published. Otherwise the refreshed event is emitted right away, without waiting for the
   * download update on the IO scope.
   */
  fun refreshLibrary(fromFreshSlate: Boolean = false) {
    kingfisherLibrary.refreshFullLibrary(!fromFreshSlate) { result ->
      result.getOrNull()?.let { audiobookIds ->
        roomScope.launch {
          downloadManager.updateDownloadsAfterRefresh(audiobookIds)
        }
        observable.onNext(KingfisherRefreshedLibraryDataEvent())
      }
    }
  }

  fun subscribe(observer: Observer<KingfisherEvent>) {
    this.observable.subscribeWith(observer)
  }

  /**
   * Reads loadedTrackId on the main thread when the post runs, then resolves and publishes the
   * offset asynchronously; the player is not seeked.
   */
  fun broadcastUserRequestedPositionUpdate(offsetWithinTrackMs: Long) {
    runOnPlayerThread {
      broadcastUIPositionUpdate(offsetWithinTrackMs)
    }
  }

  /**
   * Broadcasts a UI position update for the loaded track, without seeking the player.
   */
  private fun broadcastUIPositionUpdate(offsetWithinTrackMs: Long) {
    broadcastPositionUpdate(loadedTrackId, offsetWithinTrackMs, PositionUpdateType.UI)
  }

  private fun broadcastMediaPositionUpdate(offsetWithinTrackMs: Long) {
    broadcastPositionUpdate(loadedTrackId, offsetWithinTrackMs, PositionUpdateType.MEDIA)
  }

  /**
   * Resolves the overall offset from the database and publishes a position update event.
   */
  private fun broadcastPositionUpdate(
    trackId: TrackId?, offsetWithinTrackMs: Long, updateType: PositionUpdateType
  ) {
    // The id parts are copied before launching, so the coroutine reports the track passed in even
    // if the loaded track changes meanwhile.
    val audiobookId = trackId?.bookId
    val mediaVersionHash = trackId?.trackHash

    broadcastScope.launch {
      // With no track loaded, the update is dropped without any event or breadcrumb.
      if (audiobookId == null || mediaVersionHash == null) {
        return@launch
      }

      // The DAO maps a book, media hash and offset within a track to an overall offset; null means
      // it could not be resolved.
      val overallOffset: Long? =
        libraryDao.getOverallOffset(audiobookId, mediaVersionHash, offsetWithinTrackMs)

      if (overallOffset != null) {
        // mostRecentPosition changes only when the offset resolves; a failed lookup leaves the
        // previous value.
        mostRecentPosition = overallOffset
        val event =
          KingfisherPositionUpdateEvent.createEvent(overallOffset, audiobookId, updateType)

        observable.onNext(event)
      } else {
        // overallOffset is always null in this branch, so the breadcrumb records "null" for it.
        ErrorNotifier.addBreadcrumb(
          "Cannot resolve overall offset in broadcastPositionUpdate",
          mapOf(
            "overallOffset" to overallOffset.toString(),
            "loadedAudiobookId" to audiobookId.toString(),
            "loadedMediaVersionHash" to mediaVersionHash.toString(),
          ),
        )
      }
    }
  }

  private var currentlyScheduledPositionPollster: ScheduledFuture<*>? = null
  /**
   * Runs on the scheduler thread but reads player.position on the main thread through the handler,
   * since ExoPlayer must be accessed from its application thread.
   */
  private val positionPollster: Runnable = Runnable {
    runOnPlayerThread {
      broadcastMediaPositionUpdate(player.position)
    }
  }

  private fun startPollingPositions() {
    // this ensures that we will only ever have one scheduled poll
    if (currentlyScheduledPositionPollster == null) {
      currentlyScheduledPositionPollster = scheduler.scheduleAtFixedRate(
        positionPollster, POSITION_POLLER_INITIAL_DELAY, POSITION_POLLER_RUN_FREQUENCY, TimeUnit.SECONDS
      )
    }
  }

  private fun stopPollingPositions() {
    // cancel(true) stops later runs, but a poll already posted to the main handler still executes.
    currentlyScheduledPositionPollster?.cancel(true)
    currentlyScheduledPositionPollster = null
  }

  /**
   * Book id kept after an unload so stop and completion events that arrive afterwards can still be
   * attributed; storeCurrentTrackInfo clears it.
   */
  private var unloadedAudiobookId: String? = null
  /**
   * has gone through the CorePlayer event boundary
   */
  internal fun handlePlayerEvent(event: KFEventInterface) {
    when (event) {
      is KingfisherInternalPlaybackStartedEvent -> {
        startPollingPositions()
      }

      is KingfisherInternalPlaybackStoppedEvent -> {
        // Polling stops first; the last position is resolved on the IO scope and only when the
        // event carries a track and an offset.
        stopPollingPositions()

        val audiobookId = event.trackId?.bookId
        val mediaVersionHash = event.trackId?.trackHash
        roomScope.launch {
          if (audiobookId != null && mediaVersionHash != null && event.trackOffset != null) {
            mostRecentPosition =
              libraryDao.getOverallOffset(audiobookId, mediaVersionHash, event.trackOffset!!)
          }
        }

        // A stop without a track while something is loaded is handled as an unload, and no further
        // handling follows.
        if (event.trackId == null && loadedTrackId != null) {
          onUnloadAudiobook()
          return
        }
      }

      is KingfisherInternalAudiobookCompleteEvent -> {
        // A completion unloads the current book, so the transformer later finds that book through
        // unloadedAudiobookId. With nothing loaded, an error event is published instead.
        stopPollingPositions()

        if (loadedTrackId == null) {
          observable.onNext(
            KingfisherPlaybackErrorEvent(
              null, debugDescription = "audiobook completion event received without a loaded audiobook"
            )
          )
          return
        }
        onUnloadAudiobook()

        return
      }

      is KingfisherInternalTrackChangedEvent -> {
        val trackId = event.trackId
        // loadedAudiobookId still reflects the previous track here, because storeCurrentTrackInfo
        // runs afterwards; moving between two tracks of the same book emits no change event.
        if (trackId.bookId != loadedAudiobookId) {
          loadedAudiobookId = trackId.bookId
          observable.onNext(KingfisherActiveAudiobookChangedEvent(trackId.bookId))
        }
        // The track must be stored before the UI update, because broadcastUIPositionUpdate reads
        // loadedTrackId.
        storeCurrentTrackInfo(trackId)
        broadcastUIPositionUpdate(event.trackOffset)
      }
      is KingfisherMediaSourceErrorEvent -> {
        handleMediaSourceError(event)
      }
      is KingfisherIllegalSeekPositionEvent -> {
        handleIllegalSeekPosition(event)
      }
      is KingfisherInternalPositionUpdateEvent -> {
        // Position updates for any track other than the loaded one are ignored.
        if (event.trackId == loadedTrackId) {
          broadcastPositionUpdate(loadedTrackId, event.trackOffset, event.positionUpdateType)
        }
      }
    }
  }

  private fun handleMediaSourceError(event: KingfisherMediaSourceErrorEvent) {
    observable.onNext(KingfisherPlaybackErrorEvent(event.trackId?.bookId, mapOf("playException" to event.toString()), event.debugDescription))
  }

  private fun handleIllegalSeekPosition(event: KingfisherIllegalSeekPositionEvent) {
    val trackId = event.trackId
    if (trackId == null) {
      ErrorNotifier.report(
        "No track supplied when handling KingfisherIllegalSeekPositionEvent",
        NotifierLogLevel.WARNING,
        extra = mapOf("event" to event.toString())
      )
      return
    }

    roomScope.launch {
      val track = libraryDao.getTrack(trackId.bookId, trackId.trackHash)
      if (track == null) {
        ErrorNotifier.report(
          "No track matching trackId when handling KingfisherIllegalSeekPositionEvent",
          NotifierLogLevel.WARNING,
          extra = mapOf("trackId" to trackId.toString())
        )
        return@launch
      }
      val trackDuration = track.durationMs
      // Compares the digit counts of the requested offset and the duration. For example,
      // 36,000,000,000 ms against 3,600,000 ms gives floor values 10 and 6, so 4.0. A requested
      // offset of 0 gives Infinity, and a negative one gives NaN.
      val latestDecimalExponentDifference =
        abs(
          floor(log10(event.requestedOffset.toDouble()))
            - floor(log10(trackDuration.toDouble()))
        )

      ErrorNotifier.report(
        "Caught exoplayer IllegalSeekPositionException; abandoning seek",
        NotifierLogLevel.WARNING,
        tags = mapOf(
          "source" to event.source,
          "orderOfMagnitudeDifference" to latestDecimalExponentDifference.toString(),
        ),
        extra = mapOf(
          "requestedOffset" to event.requestedOffset.toString(),
          "audiobookId" to trackId.bookId,
          "mediaHash" to trackId.trackHash,
          "trackDuration" to trackDuration.toString(),
        )
      )
    }
  }


  /**
   * State is set synchronously, while the overall offset is resolved later on the broadcast scope.
   */
  private fun storeCurrentTrackInfo(trackId: TrackId) {
    loadedTrackId = trackId
    unloadedAudiobookId = null

    broadcastScope.launch {
      val audiobookId = trackId.bookId
      val mediaVersionHash = trackId.trackHash
      // The position is read on the main thread because ExoPlayer is accessed from that thread.
      val exoPlayerPosition = withContext(Dispatchers.Main) {
        player.position
      }
      mostRecentPosition =
        libraryDao.getOverallOffset(audiobookId, mediaVersionHash, exoPlayerPosition)
    }
  }

  /**
   * Keeps the unloaded book id so late stop or completion events can still name the book, then
   * clears the loaded-track state.
   */
  fun onUnloadAudiobook() {
    unloadedAudiobookId = loadedTrackId?.bookId
    loadedTrackId = null
    mostRecentPosition = null
    lastInvalidTrackId = null
  }

  fun fullReset() {
    // The reset event goes out first, so current subscribers receive it before the subscriptions
    // are disposed.
    observable.onNext(KingfisherCoreResetEvent())
    playerSubscription?.dispose()
    apolloClientSubscription?.dispose()
    mainHandler.removeCallbacksAndMessages(null)
    stopPollingPositions()
    // This runs after stopPollingPositions has cleared the future, so a later
    // startPollingPositions call will schedule on a shut-down executor and be rejected.
    scheduler.shutdown()
    broadcastContext.close()
    downloadManager.shutdown()
    KingfisherDownloadUtils.markStale()
  }

  fun clearKingfisherLibrary() {
    kingfisherLibrary.clearLibraryRecords()
  }

  fun runOnPlayerThread(callback: () -> Unit) {
    // The callback always runs later on the main looper, never inline, even when the caller is
    // already on the main thread.
    mainHandler.post { callback() }
  }

  internal fun setPlayerForTests(corePlayer: CorePlayer) {
    this.player = corePlayer
  }

  fun setDownloadManagerForTests(downloadManager: KingfisherAudiobookDownloadManager) {
    this.downloadManager = downloadManager
  }

  fun waitForInitialization() {
    runBlocking {
      // Checks every 50 ms and throws TimeoutCancellationException if init has not finished within
      // five seconds; the calling thread is blocked throughout.
      withTimeout(5.seconds) {
        while (!isInitialized) {
          delay(50)
        }
      }
    }
  }
}
