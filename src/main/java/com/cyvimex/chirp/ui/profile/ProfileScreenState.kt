/*
 * Models the profile screen's mutually exclusive states as a sealed hierarchy, so a when over it
 * can be exhaustive; object cases carry no data, while the streak cases carry the streaks to show.
 */
package com.cyvimex.chirp.ui.profile

import com.cyvimex.chirp.kingfisher.Streak
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord

sealed class ProfileScreenState {
    data object Loading : ProfileScreenState()

    data object HasNoBooks : ProfileScreenState()

    data object HasPlayedButNoStreak : ProfileScreenState()
    data object HasBooksHasNotPlayedAny : ProfileScreenState()
    data class HasSingleBookHasNotPlayed(
        val audiobook: AudiobookRecord,
    ) : ProfileScreenState()

    data class HasStreaksButNoActiveDailyStreak(
        val longestDayStreak: Streak?,
        val currentOrPendingWeeklyStreak: Streak?,
        val longestWeeklyStreak: Streak?,
    ) : ProfileScreenState()

    /**
     * Only this case holds non-null daily streaks, plus the weekDays list of Day values.
     */
    data class HasActiveDailyStreak(
        val currentOrPendingDailyStreak: Streak,
        val longestDayStreak: Streak,
        val currentOrPendingWeeklyStreak: Streak?,
        val longestWeekStreak: Streak?,
        val weekDays: List<Day>,
    ) : ProfileScreenState()
}
