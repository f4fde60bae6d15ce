package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.session.AuthAware
import com.cyvimex.chirp.session.User
import com.peldera.CurrentUserAccomplishmentsQuery
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Fetches the `currentUserAccomplishments` snapshot from kingfisher and keeps the local
 * listening-summary cache in sync with it.
 *
 *  - The streak start/end dates from the snapshot are upserted into the local summary record.
 *  - It also backfills listened days (recorded via
 *    [ListenedDaysRecorder.recordSyncedFromPeldera]) from `recentListenedDays`.
 *  - After the backfill it recalculates streaks via [ListeningStreaksRepository.recalculate].
 *  - On login the sync runs in the background; if the user has changed, the locally cached
 *    listened days and summary are cleared first.
 */
@Singleton
class ListeningAccomplishmentsSyncer @Inject constructor(
    private val kingfisherPelderaApi: KingfisherPelderaApi,
    private val listeningSummaryDao: ListeningSummaryDao,
    private val listenedDaysRecorder: ListenedDaysRecorder,
    private val listenedDayRepository: ListenedDayRepository,
    private val listeningStreaksRepository: ListeningStreaksRepository,
    private val remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository,
) : AuthAware {
    /** Fetches kingfisher's accomplishment/summary snapshot and upserts it into the local cache. */
    suspend fun sync() {
        withContext(Dispatchers.IO) {
            val data = try {
                // Bridges the callback API into a suspend call. Exactly one of the two callbacks
                // must run, once: a second resume throws IllegalStateException, and if neither
                // runs this coroutine never resumes.
                suspendCoroutine<CurrentUserAccomplishmentsQuery.Data> { continuation ->
                    kingfisherPelderaApi.fetchCurrentUserAccomplishments(
                        RULES_VERSION,
                        { result -> continuation.resume(result) },
                        { error -> continuation.resumeWithException(error) },
                    )
                }
            } catch (e: Exception) {
                // A failed fetch ends the sync without touching local data, so the previous cached
                // summary stays in place.
                ErrorNotifier.reportThrowable(e, "Failed to fetch current user accomplishments")
                return@withContext
            }

            val accomplishments = data.currentUserAccomplishments
            // Starts from defaults when no record exists yet; copy keeps any fields the snapshot
            // does not carry.
            val existingRecord = listeningSummaryDao.get() ?: ListeningSummaryRecord()
            listeningSummaryDao.upsert(
                existingRecord.copy(
                    remoteLatestDayStart = accomplishments.latestDayStreak.startDate,
                    remoteLatestDayEnd = accomplishments.latestDayStreak.endDate,
                    remoteLatestWeekStart = accomplishments.latestWeekStreak.startDate,
                    remoteLatestWeekEnd = accomplishments.latestWeekStreak.endDate,
                    remoteLongestDayStart = accomplishments.longestDayStreak.startDate,
                    remoteLongestDayEnd = accomplishments.longestDayStreak.endDate,
                    remoteLongestWeekStart = accomplishments.longestWeekStreak.startDate,
                    remoteLongestWeekEnd = accomplishments.longestWeekStreak.endDate,
                    fetchedAt = Instant.now(),
                )
            )

            // Backfill the local day-level store with the server's recently listened days and
            // recompute streaks from it.
            accomplishments.recentListenedDays.map { day ->
                listenedDaysRecorder.recordSyncedFromPeldera(day)
            }.joinAll()
            // Runs only after every recent day has been recorded, so the streaks include the
            // backfilled days.
            listeningStreaksRepository.recalculate()
        }
    }

    override fun handleLogin(
        user: User,
        userHasChanged: Boolean,
        coroutineScope: CoroutineScope,
    ) {
        // Runs in the caller's scope, so login returns without waiting for the sync.
        coroutineScope.launch(Dispatchers.IO) {
            // Clearing must finish before sync() so the previous user's listened days and summary
            // are not merged into the new user's backfill and streak recalculation.
            if (userHasChanged) {
                clearListenedDays()
            }
            sync()
        }
    }

    /**
     * Local data is kept on logout; it is cleared only when a different user logs in.
     */
    override fun handleLogout() {
        // no-op
    }

    suspend fun clearListenedDays() {
        listenedDayRepository.clearAll()
        listeningSummaryDao.clear()
    }

    companion object {
        const val RULES_VERSION = 1
    }
}
