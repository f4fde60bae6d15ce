/*
 * Keeps the menu's dialog flags and runs its three server-backed actions. markFinished, markUnread
 * and archive each check isOnline before launching anything, then launch in viewModelScope to look
 * up what the repository call needs: the user-audiobook id from userDataDao, or the audiobook row
 * from libraryDao. The repository answers through callbacks, and each callback relaunches in
 * viewModelScope before it writes to a DAO, changes a flag or calls the caller's callback. The
 * request methods only raise flags for the screen to read, and those flags come down again through
 * the matching action, dismissDialog or dismissArchiveDialog.
 */
package com.cyvimex.chirp.ui.audiobook

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.kingfisher.KingfisherLibraryActionsRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookPosition
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.utils.ExternalUrlHelper
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Backs the audiobook menu: marking finished or unread and archiving go to the server first, and
 * the local rows follow only on success. Offline, these actions show the offline alert instead.
 */
class AudiobookMenuViewModel @Inject constructor(
    private val libraryDao: LibraryDao,
    private val libraryActionsRepository: KingfisherLibraryActionsRepository,
    private val networkRepository: NetworkRepository,
    private val playerActionsRepository: PlayerActionsRepository,
    private val userDataDao: UserDataDao,
    private val externalUrlHelper: ExternalUrlHelper,
) : ViewModel() {

    companion object {
        private const val SHARE_LINK_ROOT = "https://www.audiostore.example"
    }

    /**
     * True while the mark-unread confirmation should show; requestMarkUnread sets it, and
     * markUnread or dismissDialog clears it.
     */
    private val _showMarkUnreadConfirmation = MutableStateFlow(false)
    val showMarkUnreadConfirmation: StateFlow<Boolean> = _showMarkUnreadConfirmation.asStateFlow()
    /**
     * Raised by any of the three server actions when offline; within this class only dismissDialog
     * lowers it again.
     */
    private val _showOfflineAlert = MutableStateFlow(false)
    val showOfflineAlert: StateFlow<Boolean> = _showOfflineAlert.asStateFlow()
    /**
     * Null means no archive dialog. requestArchive sets ARCHIVE, a missing row or a failed call
     * sets ERROR, and success or going offline sets it back to null.
     */
    private val _archiveDialogState = MutableStateFlow<ArchiveDialogState?>(null)
    val archiveDialogState: StateFlow<ArchiveDialogState?> = _archiveDialogState.asStateFlow()

    /**
     * Returns the DAO's flow as it is, with no mapping or caching added here.
     */
    fun watchAudiobookWithAttributes(audiobookId: String): Flow<AudiobookWithAttributes?> {
        return libraryDao.watchAudiobookWithAttributes(audiobookId)
    }

    /**
     * The repository's callbacks may arrive on any thread, so onFailure is passed back on the
     * main thread through viewModelScope.
     */
    fun markFinished(audiobookId: String, onFailure: () -> Unit) {
        // The check runs before any coroutine starts, so offline there is no lookup, no server
        // call and no onFailure call.
        if (!networkRepository.isOnline()) {
            _showOfflineAlert.value = true
            return
        }
        viewModelScope.launch {
            // The repository call takes the user-audiobook id rather than audiobookId; with no
            // attributes row, or no id in it, onFailure runs at once and the server is not called.
            val pelderaUserAudiobookId =
                userDataDao.getUserAudiobookAttributes(audiobookId)?.pelderaUserAudiobookId
            if (pelderaUserAudiobookId == null) {
                onFailure()
                return@launch
            }
            libraryActionsRepository.markAudiobookFinished(
                pelderaUserAudiobookId,
                onSuccess = { finishedAt ->
                    viewModelScope.launch {
                        // finishedAt comes from the repository's success callback, and the review
                        // prompt check runs only after this write, in the same coroutine.
                        userDataDao.markAudiobookAsFinished(audiobookId, finishedAt)
                        // A newly finished book may be offered for review.
                        playerActionsRepository.showReviewPromptIfFinished(audiobookId)
                    }
                },
                onFailure = { viewModelScope.launch { onFailure() } },
            )
        }
    }

    fun requestMarkUnread() {
        _showMarkUnreadConfirmation.value = true
    }

    /**
     * The server resets the position to the start, so the local position is reset the same way.
     */
    fun markUnread(audiobookId: String, onFailure: () -> Unit) {
        // The confirmation is closed first, so it also goes away when the offline check below
        // returns early.
        _showMarkUnreadConfirmation.value = false
        if (!networkRepository.isOnline()) {
            _showOfflineAlert.value = true
            return
        }
        viewModelScope.launch {
            val pelderaUserAudiobookId =
                userDataDao.getUserAudiobookAttributes(audiobookId)?.pelderaUserAudiobookId
            if (pelderaUserAudiobookId == null) {
                onFailure()
                return@launch
            }
            libraryActionsRepository.markAudiobookUnread(
                pelderaUserAudiobookId,
                onSuccess = {
                    viewModelScope.launch {
                        // The two writes run one after the other in one coroutine: the unfinished
                        // mark first, then a new position row stamped with the current epoch
                        // second.
                        userDataDao.markAudiobookAsUnfinished(audiobookId)
                        userDataDao.insertUserAudiobookPosition(
                            UserAudiobookPosition(audiobookId, Instant.now().epochSecond, 0)
                        )
                    }
                },
                onFailure = { viewModelScope.launch { onFailure() } },
            )
        }
    }

    /**
     * Lowers both boolean dialogs together; the archive dialog has its own dismissal in
     * dismissArchiveDialog.
     */
    fun dismissDialog() {
        _showMarkUnreadConfirmation.value = false
        _showOfflineAlert.value = false
    }

    fun requestArchive() {
        _archiveDialogState.value = ArchiveDialogState.ARCHIVE
    }

    fun dismissArchiveDialog() {
        _archiveDialogState.value = null
    }

    /**
     * A failure turns the confirmation into the error variant of the archive dialog.
     */
    fun archive(audiobookId: String, onSuccess: () -> Unit) {
        if (!networkRepository.isOnline()) {
            // The archive confirmation is closed before the offline alert is raised, so the two
            // dialogs do not stack.
            _archiveDialogState.value = null
            _showOfflineAlert.value = true
            return
        }
        viewModelScope.launch {
            // The archive call needs the whole audiobook row; a missing row shows the error
            // dialog, and onSuccess is not called.
            val audiobook = libraryDao.getAudiobook(audiobookId)
            if (audiobook == null) {
                _archiveDialogState.value = ArchiveDialogState.ERROR
                return@launch
            }
            libraryActionsRepository.archiveAudiobook(
                audiobook,
                onSuccess = {
                    viewModelScope.launch {
                        // The dialog is closed before onSuccess runs, so the caller reacts with
                        // the dialog already gone.
                        _archiveDialogState.value = null
                        onSuccess()
                    }
                },
                onFailure = {
                    viewModelScope.launch { _archiveDialogState.value = ArchiveDialogState.ERROR }
                },
                scope = viewModelScope,
            )
        }
    }

    /**
     * The public web address of the book, or null when the book has no path.
     */
    fun shareLink(audiobook: AudiobookRecord?): String? {
        // The path is appended with no separator added, so the result is the root followed by
        // urlPath exactly as stored. A null book and a null urlPath both give null.
        return audiobook?.urlPath?.let { "$SHARE_LINK_ROOT$it" }
    }

    /**
     * Hands the path to ExternalUrlHelper, tagged with the fixed category "Audiobook Menu" and the
     * caller's label; activity may be null.
     */
    fun handleReviewClick(pelderaPath: String, label: String, context: Context, activity: Activity?) {
        externalUrlHelper.openTokenedPelderaPath(
            pelderaPath, context, activity,
            eventCategory = "Audiobook Menu", eventLabel = label
        )
    }
}
