/*
 * A ViewModel for the miniplayer that mostly delegates to other objects. State streams and
 * playback commands come from PlayerActionsRepository. The latest audiobook and chapter come from
 * UserDataDao. Review links are opened through ExternalUrlHelper. The review-prompt flow goes as
 * follows: subscribing starts the watch, showBookReviewPromptFor exposes the prompt target,
 * handleReview opens the link, and clearReviewPrompt removes the prompt.
 */
package com.cyvimex.chirp.ui.miniplayer

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord
import com.cyvimex.chirp.kingfisher.core.persistence.PositionWithAudiobook
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.utils.ExternalUrlHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MiniplayerViewModel @Inject constructor(
    private val userDataDao: UserDataDao,
    private val playerActionsRepository: PlayerActionsRepository,
    private val externalUrlHelper: ExternalUrlHelper
) : ViewModel() {
    /**
     * A BehaviorSubject replays its latest state to each new subscriber. This means a newly shown
     * miniplayer gets the current state right away.
     */
    val playerState: BehaviorSubject<PlayerActionsRepository.PlayerState> = playerActionsRepository.playerState
    val shouldAllowReload: StateFlow<Boolean> = playerActionsRepository.shouldAllowReload
    val showPlayerErrorBar: StateFlow<Boolean> = playerActionsRepository.showPlayerErrorBar
    val showBookReviewPromptFor: StateFlow<String?> = playerActionsRepository.showBookReviewPromptFor

    fun mostRecentAudiobookPosition(): Observable<PositionWithAudiobook> {
        return userDataDao.observeMostRecentlyListenedToAudiobook()
    }

    fun mostRecentChapter(): Observable<AudiobookChapterRecord> {
        return userDataDao.observeMostRecentlyListenedToChapter()
    }

    /**
     * A null audiobookId makes this a no-op, and no pause is sent.
     */
    fun pause(audiobookId: String?) {
        audiobookId?.let {
            playerActionsRepository.pause(viewModelScope, audiobookId)
        }
    }

    /**
     * The optional offset defaults to null and is passed through unchanged. The audiobook id is
     * passed first here, unlike in pause.
     */
    fun reload(audiobookId: String?, offset: Long? = null) {
        audiobookId?.let {
            playerActionsRepository.reload(audiobookId, offset, viewModelScope)
        }
    }
    fun jumpBackward() = playerActionsRepository.jumpBackward(viewModelScope)

    /**
     * This passes viewModelScope, so any collection launched in that scope ends when the ViewModel
     * is cleared.
     */
    fun subscribeToPlayerStateForReviewPrompt() {
        playerActionsRepository.subscribeToPlaybackEventsForReviewPrompt(viewModelScope)
    }

    /**
     * The review path is opened with a fixed event category of "Review Modal", and the caller's
     * label is used as the event label. The activity may be null.
     */
    fun handleReview(pelderaPath: String, label: String, context: Context, activity: Activity?) {
        externalUrlHelper.openTokenedPelderaPath(
            pelderaPath,
            context,
            activity,
            eventCategory = "Review Modal",
            eventLabel = label
        )
    }

    fun clearReviewPrompt() {
        playerActionsRepository.removeBookReviewNavigationEffect()
    }
}
