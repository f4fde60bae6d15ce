/*
 * Hosts the media library session that controllers connect to for playback. onCreate pulls its
 * dependencies from the early entry point, wraps the injected ExoPlayer in a KingfisherPlayer and
 * builds the session around it with KingfisherMediaLibraryCallback. Only then does it mark the
 * service initialized, which lets waitForInitialization return. It also follows the broker's chain
 * of cores, handing each core to the player and turning reauthentication events into session
 * errors on the main thread. toMediaItem turns stored track records into playable items and
 * prefers a downloaded copy when one exists.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.MainActivity
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.CorePlayerTrack
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.cyvimex.chirp.kingfisher.core.KingfisherPlayer
import com.cyvimex.chirp.kingfisher.core.KingfisherReauthenticateUserEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadIndex
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookTrackRecord
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.utils.toAndroidUri
import dagger.hilt.android.EarlyEntryPoints
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class KingfisherMediaLibraryService : MediaLibraryService() {

  private var kingfisherEventSubscription: Disposable? = null
  private lateinit var kingfisherCoreBrokerRepository: KingfisherCoreBrokerRepository
  var mediaLibrarySession: MediaLibrarySession? = null
  private lateinit var tracker: Tracker
  private lateinit var libraryDao: LibraryDao
  private lateinit var userDataDao: UserDataDao

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    ErrorNotifier.captureIntent(intent, "KingfisherMediaLibraryService.onStartCommand")

    return super.onStartCommand(intent, flags, startId)
  }

  override fun onCreate() {
    super.onCreate()

    // Dependencies are fetched by hand instead of through field injection. kingfisherLibrary is
    // stored in the companion, so any code that reads it before this runs throws.
    val injector = EarlyEntryPoints.get(applicationContext, KingfisherMediaLibraryServiceGraph::class.java)
    tracker = injector.tracker()
    libraryDao = injector.libraryDao()
    userDataDao = injector.userDataDao()
    kingfisherCoreBrokerRepository = injector.kingfisherCoreBrokerRepository()
    kingfisherLibrary = injector.kingfisherLibrary()

    val exoPlayer = injector.exoPlayer()

    val kfPlayer = KingfisherPlayer(exoPlayer, tracker, this)

    // Releases any session still held in the field before a new one replaces it.
    mediaLibrarySession?.release()

    val kingfisherMediaLibraryCallback = KingfisherMediaLibraryCallback(
      libraryDao,
      userDataDao,
      kingfisherLibrary,
      tracker,
      applicationContext
    )

    val sessionBuilder = MediaLibrarySession.Builder(
      applicationContext,
      kfPlayer,
      kingfisherMediaLibraryCallback
    )

    getMainActivity()?.let {
      sessionBuilder.setSessionActivity(it)
    }

    // Controllers get no periodic position updates pushed from the session.
    sessionBuilder.setPeriodicPositionUpdateEnabled(false)

    mediaLibrarySession = sessionBuilder.build()

    // This is set after build because the session exists only once it is built; it gives the
    // player a reference to the session that wraps it.
    kfPlayer.session = mediaLibrarySession

    // The flag is raised only after the session is assigned, so callers released by
    // waitForInitialization find mediaLibrarySession set.
    isInitialized = true

    // Each emitted broker yields its cores. Each core is handed to the player as coreApi as soon
    // as it is emitted, and its event stream is then merged in.
    val kingfisherEvents = kingfisherCoreBrokerRepository
      .brokerObservable
      .flatMap { kingfisherCoreBroker ->
        kingfisherCoreBroker.coreObservable
      }
      .flatMap { kingfisherCore ->
        kfPlayer.coreApi = kingfisherCore
        kingfisherCore.observable
      }
    kingfisherEventSubscription =
      kingfisherEvents
        .filter { it is KingfisherReauthenticateUserEvent }
        .subscribe {
          // Only reauthentication events pass the filter. Each one becomes an
          // authentication-expired error carrying user guidance text, which is sent through the
          // session.
          val sessionError = SessionError(
            SessionError.ERROR_SESSION_AUTHENTICATION_EXPIRED,
            getString(R.string.auto_reauth_guidance)
          )
          // The session has to be used from the main thread
          CoroutineScope(Dispatchers.Main).launch {
            mediaLibrarySession?.sendError(sessionError)
          }
        }
  }

  override fun onDestroy() {
    // Disposing first stops events from reaching the session while it is being released. Clearing
    // the flag makes later waiters block again.
    kingfisherEventSubscription?.dispose()
    mediaLibrarySession?.release()
    isInitialized = false
    super.onDestroy()
  }

  /**
   * Every controller gets the same session. The result is null until onCreate builds it, and a
   * null result rejects the connection.
   */
  override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
    return mediaLibrarySession
  }

  /**
   * Opens MainActivity when the session activity is launched. Request code 0 with
   * FLAG_UPDATE_CURRENT reuses a single PendingIntent, and FLAG_IMMUTABLE stops the sender from
   * altering it.
   */
  private fun getMainActivity(): PendingIntent? {
    return PendingIntent.getActivity(
      this,
      0,
      Intent(this, MainActivity::class.java),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
  }

  companion object {
    /**
     * It is volatile because the service writes it while waitForInitialization reads it from a
     * different thread.
     */
    @Volatile
    var isInitialized = false
      private set

    /**
     * Blocks the calling thread and polls every 50 ms. If the flag is still false after 5 s,
     * withTimeout throws TimeoutCancellationException out of runBlocking.
     */
    fun waitForInitialization() {
      runBlocking {
        withTimeout(5.seconds) {
          while (isInitialized.not()) {
            delay(50)
          }
        }
      }
    }

    const val MAX_SEARCH_RESULT_COUNT = 10
    const val SEEK_BACKWARD_ACTION = "KF_SEEK_BACKWARD"
    const val SEEK_FORWARD_ACTION = "KF_SEEK_FORWARD"

    /**
     * This is set in onCreate and is not cleared in onDestroy.
     */
    lateinit var kingfisherLibrary: KingfisherLibrary

    /**
     * These are custom commands identified only by their action strings, with no extras. The
     * buttons below bind them to the forward and back slots with custom icons.
     */
    val seekForwardCommand = SessionCommand(SEEK_FORWARD_ACTION, Bundle.EMPTY)
    val seekBackwardCommand = SessionCommand(SEEK_BACKWARD_ACTION, Bundle.EMPTY)
    val skipForwardButton: CommandButton = CommandButton.Builder(CommandButton.ICON_UNDEFINED)
      .setDisplayName("Seek forwards 15 seconds")
      .setSessionCommand(seekForwardCommand)
      .setSlots(CommandButton.SLOT_FORWARD)
      .setCustomIconResId(R.drawable.ic_fwd_15)
      .build()
    val skipBackwardsButton: CommandButton = CommandButton.Builder(CommandButton.ICON_UNDEFINED)
      .setDisplayName("Seek backwards 15 seconds")
      .setSessionCommand(seekBackwardCommand)
      .setSlots(CommandButton.SLOT_BACK)
      .setCustomIconResId(R.drawable.ic_back_15)
      .build()
  }
}

/**
 * These identify a controller only by comparing its package name with a fixed string.
 */
val MediaSession.ControllerInfo.isAndroidAuto: Boolean
    get() = packageName == "com.google.android.projection.gearhead"

val MediaSession.ControllerInfo.isChirpApp: Boolean
    get() = packageName == "com.cyvimex.chirp"

/** Convert a `AudiobookTrackRecord` to a `MediaItem` and its matching `MediaMetadata` */
fun AudiobookTrackRecord.toMediaItem(
    chapterRecord: AudiobookChapterRecord?,
    audiobook: AudiobookRecord,
    downloadIndex: KingfisherDownloadIndex = KingfisherDownloadIndex()
): MediaItem {
    // Build track `MediaMetadata` containing some basic info about the track
    // to use when displaying UI. Title, artwork, etc.
    val trackMediaMetadata = MediaMetadata.Builder()
        .setTitle(audiobook.displayTitle)
        .also {
            // The subtitle is set only when a chapter is passed; otherwise it stays unset.
            chapterRecord?.let { chapter -> it.setSubtitle(chapter.displayName) }
        }
        .setArtworkUri(audiobook.coverURL.toAndroidUri())
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(
            Bundle()
                .apply {
                    // A book with no known duration stores 0 rather than leaving the key out.
                    putLong(CorePlayerTrack.AUDIOBOOK_DURATION_MS_LONG_KEY, audiobook.durationMs?.toLong() ?: 0L)
                    putLong(CorePlayerTrack.TRACK_DURATION_MS_LONG_KEY, this@toMediaItem.durationMs.toLong())
                    putLong(
                        CorePlayerTrack.OFFSET_FROM_BOOK_START_MS_LONG_KEY,
                        this@toMediaItem.offsetFromBookStartMs.toLong(),
                    )
                },
        )
        .build()

    // Check if we have a downloaded copy
    val downloadedMediaItem = downloadIndex.getDownloadedMediaItem(trackId)
    // A downloaded item keeps its own URI and ID and only gets new metadata. Calls that pass no
    // downloadIndex each build a fresh KingfisherDownloadIndex.
    if (downloadedMediaItem != null) {
        // We have a copy, reuse it with the track metadata
        return downloadedMediaItem
            .buildUpon()
            .setMediaMetadata(trackMediaMetadata)
            .build()
    } else {
        // With no download, the item streams from the track's encrypted URI and uses trackId, as
        // text, for the media ID.
        return MediaItem.Builder()
            .setUri(trackUri.encrypted)
            .setMediaId(trackId.toString())
            .setMediaMetadata(trackMediaMetadata)
            .build()
    }
}
