/*
 * Records that the review prompt was shown for an audiobook, both as an analytics event and in
 * persisted user data.
 */
package com.cyvimex.chirp.ui.review

import androidx.lifecycle.ViewModel
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.tracking.Tracker
import java.time.Instant
import javax.inject.Inject

class ReviewAlertViewModel @Inject constructor(
    private val tracker: Tracker,
    private val userDataDao: UserDataDao,
) : ViewModel() {
    /**
     * Suspending, so it must run in a coroutine; the tracking event is sent before the seen mark
     * is written.
     */
    suspend fun trackReviewAlertShown(audiobookId: String) {
        tracker.trackEvent(
            category = "Book review modal",
            action = "Impression",
            properties = mapOf("Audiobook id" to audiobookId)
        )

        userDataDao.markReviewPromptAsSeen(
            audiobookId = audiobookId,
            date = Instant.now(),
        )
    }
}
