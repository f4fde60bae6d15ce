/*
 * Builds the profile screen's state from several live data sources and forwards analytics and
 * external-link requests with a profile screen tag. The book count, first audiobook,
 * played-position count, listening summary and recent listened dates are each collected eagerly
 * into a StateFlow in viewModelScope. Those five flows are combined and passed to deriveState,
 * which picks one ProfileScreenState by checking the cases in a fixed order. The current week's
 * calendar is built from the recent dates only when an active daily streak is shown.
 */
package com.cyvimex.chirp.ui.profile

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.Clock
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.ListenedDayDao
import com.cyvimex.chirp.kingfisher.ListeningStreaksRepository
import com.cyvimex.chirp.kingfisher.ListeningSummary
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.utils.ExternalUrlHelper
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ProfileViewModel @Inject constructor(
    authRepository: AuthRepository,
    libraryDao: LibraryDao,
    private val userDataDao: UserDataDao,
    private val listenedDayDao: ListenedDayDao,
    private val listeningStreaksRepository: ListeningStreaksRepository,
    private val tracker: Tracker,
    private val externalUrlHelper: ExternalUrlHelper,
) : ViewModel() {

    var activeUserFirstName: StateFlow<String?> = authRepository.firstName

    private val totalBooks = libraryDao.watchAudiobooksCount()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    private val firstAudiobook = libraryDao.watchFirstAudiobook()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val playedPositionCount = userDataDao.watchPlayedPositionCount()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    private val summaryView: StateFlow<ListeningSummary?> =
        listeningStreaksRepository.watchSummary()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The start date is computed once, when the ViewModel is created. It covers today and the six
     * days before it, which is enough to fill the current Sunday-based week.
     */
    private val recentListenedDates: StateFlow<List<LocalDate>> =
        listenedDayDao.watchListenedDatesSince(Clock.today().minusDays(6))
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Loading is held only until the first combined emission. After that, any change in one of the
     * five sources reruns deriveState with the latest value of every source.
     */
    private val screenState: StateFlow<ProfileScreenState> = combine(
        totalBooks, playedPositionCount, firstAudiobook, summaryView, recentListenedDates
    ) { bookCount, playedCount, audiobook, summary, recentDates ->
        deriveState(
            totalBooks = bookCount,
            playedCount = playedCount,
            singleBookId = audiobook?.id,
            summary = summary,
            recentDates = recentDates
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ProfileScreenState.Loading)

    fun getScreenState(): StateFlow<ProfileScreenState> = screenState

    internal fun deriveState(
        totalBooks: Int,
        playedCount: Int,
        singleBookId: String?,
        summary: ListeningSummary?,
        recentDates: List<LocalDate>
    ): ProfileScreenState {
        // Check order decides the result: having no books wins even when streak data exists, and
        // streak states win over the played and unplayed states below.
        if (totalBooks == 0) return ProfileScreenState.HasNoBooks

        if (summary != null) {
            val currentDailyRaw = summary.currentOrPendingDailyStreak
            val longestDailyRaw = summary.longestDayStreak
            // An active daily streak needs both the current and the longest daily values. The
            // weekly values are passed through even if they are null.
            if (currentDailyRaw != null && longestDailyRaw != null) {
                return ProfileScreenState.HasActiveDailyStreak(
                    currentDailyRaw,
                    longestDailyRaw,
                    summary.currentOrPendingWeeklyStreak,
                    summary.longestWeekStreak,
                    buildWeekDays(Clock.today(), recentDates)
                )
            }
            val longestWeekRaw = summary.longestWeekStreak
            // For example, a null longest daily streak with a longest weekly streak of 3 still
            // gives this state.
            if (longestDailyRaw != null || longestWeekRaw != null) {
                return ProfileScreenState.HasStreaksButNoActiveDailyStreak(
                    longestDailyRaw,
                    summary.currentOrPendingWeeklyStreak,
                    longestWeekRaw
                )
            }
        }

        // Reached only when the summary is null or has no streak values at all.
        if (playedCount > 0) return ProfileScreenState.HasPlayedButNoStreak

        // A single book is shown only when its id arrived through the combine. A null id falls
        // back to HasNoBooks.
        if (totalBooks == 1) {
            if (singleBookId != null) {
                // The book object is read from the firstAudiobook state flow, not from an
                // argument. If that value is null, a warning is reported and HasNoBooks is
                // returned.
                val book = firstAudiobook.value
                if (book == null) {
                    ErrorNotifier.report(
                        "ProfileViewModel: Inconsistent state - totalBooks=1 with singleBookId but firstAudiobook is null",
                        NotifierLogLevel.WARNING,
                        mapOf(
                            "totalBooks" to totalBooks.toString(),
                            "singleBookId" to singleBookId.toString()
                        )
                    )
                    return ProfileScreenState.HasNoBooks
                }
                return ProfileScreenState.HasSingleBookHasNotPlayed(book)
            }
            return ProfileScreenState.HasNoBooks
        }

        // Reached when there are two or more books and none has a played position.
        return ProfileScreenState.HasBooksHasNotPlayedAny
    }

    // Builds the current week starting on Sunday, marking each day by listening activity.
    private fun buildWeekDays(now: LocalDate, listenedDates: List<LocalDate>): List<Day> {
        // dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so % 7 maps Sunday to 0. A Wednesday
        // (3) steps back three days to Sunday, and a Sunday stays on itself.
        val weekStart = now.minusDays(now.dayOfWeek.value % 7L)
        return (0..6).map { offset ->
            val date = weekStart.plusDays(offset.toLong())
            val state = when {
                // Listening takes precedence over being in the past. Today without listening, and
                // any later day, shows as Inactive.
                listenedDates.contains(date) -> DayState.Completed
                date.isBefore(now) -> DayState.Missed
                else -> DayState.Inactive
            }
            Day(date, state)
        }
    }

    fun trackEvent(config: ClientEventConfig) {
        // Because the caller's properties are added after the screen entry, a "screen" key in
        // config.properties replaces "Profile".
        tracker.trackEvent(
            config.category,
            config.action,
            config.label,
            config.value,
            mapOf("screen" to "Profile") + config.properties
        )
    }

    fun openPelderaPath(config: ExternalUrlConfig) {
        // As in trackEvent, a "screen" key in config.eventProperties overrides the "Profile"
        // value.
        externalUrlHelper.openTokenedPelderaPath(
            path = config.path,
            context = config.context,
            activity = config.activity,
            additionalQueryParams = config.additionalQueryParams,
            eventCategory = config.eventCategory,
            eventLabel = config.eventLabel,
            eventValue = config.eventValue,
            eventProperties = mapOf("screen" to "Profile") + config.eventProperties
        )
    }

    data class ClientEventConfig(
        val category: String,
        val action: String,
        val label: String,
        val value: String? = null,
        val properties: Map<String, Any> = emptyMap(),
    )

    /**
     * The context and optional activity are handed to ExternalUrlHelper together with the path,
     * extra query parameters and event fields used for the opened link.
     */
    data class ExternalUrlConfig(
        val path: String,
        val context: Context,
        val activity: Activity?,
        val additionalQueryParams: Map<String, String> = emptyMap(),
        val eventCategory: String,
        val eventLabel: String,
        val eventValue: String? = null,
        val eventProperties: Map<String, Any> = emptyMap(),
    )
}
