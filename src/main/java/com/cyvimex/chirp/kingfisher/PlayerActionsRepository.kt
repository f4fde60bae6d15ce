/*
 * Turns the Kingfisher core's event stream into one player state and passes user commands to a
 * Media3 MediaController. Broker and core emissions are switch-mapped, so only the newest core's
 * playback events feed the playerState subject, and each new core also asks for a controller
 * connection. Commands such as play, seek and setSpeed launch on the caller's scope and do nothing
 * while mediaController is still null. Two watchers read playerState: one records errors so a
 * reload and a retry can be offered, and one combines state with download status and network to
 * show or hide an error bar. Sleep timers run as WorkManager jobs under one shared tag, and a
 * review prompt is published through a StateFlow for finished books.
 */
package com.cyvimex.chirp.kingfisher

import android.content.ComponentName
import android.content.Context

import androidx.concurrent.futures.await
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.debounceIf
import com.cyvimex.chirp.kingfisher.core.KingfisherAudiobookCompleteEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherBufferingStartedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBroker
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackErrorEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackReadyEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStartedEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherPlaybackStoppedEvent
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.kingfisher.core.mediasession.KingfisherMediaLibraryService
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.kingfisher.sleeptimer.DurationSleepTimerWorker
import com.cyvimex.chirp.kingfisher.sleeptimer.EndOfChapterSleepTimerWorker
import com.cyvimex.chirp.ui.utils.SleepTimer

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

/**
 * A single instance holds the state below, so every screen that injects it sees the same player
 * state, flags and controller.
 */
@Singleton
class PlayerActionsRepository @Inject constructor(
    private val brokerRepository: KingfisherCoreBrokerRepository,
    private val userDataDao: UserDataDao,
    internal val appConfigDao: AppConfigDao,
    internal val networkRepository: NetworkRepository,
    @ApplicationContext private val context: Context
) {

    private var playerStateSubscription: Disposable? = null
    private var mediaControllerInitJob: Job? = null
    internal fun initializeMediaController(broker: KingfisherCoreBroker) {
        val scope = CoroutineScope(Dispatchers.Default)
        // This is called on every core emission, so the guard stops a second connection while one
        // is in flight or already made; if the job finished without setting a controller, the next
        // core emission tries again.
        if (mediaController == null && mediaControllerInitJob?.isActive != true) {
            mediaControllerInitJob = scope.launch {
                // The controller connects only after the active core reports it is initialized.
                broker.activeCore().waitForInitialization()
                // Written from a Default-dispatcher coroutine; until then every command below sees
                // null and returns without effect.
                mediaController =
                    initMediaController(context = broker.applicationContext)
            }
        }
    }

    fun getCurrentPlayingAudiobookId(): String? {
        // Buffering, stopped and error states all yield null here, even though playerState may
        // still carry a book id.
        if (playerState.value?.playbackState == PlaybackState.STARTED) {
            return playerState.value?.audiobookId
        }
        return null
    }

    enum class PlaybackState {
        STARTED,
        STOPPED,
        BUFFERING,
        ERROR
    }

    data class PlayerState(
        val audiobookId: String?,
        val playbackState: PlaybackState
    ) {
        companion object {
            /**
             * Runs before mapKfEventToState in the init pipeline, so the throwing else branch
             * there is not reached from that stream.
             */
            fun isMappableKfEvent(event: KingfisherPlaybackEvent): Boolean {
                return event is KingfisherPlaybackReadyEvent ||
                        event is KingfisherPlaybackStartedEvent ||
                        event is KingfisherPlaybackStoppedEvent ||
                        event is KingfisherPlaybackErrorEvent ||
                        event is KingfisherBufferingStartedEvent
            }

            fun mapKfEventToState(event: KingfisherPlaybackEvent): PlayerState {
                val playbackState = when (event) {
                    is KingfisherPlaybackReadyEvent -> {
                        // A ready event carries no separate state, so isPlaying decides between
                        // STARTED and STOPPED.
                        if (event.isPlaying) PlaybackState.STARTED else PlaybackState.STOPPED
                    }

                    is KingfisherPlaybackStartedEvent -> PlaybackState.STARTED
                    is KingfisherPlaybackStoppedEvent -> PlaybackState.STOPPED
                    is KingfisherPlaybackErrorEvent -> PlaybackState.ERROR
                    is KingfisherBufferingStartedEvent -> PlaybackState.BUFFERING
                    else -> throw IllegalArgumentException("$event does not map to a PlayerState")
                }

                return PlayerState(audiobookId = event.audiobookId, playbackState = playbackState)
            }
        }
    }

    /**
     * Seeded with a stopped, bookless state so subscribers get a value at once, before any core
     * event arrives.
     */
    var playerState: BehaviorSubject<PlayerState> = BehaviorSubject.createDefault(
        PlayerState(
            audiobookId = null,
            playbackState = PlaybackState.STOPPED
        )
    )
    /**
     * Time of the most recent ERROR in an unbroken run of errors; any non-error state resets it to
     * null.
     */
    private var lastRetryableFailureAt: Instant? = null
    var mediaController: MediaController? = null
    private val _shouldAllowReload = MutableStateFlow(false)
    val shouldAllowReload = _shouldAllowReload.asStateFlow()
    private val _showBookReviewPromptFor = MutableStateFlow<String?>(null)
    val showBookReviewPromptFor = _showBookReviewPromptFor.asStateFlow()
    private var playbackEventsSubscription: Disposable? = null

    private var showErrorBarJob: Job? = null
    private val _showPlayerErrorBar = MutableStateFlow(false)
    val showPlayerErrorBar = _showPlayerErrorBar.asStateFlow()

    private val _isDriveMode = MutableStateFlow(false)
    val isDriveMode = _isDriveMode.asStateFlow()

    private val _sleepTimer = MutableStateFlow<SleepTimer?>(null)
    val sleepTimer = _sleepTimer.asStateFlow()

    init {
        // switchMap drops the previous broker's or core's subscription when a new one arrives, so
        // stale cores cannot push states into playerState.
        brokerRepository.brokerObservable.switchMap { broker ->
            broker.coreObservable.switchMap { core ->
                initializeMediaController(broker)
                // Buffering-started events get a 500 ms debounceIf window while other events pass
                // the predicate unmatched; only the five mappable event types then reach the
                // subject.
                return@switchMap core.observable
                    .filter { it is KingfisherPlaybackEvent }
                    .map { it as KingfisherPlaybackEvent }
                    .debounceIf(
                        predicate = { it is KingfisherBufferingStartedEvent },
                        time = 500L,
                        unit = TimeUnit.MILLISECONDS
                    )
                    .filter { PlayerState.isMappableKfEvent(it) }
                    .map { PlayerState.mapKfEventToState(it) }
            }
        }.subscribe(playerState)

        // The subscription is held in a field but never disposed in this class.
        playerStateSubscription = playerState.subscribe {
            if (it.playbackState == PlaybackState.ERROR) {
                // Only the first error of a run schedules the reload flag; later consecutive
                // errors just refresh the timestamp. Example: ERROR, then ERROR 2 s later,
                // schedules one 3.5 s timer; a STARTED in between would reset the run.
                if (lastRetryableFailureAt == null) {
                    // allow a reload 3.5 seconds after the first failure
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(3500)
                        _shouldAllowReload.update { true }
                    }
                }
                lastRetryableFailureAt = Instant.now()
            } else {
                lastRetryableFailureAt = null
            }

        }

        // Started last, after playerState is wired to the broker stream.
        watchPlayerForErrors()
    }


    /**
     * The flow only mirrors what callers pass in; the start methods below do not set it, while
     * cancelSleepTimer clears it.
     */
    fun updateSleepTimer(sleepTimer: SleepTimer?) {
        _sleepTimer.update { sleepTimer }
    }

    fun retryPlayIfNeeded(scope: CoroutineScope) {
        val audiobookId = playerState.value?.audiobookId
        val lastAttemptedFailureAt = lastRetryableFailureAt
        // Retries only when an error run is still open and its latest error is at most one minute
        // old. Example: last error 45 s ago replays the same book; 70 s ago does nothing.
        if (lastAttemptedFailureAt != null && audiobookId != null && lastAttemptedFailureAt >= Instant.now()
                .minus(1, ChronoUnit.MINUTES)
        ) {
            play(audiobookId = audiobookId, scope = scope)
        }
    }

    fun startDurationSleepTimer(initialTime: Int) {
        // Every sleep timer uses the same tag, so starting one cancels any timer already queued by
        // these methods.
        WorkManager.getInstance(context).cancelAllWorkByTag("sleep_timer_job")


        val workRequest = OneTimeWorkRequestBuilder<DurationSleepTimerWorker>()
            .addTag("sleep_timer_job")
            .setInputData(
                Data.Builder()
                    .putInt("initialTime", initialTime)
                    .build()
            ).build()

        WorkManager.getInstance(context).enqueue(workRequest)
    }

    fun startEndOfChapterSleepTimer() {
        WorkManager.getInstance(context).cancelAllWorkByTag("sleep_timer_job")
        val workRequest = OneTimeWorkRequestBuilder<EndOfChapterSleepTimerWorker>()
            .addTag("sleep_timer_job")
            .build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    fun cancelSleepTimer() {
        WorkManager.getInstance(context).cancelAllWorkByTag("sleep_timer_job")
        _sleepTimer.update { null }
    }

    fun onCleared() {
        showErrorBarJob?.cancel()
    }

    fun subscribeToPlaybackEventsForReviewPrompt(scope: CoroutineScope) {
        // Disposing first keeps repeated calls from stacking subscriptions and showing the prompt
        // twice.
        playbackEventsSubscription?.dispose()
        playbackEventsSubscription = brokerRepository.getKingfisherEventObservable().subscribe {
            when (it) {
                is KingfisherAudiobookCompleteEvent -> showReviewPromptIfFinished(
                    scope,
                    it.audiobookId
                )
                else -> {}
            }
        }
    }

    fun showReviewPromptIfFinished(scope: CoroutineScope, audiobookId: String) {
        // Moves the database read to IO on the caller's scope.
        scope.launch(Dispatchers.IO) { showReviewPromptIfFinished(audiobookId) }
    }

    suspend fun showReviewPromptIfFinished(audiobookId: String) {
        val userProgress = userDataDao.getUserAudiobookAttributes(audiobookId)
        // The prompt is offered only for books with a finish time whose prompt has not been seen
        // yet.
        if (userProgress?.finishedAt != null && userProgress.bookReviewPromptSeenAt == null) {
            _showBookReviewPromptFor.update { audiobookId }
        }
    }

    /**
     * Resetting to null lets the same book trigger the prompt again later if its data still
     * qualifies.
     */
    fun removeBookReviewNavigationEffect() {
        _showBookReviewPromptFor.update { null }
    }

    fun pause(scope: CoroutineScope, promptForReviewIfEligibleForBook: String? = null) {
        scope.launch {
            mediaController?.pause()
            if (promptForReviewIfEligibleForBook != null) {
                showReviewPromptIfFinished(scope, promptForReviewIfEligibleForBook)
            }
        }
    }

    fun play(audiobookId: String, bookOffset: Long? = null, scope: CoroutineScope) {
        scope.launch {
            // loadBook returns early with no controller, so play() is then also skipped because
            // mediaController is null.
            loadBook(audiobookId, bookOffset)
            mediaController?.play()
        }
    }

    /**
     * Returns the Job so a caller can wait for loading to finish before acting.
     */
    fun load(audiobookId: String, bookOffset: Long? = null, scope: CoroutineScope): Job {
        return scope.launch {
            loadBook(audiobookId, bookOffset)
        }
    }

    private suspend fun loadBook(audiobookId: String, bookOffset: Long? = null) {
        val controller = mediaController ?: return
        val speed = appConfigDao.getPlayerSpeed()
        // A missing stored speed falls back to normal speed, 1.0.
        controller.setPlaybackParameters(PlaybackParameters(speed ?: 1f))
        val mediaItem = MediaItem.Builder().setMediaId(audiobookId).build()
        val userAttributes = userDataDao.getUserAudiobookAttributes(audiobookId)
        val shouldPlayFromStart = userAttributes?.finishedAt != null
        val currentTrackBookId = controller.currentMediaItem?.getTrackId()?.bookId
        val isNewBook = currentTrackBookId != audiobookId
        // A finished book that is not the current item always restarts at 0, ignoring bookOffset;
        // otherwise an explicit bookOffset wins, then the saved position. Example: finished book
        // already loaded with bookOffset 90000 starts at 90000.
        val offset: Long? = if (shouldPlayFromStart && isNewBook) {
            0L
        } else if (bookOffset != null) {
            bookOffset
        } else {
            userDataDao.getUserAudiobookPosition(audiobookId)?.overallOffset
        }

        // With no offset from any source, the item is set without a start position.
        if (offset != null) {
            controller.setMediaItem(
                mediaItem,
                offset
            )
        } else {
            controller.setMediaItem(mediaItem)
        }
        // Must follow setMediaItem; play() in play() relies on the item being prepared here.
        controller.prepare()
    }

    fun reload(audiobookId: String, bookOffset: Long? = null, scope: CoroutineScope) {
        // Cleared before playing so the reload option hides until the next first error sets it
        // again.
        _shouldAllowReload.update { false }
        play(audiobookId, bookOffset, scope)
    }


    fun unload(scope: CoroutineScope) {
        scope.launch {
            // The core is told about the unload before the controller's items are cleared.
            brokerRepository.coreBroker?.activeCore()?.onUnloadAudiobook()
            mediaController?.clearMediaItems()
        }
    }

    fun seek(trackOffset: Long, scope: CoroutineScope) {
        scope.launch {
            // seekTo with one argument seeks inside the current media item, so this offset is per
            // track, unlike the whole-book offsets used by loadBook.
            mediaController?.seekTo(trackOffset)
        }
    }

    fun prevTrack(scope: CoroutineScope) {
        scope.launch {
            mediaController?.seekToPreviousMediaItem()
        }
    }

    fun nextTrack(scope: CoroutineScope) {
        scope.launch {
            mediaController?.seekToNextMediaItem()
        }
    }

    fun jumpBackward(scope: CoroutineScope) {
        scope.launch {
            mediaController?.seekBack()
        }
    }

    fun jumpForward(scope: CoroutineScope) {
        scope.launch {
            mediaController?.seekForward()
        }
    }

    fun setSpeed(speed: Float, scope: CoroutineScope) {
        scope.launch {
            // The negated comparison also rejects NaN, since every comparison with NaN is false,
            // along with zero and negatives.
            if (!(speed > 0.0f)) return@launch
            // Stored first so the next loadBook applies the same speed.
            appConfigDao.setPlayerSpeed(speed)
            mediaController?.setPlaybackParameters(PlaybackParameters(speed))
        }
    }


    fun toggleDriveMode() {
        _isDriveMode.update { !isDriveMode.value }
    }


    private fun watchPlayerForErrors() {
        // Books without an id are filtered out, so the initial bookless state never touches the
        // error bar.
        val playerStateObservable = playerState
            .filter { it.audiobookId != null }
            .flatMap { playerState ->
                val audiobookId = playerState.audiobookId ?: return@flatMap Observable.empty()
                // zip pairs the single state with the first download status only and then
                // completes, so each state yields at most one pair; flatMap lets several of these
                // be in flight at once.
                Observable.zip(
                    Observable.just(playerState.playbackState),
                    userDataDao.observeDownloadStatusForAudiobook(audiobookId)
                ) { playbackState: PlaybackState, downloadStatus: KfDownloadStatus ->
                    Pair(
                        playbackState,
                        downloadStatus
                    )
                }
            }
            .distinctUntilChanged()

        // distinctUntilChanged drops repeats of the same pair, so the bar logic runs only when
        // state or status changes.
        CoroutineScope(Dispatchers.IO).launch {
            playerStateObservable.asFlow()
                .collect { (playbackState, downloadStatus) ->
                    if (downloadStatus == KfDownloadStatus.NOT_DOWNLOADED
                        && !networkRepository.isOnline()
                    ) {
                        // Offline with no download: an error shows the bar at once, buffering
                        // shows it after 5 s, any other state hides it.
                        when (playbackState) {
                            PlaybackState.ERROR -> showErrorBar(instantly = true)
                            PlaybackState.BUFFERING -> showErrorBar(instantly = false)
                            else -> hideErrorBar()
                        }
                    } else {
                        hideErrorBar()
                    }
                }
        }
    }

    internal fun showErrorBar(instantly: Boolean) {
        // Cancelling first keeps only the newest timer, so a late buffering timer cannot override
        // a later decision.
        showErrorBarJob?.cancel()
        showErrorBarJob = CoroutineScope(Dispatchers.Default).launch {
            // Example: BUFFERING followed by STARTED within 5 s calls hideErrorBar, cancelling
            // this delay so the bar never appears.
            delay(if (instantly) 0 else 5000)
            _showPlayerErrorBar.update { true }
        }
    }

    internal fun hideErrorBar() {
        // Cancels any pending delayed show so it cannot set the flag after it was hidden.
        showErrorBarJob?.cancel()
        _showPlayerErrorBar.update { false }
    }

    internal suspend fun initMediaController(
        context: Context
    ): MediaController {
        //Build MediaController
        val sessionToken = SessionToken(
            context,
            ComponentName(
                context,
                KingfisherMediaLibraryService::class.java
            )
        )

        val controllerFuture =
            MediaController
                .Builder(context, sessionToken)
                .buildAsync()
        // Suspends until the connection completes; a failed future makes await throw inside the
        // init job.
        return controllerFuture.await()
    }
}
