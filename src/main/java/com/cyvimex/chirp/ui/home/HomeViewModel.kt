/*
 * Backs the home screen by exposing flows for connectivity, the user's first name, player state,
 * promotion placements, the streak banner and a paged list of library audiobooks, and by turning
 * taps into analytics events and external navigation. On construction it loads merchandising
 * placements, reusing a companion-object cache when an earlier instance already fetched them, and
 * starts collecting the active audiobook position so that play, pause and getInitialPlayerState
 * act on the latest active book id. The streak banner combines the repository's listening summary
 * with a dismissed flag held by this instance. Every tracking and navigation call sends the shared
 * screen properties from the companion object.
 */
package com.cyvimex.chirp.ui.home

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.sqlite.db.SimpleSQLiteQuery

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.kingfisher.ListeningStreaksRepository
import com.cyvimex.chirp.kingfisher.ListeningSummary
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookWithAttributes
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.kingfisher.core.persistence.PositionWithAudiobook
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.tracking.Tracker
import com.cyvimex.chirp.ui.TabDestination
import com.cyvimex.chirp.ui.library.BookProgressFilter
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import com.cyvimex.chirp.ui.library.buildAudiobooksQuery
import com.cyvimex.chirp.utils.ExternalUrlHelper
import com.peldera.MerchandisingPlacementsQuery

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class HomeViewModel @Inject constructor(
    private val libraryDao: LibraryDao,
    private val kingfisherPelderaApi: KingfisherPelderaApi,
    private val userDataDao: UserDataDao,
    authRepository: AuthRepository,
    networkRepository: NetworkRepository,
    private val tracker: Tracker,
    private val playerActionsRepository: PlayerActionsRepository,
    private val externalUrlHelper: ExternalUrlHelper,
    private val listeningStreaksRepository: ListeningStreaksRepository
) : ViewModel() {

    /**
     * Written only by the init collector, once for each non-null position, and that position may
     * carry no audiobook. It stays null until the first emission, and while it is null play and
     * pause do nothing.
     */
    var activeAudiobookId: String? = null

    /**
     * Both are the repositories' StateFlows, taken once at construction.
     */
    var isOnline = networkRepository.networkConnected
    var activeUserFirstName = authRepository.firstName

    val playerState = playerActionsRepository.playerState

    /**
     * Stays null until placements arrive from the cache or from a successful fetch, so a failed
     * fetch leaves it null.
     */
    private var _promotionPlacements =
        MutableStateFlow<List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>?>(
            null
        )
    val promotionPlacements: StateFlow<List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>?> =
        _promotionPlacements.asStateFlow()

    /**
     * Held only by this instance, so a new view model shows the banner again. Nothing here sets it
     * back to false.
     */
    private val _isBannerDismissed = MutableStateFlow(false)
    val isBannerDismissed: StateFlow<Boolean> = _isBannerDismissed.asStateFlow()

    /**
     * Dismissal takes priority over the summary: once dismissBanner sets the flag, every later
     * summary maps to None without being evaluated.
     */
    val streakBannerState: Flow<StreakBannerState> = combine(
        listeningStreaksRepository.watchSummary(),
        isBannerDismissed,
    ) { summary, dismissed ->
        if (dismissed) StreakBannerState.None else calculateBannerState(summary)
    }

    /**
     * The clickThroughPath becomes the path opened by handleCurrentPromotionClick, which falls
     * back to defaults when id or source is null.
     */
    data class MerchandisingPlacement(
        val id: String? = null,
        val title: String,
        val subtitle: String,
        val imageSrcUrl: String? = null,
        val imageRes: Int? = null,
        val clickThroughPath: String,
        val source: String? = null,
        val testTag: String? = null,
    )

    private val RECENT_AUDIOBOOKS_PAGE_SIZE = 15
    /**
     * Each call creates a new Pager and flow. The factory runs again on every invalidation and
     * rebuilds the query with the default sort and the ALL filters, so this pages through the
     * whole library in default order, 15 rows per page.
     */
    fun getRecentAudiobooks(): Flow<PagingData<AudiobookWithAttributes>> {
        return Pager(
            config = PagingConfig(
                pageSize = RECENT_AUDIOBOOKS_PAGE_SIZE
            ),
            pagingSourceFactory = {
                val sortedFilteredLibraryQuery =
                    SimpleSQLiteQuery(
                        query = buildAudiobooksQuery(
                            sortOption = LibrarySortOption.DEFAULT,
                            filterOptionFromFilterMenu = LibraryFilterOption.ALL,
                            filterOptionFromLibraryTabs = BookProgressFilter.ALL
                        )
                    )
                libraryDao.getSortedFilteredLibraryAudiobooks(sortedFilteredLibraryQuery)
            },
        ).flow
    }

    val audiobookCount = libraryDao.watchAudiobooksCount()

    /**
     * Reads and writes both the instance flow and the companion cache. Because the cache is
     * checked first, only the first successful fetch in the process reaches the network.
     */
    private fun fetchMerchandisingPlacements() {
        // First check if we've cached placements and use those if we have
        cachedPromotions?.let { placements ->
            _promotionPlacements.value = placements
            // Returning here skips the request entirely, so cached placements are never refreshed
            // by a later instance.
            return
        }
        // Otherwise fire request to get placements
        kingfisherPelderaApi.fetchMerchandisingPlacements { result ->
            result.onSuccess { placements ->
                // store in class property and in companion object(static memory "cache")
                cachedPromotions = placements
                _promotionPlacements.value = placements
            }
            // A failure only leaves a breadcrumb and does not touch the flow, so the UI keeps
            // seeing null.
            result.onFailure { throwable ->
                ErrorNotifier.addBreadcrumb(
                    message = "Failed to fetch remote merch placements.",
                    data = mapOf("cause" to throwable.message)
                )
            }
        }
    }

    /**
     * Runs once per instance. The placement fetch starts before position collection, and the
     * collector stays active until viewModelScope is cancelled.
     */
    init {
        fetchMerchandisingPlacements()
        viewModelScope.launch {
            getActiveAudiobookPosition()
                .collect { activeAudiobookPosition ->
                    if (activeAudiobookPosition != null) {
                        activeAudiobookId = activeAudiobookPosition.audiobook?.id
                    }
                }
        }
    }

    fun getActiveAudiobookPosition(): Flow<PositionWithAudiobook> =
        userDataDao.watchActiveAudiobookPosition()

    /**
     * Takes a snapshot of the current id paired with STOPPED. If it is called before the collector
     * has delivered a position, the id in the returned state is null.
     */
    fun getInitialPlayerState(): PlayerActionsRepository.PlayerState {
        return PlayerActionsRepository.PlayerState(
            activeAudiobookId,
            PlayerActionsRepository.PlaybackState.STOPPED
        )
    }

    fun handleSeeTodayDealsClick(label: String, context: Context, activity: Activity?) {
        externalUrlHelper.openTokenedPelderaPath(
            path = "/home",
            context = context,
            activity = activity,
            additionalQueryParams = mapOf(ExternalUrlHelper.sourceParamForPlacementName("lead_browse_prompt")),
            eventCategory = "Lead browse prompt",
            eventLabel = label,
            eventProperties = defaultTrackingProperties,
        )
    }

    fun handleBrowseAllDealsClick(label: String, context: Context, activity: Activity?) {
        externalUrlHelper.openTokenedPelderaPath(
            path = "/home",
            context = context,
            activity = activity,
            additionalQueryParams = mapOf(ExternalUrlHelper.sourceParamForPlacementName("browse_all_deals_prompt")),
            eventCategory = "Browse all deals prompt",
            eventLabel = label,
            eventProperties = defaultTrackingProperties,
        )
    }


    /**
     * Example: a placement with id null, source null, title "Sale", at verticalPosition 2 sends
     * source "current_promotions_prompt", mamp_id "", mamp_order "2", event value "Sale" and the
     * extra property vertical_position 2.
     */
    fun handleCurrentPromotionClick(
        placement: MerchandisingPlacement,
        verticalPosition: Int,
        context: Context,
        activity: Activity?
    ) {
        externalUrlHelper.openTokenedPelderaPath(
            path = placement.clickThroughPath,
            context = context,
            activity = activity,
            additionalQueryParams = mapOf(
                ExternalUrlHelper.sourceParamForPlacementName(placement.source ?: "current_promotions_prompt"),
                "mamp_id" to (placement.id ?: ""),
                "mamp_order" to verticalPosition.toString(),
            ),
            eventCategory = "Current promotions prompt",
            eventLabel = "Placement id",
            eventValue = placement.id ?: placement.title,
            eventProperties = defaultTrackingProperties.plus(
                mapOf(
                    "vertical_position" to verticalPosition,
                )
            )
        )
    }

    /**
     * The label is optional and is passed through as null when absent.
     */
    fun trackMyLibraryClick(label: String? = null) {
        tracker.trackEvent(
            "Pick up where you left off prompt",
            "Taps button",
            label,
            properties = defaultTrackingProperties
        )
    }

    /**
     * The audiobook id is sent twice, once as the event value and once in the properties merged
     * with the screen property.
     */
    fun trackRecentAudiobookCoverClick(audiobookId: String) {
        tracker.trackEvent(
            "Recent book prompt",
            "Taps cover",
            "Audiobook id",
            audiobookId,
            properties = defaultTrackingProperties.plus(
                mapOf("Audiobook id" to audiobookId)
            )
        )
    }

    /**
     * Records a card-tap event before starting playback of the active book. When no active id is
     * set, neither the event nor the playback happens.
     */
    fun play() {
        activeAudiobookId?.let {
            trackActiveAudiobookCardTap(it)
            playerActionsRepository.play(it, scope = viewModelScope)
        }
    }

    /**
     * Mirrors play: the same card-tap event is tracked, then playback of the active id is paused.
     */
    fun pause() {
        activeAudiobookId?.let {
            trackActiveAudiobookCardTap(it)
            playerActionsRepository.pause(viewModelScope, it)
        }
    }

    private fun trackActiveAudiobookCardTap(audiobookId: String) {
        tracker.trackEvent(
            "Pick up where you left off prompt",
            "Taps card",
            audiobookId,
            properties = defaultTrackingProperties.plus(
                mapOf("Audiobook id" to audiobookId)
            )
        )
    }

    /**
     * The branch order sets priority: daily record, then weekly record, then pending daily, then
     * pending weekly. Example: if currentDailyStreakIsNewRecord is true but currentDailyStreak is
     * null, and pendingDailyStreak is null while pendingWeeklyStreak is set, the result is
     * PendingWeekly. Each record flag counts only together with its non-null streak value, which
     * the `!!` relies on.
     */
    internal fun calculateBannerState(summary: ListeningSummary?): StreakBannerState {
        return when {
            summary == null -> StreakBannerState.None
            summary.currentDailyStreakIsNewRecord && summary.currentDailyStreak != null ->
                StreakBannerState.DailyRecord(summary.currentDailyStreak!!)
            summary.currentWeeklyStreakIsNewRecord && summary.currentWeeklyStreak != null ->
                StreakBannerState.WeeklyRecord(summary.currentWeeklyStreak!!)
            summary.pendingDailyStreak != null -> StreakBannerState.PendingDaily
            summary.pendingWeeklyStreak != null -> StreakBannerState.PendingWeekly
            else -> StreakBannerState.None
        }
    }

    /**
     * Feeds the combine in streakBannerState, which then emits None for the rest of this
     * instance's life.
     */
    fun dismissBanner() {
        _isBannerDismissed.value = true
    }

    /**
     * For None the method returns early without tracking or navigation. Every other state records
     * a tap labelled by banner type and then calls navigateToProfile.
     */
    fun handleBannerTap(bannerState: StreakBannerState, navigateToProfile: () -> Unit) {
        val name = when (bannerState) {
            is StreakBannerState.DailyRecord -> "Day Listening Streak"
            is StreakBannerState.WeeklyRecord -> "Week Listening Streak"
            StreakBannerState.PendingDaily, StreakBannerState.PendingWeekly -> "Extend Your Listening Streak"
            StreakBannerState.None -> return
        }
        tracker.trackEvent(
            category = "Banner",
            action = "Taps banner",
            label = name,
            properties = defaultTrackingProperties,
        )
        navigateToProfile()
    }

    companion object {
        /**
         * Shared by every tracking call in this class, which merges extra properties onto it with
         * plus instead of changing it.
         */
        private val defaultTrackingProperties =
            mapOf("screen" to TabDestination.Home.trackingName)

        // Promotions kept across view model instances
        private var cachedPromotions: List<MerchandisingPlacementsQuery.CurrentUserMobileAppMerchandisingPlacement>? = null
    }
}
