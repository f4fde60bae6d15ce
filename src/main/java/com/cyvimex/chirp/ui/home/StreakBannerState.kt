/*
 * Lists the home streak banner states: pending daily or weekly, a daily or weekly record holding
 * its Streak, or None.
 */
package com.cyvimex.chirp.ui.home

import com.cyvimex.chirp.kingfisher.Streak

sealed class StreakBannerState {
    data object PendingDaily : StreakBannerState()
    data object PendingWeekly : StreakBannerState()
    data class DailyRecord(val streak: Streak) : StreakBannerState()
    data class WeeklyRecord(val streak: Streak) : StreakBannerState()
    data object None : StreakBannerState()
}
