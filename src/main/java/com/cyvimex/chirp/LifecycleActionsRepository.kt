/*
 * Runs a fixed set of actions each time the app comes to the foreground, driven by the
 * inForeground flow of LifecycleEventsRepository. Those actions are a server message check, an
 * in-app review eligibility check and a library refresh for authenticated users.
 * watchForForegrounding must be called to start listening. The review path reads stored prompt
 * timestamps and the finished-book count off the main thread, requests and launches the review
 * flow on mainActivity, then stores a timestamp. The isRequestingReview flag is shared across
 * these steps so overlapping foreground events cannot start a second review sequence.
 */
package com.cyvimex.chirp

import android.app.Activity
import android.app.ActivityManager
import androidx.annotation.VisibleForTesting
import com.cyvimex.chirp.kingfisher.KingfisherLibraryActionsRepository
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.tracking.Actions
import com.cyvimex.chirp.tracking.Categories
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.ServerMessageRepository
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Responsible for initiating certain actions when the app is foregrounded
 */
@Singleton
class LifecycleActionsRepository @Inject constructor(
    private val userDataDao: UserDataDao,
    private val reviewManager: ReviewManager,
    private val appConfigRepository: AppConfigRepository,
    private val libraryActionsRepository: KingfisherLibraryActionsRepository,
    private val authRepository: AuthRepository,
    private val serverMessageRepository: ServerMessageRepository,
    private val tracker: Tracker,
    private val lifecycleEventsRepository: LifecycleEventsRepository,
) {
    companion object {
        /**
         * Fills a fresh RunningAppProcessInfo through getMyMemoryState and returns its importance
         * level for the current process; it uses no instance state.
         */
        fun getProcessImportance(): Int {
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            return runningAppProcessInfo.importance
        }
    }

    /**
     * Set before the eligibility work starts and cleared when not eligible, when no activity is
     * set, when the review request fails, or after a timestamp is stored.
     */
    private var isRequestingReview = false // Client-side state that determines when review flow is initiated

    /**
     * Activity the review flow is launched on; while null, promptForReview clears the flag and
     * shows nothing.
     */
    var mainActivity: Activity? = null

    /**
     * Main.immediate runs launched work at once, without re-dispatching, when the caller is
     * already on the main thread.
     */
    private val mainThreadScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Responsible for performing certain actions when the app is foregrounded
     */
    fun watchForForegrounding() {
        mainThreadScope.launch {
            // A StateFlow skips repeated equal values, so the actions run once per false-to-true
            // change; the initial false does nothing.
            lifecycleEventsRepository.inForeground.collect { inForeground ->
                if (inForeground) {
                    // Order matters only in that each call starts its own work and returns; none
                    // waits for the others.
                    checkForNewMessages()
                    showReviewPromptIfEligible()
                    refreshIfLoggedIn()
                }
            }
        }
    }

    @VisibleForTesting
    internal fun checkForNewMessages() {
        if (serverMessageRepository.allowMessageCheckOnForeground) {
            serverMessageRepository.checkForNewMessages(mainThreadScope)
        }
    }

    /**
     * Checks to see if appropriate to prompt user for an in-app review
     */
    @VisibleForTesting
    internal fun showReviewPromptIfEligible() {
        if (isRequestingReview) return

        isRequestingReview = true
        // Flag is set before the launch, so a second call arriving while the IO work runs returns
        // early.
        mainThreadScope.launch(Dispatchers.IO) {
            val thirtyDaysInMillis = 86_400_000L * 30
            val firstAppReviewPrompt = appConfigRepository.getFirstAppReviewPrompt()
            val secondAppReviewPrompt = appConfigRepository.getSecondAppReviewPrompt()
            val finishedBooksCount = userDataDao.getFinishedAudiobooksCount()
            // First prompt: none recorded yet and at least one finished book.
            val shouldShowFirstReviewPrompt =
                firstAppReviewPrompt == null && finishedBooksCount >= 1
            // Example: first prompt 40 days ago, no second, 3 finished books gives true; with 2
            // books it is false and the flag is reset. Once both timestamps exist, neither
            // condition can hold again.
            val shouldShowSecondReviewPrompt =
                firstAppReviewPrompt != null &&
                        secondAppReviewPrompt == null &&
                        firstAppReviewPrompt < Instant.now().minusMillis(thirtyDaysInMillis) &&
                        finishedBooksCount >= 3
            if (shouldShowFirstReviewPrompt || shouldShowSecondReviewPrompt) {
                promptForReview()
            } else {
                // Nothing to do
                isRequestingReview = false
            }
        }
    }

    private fun promptForReview() {
        // Without an activity the review cannot be shown, so the flag is cleared to allow a later
        // attempt.
        val mainActivity = this.mainActivity ?: run {
            isRequestingReview = false
            return
        }
        // Ask system to show app rating dialog
        val flow: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        tracker.trackEvent(
            category = Categories.APP_RATING,
            action = Actions.BEFORE_RATING_REQUEST
        )
        // On success the flag stays set until updateReviewPrompt has written its timestamp; on
        // failure it is cleared here.
        flow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val launchFlowTask = reviewManager.launchReviewFlow(mainActivity, reviewInfo)
                launchFlowTask.addOnCompleteListener {
                    // No matter the result of the review flow, we continue our app flow.
                    updateReviewPrompt()
                }
            } else {
                // There was some problem, continue regardless of the result.
                isRequestingReview = false
            }
            // Runs for both outcomes, recording whether the review info request succeeded.
            tracker.trackEvent(
                category = Categories.APP_RATING,
                action = Actions.AFTER_RATING_REQUEST,
                properties = mapOf("success" to task.isSuccessful)
            )
        }
    }

    private fun updateReviewPrompt() {
        // Update the app config repo so we know when to prompt again
        mainThreadScope.launch(Dispatchers.IO) {
            // A missing first timestamp means this was the first prompt; otherwise it is recorded
            // as the second.
            if (appConfigRepository.getFirstAppReviewPrompt() == null) {
                appConfigRepository.updateFirstAppReviewPrompt(Instant.now())
            } else {
                appConfigRepository.updateSecondAppReviewPrompt(Instant.now())
            }
            // Cleared only after the write, so the next eligibility check sees the new timestamp.
            isRequestingReview = false
        }
    }

    @VisibleForTesting
    internal fun refreshIfLoggedIn() {
        if (authRepository.isUserAuthenticated.value) {
            libraryActionsRepository.refreshLibrary(skipPersistingExistingDownloads = true)
        }
    }
}
