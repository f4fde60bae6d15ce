/*
 * Gives the audiobook details screen its data streams and its troubleshooting-link action. The two
 * getters return the DAOs' Observables unchanged, so subscribers get whatever emissions and
 * threading those DAOs provide. The ViewModel keeps no state of its own. Clicks from the audio
 * issues widget reach handleAudioIssuesClick, which forwards them to the URL helper.
 */
package com.cyvimex.chirp.ui.audiobook

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithTracksAndChapters
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.utils.ExternalUrlHelper
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class AudiobookDetailsViewModel @Inject constructor(
    private val libraryDao: LibraryDao,
    private val userDataDao: UserDataDao,
    private val externalUrlHelper: ExternalUrlHelper,
): ViewModel() {

    fun getAudiobookWithTracksAndChapters(audiobookId: String): Observable<AudiobookWithTracksAndChapters> {
        return libraryDao.getAudiobookWithTracksAndChapters(audiobookId)
    }

    fun getUserAudiobookAttributes(audiobookId: String): Observable<UserAudiobookAttributes> {
        return userDataDao.getUserAudiobookAttributesObservable(audiobookId)
    }

    /**
     * Every call from this screen uses the same category, and the label becomes the event label. The
     * activity may be null.
     */
    fun handleAudioIssuesClick(
        pelderaPath: String,
        label: String,
        context: Context,
        activity: Activity?,
    ) {
        // Only the path and label change from call to call; context and activity are passed
        // through untouched.
        externalUrlHelper.openTokenedPelderaPath(
            path = pelderaPath,
            context = context,
            activity = activity,
            eventCategory = "Audiobook details",
            eventLabel = label,
        )
    }
}
