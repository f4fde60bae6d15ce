/*
 * Backs the full player screen by turning player, library and bookmark data into observable
 * streams, and by sending user actions to PlayerActionsRepository. Most action methods first log a
 * "Full Player" event with the tracker and then delegate, passing viewModelScope so that launched
 * work ends when the view model is cleared. Chapter title, duration and offset streams follow the
 * active core's current track, and each starts with a value read from LibraryDao so the UI has
 * something to show before the player reports. An init subscription cancels the sleep timer when
 * an audiobook finishes, and onCleared disposes of that subscription.
 */
package com.cyvimex.chirp.ui.player

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.R
import com.cyvimex.chirp.appsflyer.AppsFlyerEventType
import com.cyvimex.chirp.appsflyer.AppsFlyerService
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager
import com.cyvimex.chirp.kingfisher.core.CorePlayerTrack
import com.cyvimex.chirp.kingfisher.core.KingfisherAudiobookCompleteEvent
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.Toaster
import com.cyvimex.chirp.ui.observables.OverallPositionObservable
import com.cyvimex.chirp.utils.ExternalUrlHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.combineLatest
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Instant
import javax.inject.Inject
import kotlin.ranges.LongRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

class PlayerViewModel @Inject constructor(
    private val libraryDao: LibraryDao,
    private val brokerRepository: KingfisherCoreBrokerRepository,
    private val overallPositionObservable: OverallPositionObservable,
    private val playerActionsRepository: PlayerActionsRepository,
    private val appConfigRepository: AppConfigRepository,
    private val bookmarkManager: BookmarkManager,
    private val tracker: Tracker,
    private val appsFlyerService: AppsFlyerService,
    private val externalUrlHelper: ExternalUrlHelper,
) :
    ViewModel() {
    /**
     * Assigned in init rather than at declaration, and disposed in onCleared so the broker
     * observable no longer holds this view model.
     */
    private var kingfisherEventSubscription: Disposable
    /**
     * Carries track-relative seek positions in ms from markLastSeekPosition into
     * offsetFromChapterStartMs; a PublishSubject keeps no replay, so a seek marked before anyone
     * subscribes is not seen.
     */
    private val lastSeekPosition = PublishSubject.create<Int>()

    init {
        // Only complete events matter here; every other event type is ignored.
        kingfisherEventSubscription = brokerRepository.getKingfisherEventObservable().subscribe {
            if (it is KingfisherAudiobookCompleteEvent) {
                cancelSleepTimer()
            }
        }
    }

    val playerState = playerActionsRepository.playerState
    val shouldAllowReload = playerActionsRepository.shouldAllowReload
    val showPlayerErrorBar = playerActionsRepository.showPlayerErrorBar
    /**
     * Emits only after both sources have emitted, and is true only while playback is STARTED and
     * no prompt time is stored; once recordAutomaticDownloadsPrompted saves a time, neverPrompted
     * becomes false and so does the result.
     */
    var showAutomaticDownloadPrompt: Flow<Boolean> = combine(
        playerActionsRepository.playerState.asFlow().map { it.playbackState == PlayerActionsRepository.PlaybackState.STARTED },
        appConfigRepository.lastPromptForAutomaticDownloads.map { it == null }
    ) { isPlaying, neverPrompted ->
        return@combine isPlaying && neverPrompted
    }
    val showBookReviewPromptFor: StateFlow<String?> = playerActionsRepository.showBookReviewPromptFor
    val isDriveMode: StateFlow<Boolean> = playerActionsRepository.isDriveMode
    val sleepTimer = playerActionsRepository.sleepTimer

    fun cancelSleepTimer() {
        playerActionsRepository.cancelSleepTimer()
    }

    fun startEndOfChapterTimer() {
        playerActionsRepository.startEndOfChapterSleepTimer()
    }

    fun startDurationSleepTimer(initialTime: Int) {
        playerActionsRepository.startDurationSleepTimer(initialTime)
    }

    /**
     * This is null when nothing is loaded. The tracking calls then send an empty audiobook id, and
     * pause receives null.
     */
    private fun getCurrentlyLoadedAudiobookId() = playerActionsRepository.playerState.value?.audiobookId

    /**
     * The repository is cleared first, then the broker subscription is disposed, and super runs
     * last.
     */
    override fun onCleared() {
        playerActionsRepository.onCleared()
        kingfisherEventSubscription.dispose()
        super.onCleared()
    }

    // Overall position minus the current chapter's start offset, overridden by explicit seeks.
    fun offsetFromChapterStartMs(audiobookId: String): Observable<Int> {
        // Index 0 is the track's start offset and index 1 is the overall position; combineLatest
        // waits until both have emitted.
        return listOf(
            trackOffsetFromBookStartMs(
                audiobookId
            ),
            overallPosition(audiobookId)
        ).combineLatest {
            // For example, an overall position of 125000 in a track that starts at 120000 gives
            // 5000.
            it[1] - it[0]
        }.mergeWith(lastSeekPosition)
    }

    fun overallPosition(audiobookId: String): Observable<Int> {
        return overallPositionObservable.overallPosition(audiobookId)
    }

    fun getAudiobookWithAttributes(audiobookId: String): Observable<AudiobookWithAttributes> {
        return libraryDao.observeAudiobookWithAttributes(audiobookId)
    }

    /**
     * Each broker emission maps to the active core's current-track stream, which callers flatten
     * with switchMap.
     */
    private fun getCurrentTrack() = brokerRepository.brokerObservable.map { it.activeCore().currentTrack }

    fun setSpeed(speed: Float) = playerActionsRepository.setSpeed(speed, viewModelScope)

    fun getTrackTitle(audiobookId: String): Observable<String> {
        // switchMap drops the previous core's track stream whenever the broker emits a new one, so
        // only the active core drives the title.
        return getCurrentTrack().switchMap {
            it.map { mediaItem ->
                mediaItem?.mediaMetadata?.subtitle?.toString().orEmpty()
            }
        }.startWith(libraryDao.getCurrentChapterTitleForAudiobook(audiobookId).first("Chapter Title Loading"))
    }

    fun getTrackDurationMs(audiobookId: String): Observable<Int> {
        return getCurrentTrack().switchMap {
            // A missing media item or a missing extra gives 0, and the Long is narrowed to Int
            // milliseconds.
            it.map { mediaItem ->
                mediaItem?.mediaMetadata?.extras?.getLong(CorePlayerTrack.TRACK_DURATION_MS_LONG_KEY)?.toInt() ?: 0
            }
        }.startWith(libraryDao.getCurrentChapterDurationForAudiobook(audiobookId).first(0))
    }

    fun getOffsetForLastTrackInAudiobook(audiobookId: String): Observable<Int> {
        return libraryDao.getOffsetForLastTrackInAudiobook(audiobookId)
    }

    /**
     * offsetFromChapterStartMs subtracts this value from the overall position.
     */
    fun trackOffsetFromBookStartMs(audiobookId: String): Observable<Int> {
        return getCurrentTrack().switchMap {
            it.map { mediaItem ->
                mediaItem?.mediaMetadata?.extras?.getLong(CorePlayerTrack.OFFSET_FROM_BOOK_START_MS_LONG_KEY)?.toInt() ?: 0
            }
        }.startWith(libraryDao.getStartingOffsetForCurrentTrack(audiobookId).first(0))
    }

    fun subscribeToPlayerStateForReviewPrompt() =
        playerActionsRepository.subscribeToPlaybackEventsForReviewPrompt(viewModelScope)

    fun clearReviewPrompt() = playerActionsRepository.removeBookReviewNavigationEffect()

    fun pause() {
        tracker.trackEvent(
            category = "Full Player",
            action = "Taps button",
            label = "Pause",
            properties = mapOf("Audiobook id" to getCurrentlyLoadedAudiobookId().orEmpty())
        )

        // The id is read a second time here, so a null id reaches the repository unchanged.
        playerActionsRepository.pause(viewModelScope, getCurrentlyLoadedAudiobookId())
    }

    fun reload(audiobookId: String, bookOffset: Long? = null) {
        tracker.trackEvent(
            category = "Full Player",
            action = "Taps button",
            label = "Reload",
            properties = mapOf("Audiobook id" to audiobookId)
        )

        playerActionsRepository.reload(audiobookId, bookOffset, viewModelScope)
    }

    fun showReviewPromptIfFinished(audiobookId: String) =
        playerActionsRepository.showReviewPromptIfFinished(
            viewModelScope,
            audiobookId
        )

    /**
     * trackOffset is relative to the current track, and trackOffsetFromStartOfBook is the track's
     * own start within the book.
     */
    fun seekWithinCurrentTrack(trackOffset: Long, trackOffsetFromStartOfBook: Long) {
        tracker.trackEvent(
            category = "Full Player",
            action = "Seek",
            properties = mapOf(
                "Audiobook id" to getCurrentlyLoadedAudiobookId().orEmpty(),
                "bookOffset" to trackOffsetFromStartOfBook + trackOffset
            )
        )

        // Only the track-relative offset is passed to the seek.
        playerActionsRepository.seek(trackOffset, viewModelScope)
    }

    fun prevTrack() {
        tracker.trackEvent(
            category = "Full Player",
            action = "Taps button",
            label = "Previous chapter",
            properties = mapOf("Audiobook id" to getCurrentlyLoadedAudiobookId().orEmpty())
        )

        playerActionsRepository.prevTrack(viewModelScope)
    }

    fun nextTrack() {
        tracker.trackEvent(
            category = "Full Player",
            action = "Taps button",
            label = "Next chapter",
            properties = mapOf("Audiobook id" to getCurrentlyLoadedAudiobookId().orEmpty())
        )

        playerActionsRepository.nextTrack(viewModelScope)
    }

    fun jumpBackward() {
        tracker.trackEvent(
            category = "Full Player",
            action = "Taps button",
            label = "Back 15 seconds",
            properties = mapOf("Audiobook id" to getCurrentlyLoadedAudiobookId().orEmpty())
        )

        playerActionsRepository.jumpBackward(viewModelScope)
    }

    fun jumpForward() {
        tracker.trackEvent(
            category = "Full Player",
            action = "Taps button",
            label = "Forward 15 seconds",
            properties = mapOf("Audiobook id" to getCurrentlyLoadedAudiobookId().orEmpty())
        )

        playerActionsRepository.jumpForward(viewModelScope)
    }

    fun toggleDriveMode() = playerActionsRepository.toggleDriveMode()

    /**
     * Narrowing to Int keeps this value in the same unit as the other offset streams.
     */
    fun markLastSeekPosition(trackOffset: Long) {
        lastSeekPosition.onNext(trackOffset.toInt())
    }

    fun updateAutomaticDownloadsSetting(flag: Boolean) {
        appConfigRepository.updateAutomaticDownloadsSetting(flag, viewModelScope)
    }

    fun recordAutomaticDownloadsPrompted() {
        appConfigRepository.setLastAutomaticDownloadsPrompt(Instant.now(), viewModelScope)
    }

    fun createBookmark(audiobookId: String, overallOffset: Int, context: Context) {
        // The toast is launched on its own and does not wait for the bookmark, so it appears
        // whatever the outcome of createBookmark.
        viewModelScope.launch {
            Toaster.showToast(context.getString(R.string.bookmark_added_toast), context)
        }
        bookmarkManager.createBookmark(audiobookId, overallOffset.toLong(), scope = viewModelScope)
    }

    fun watchBookmarkTicksInChapterRange(
        audiobookId: String,
        range: LongRange
    ): Flow<List<Long>> {
        // Both ends of the range are passed, so the query covers range.first through range.last.
        return bookmarkManager.watchBookmarksInRange(
            audiobookId,
            range.first,
            range.last
        ).map {
            it.map {
                // Offsets are made relative to the range start; for example, a bookmark at 150000
                // in range 120000..180000 becomes a tick at 30000.
                it.overallOffset - range.first
            }
        }
    }

    fun trackFullPlayerPlay(audiobookId: String) {
        tracker.trackEvent(
            category = "Full Player",
            action = "Taps button",
            label = "Play",
            properties = mapOf("Audiobook id" to audiobookId)
        )
    }

    fun trackSleepTimerTapped(audiobookId: String) = tracker.trackEvent(
        category = "Full Player",
        action = "Taps button",
        label = "Sleep timer",
        properties = mapOf("Audiobook id" to audiobookId)
    )

    fun watchPlayerSpeed() = appConfigRepository.watchPlayerSpeed()

    /**
     * Sends the FIRST_AUDIOBOOK_START event with the flag set to true, in viewModelScope.
     */
    fun trackFirstAudiobookListen() =
        appsFlyerService.trackEvent(viewModelScope, AppsFlyerEventType.FIRST_AUDIOBOOK_START, true)

    fun handleReview(pelderaPath: String, label: String, context: Context, activity: Activity?) {
        // The review action is logged under the "Review Modal" category, using the caller's label.
        externalUrlHelper.openTokenedPelderaPath(
            path = pelderaPath,
            context = context,
            activity = activity,
            eventCategory = "Review Modal",
            eventLabel = label
        )
    }
}
