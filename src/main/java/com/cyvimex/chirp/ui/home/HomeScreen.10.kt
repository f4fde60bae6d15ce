package com.cyvimex.chirp.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.kingfisher.Streak

/**
 * Renders record and pending banners for both the weekly and daily periods in one preview.
 */
@Preview
@Composable
fun StreakBannerPreview() {
    val weeklyStreak = Streak(
        timePeriod = StreakTimePeriod.WEEK,
        current = 3,
        longest = 5,
    )
    val dailyStreak = Streak(
        timePeriod = StreakTimePeriod.DAY,
        current = 7,
        longest = 12,
    )
    ChirpTheme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Stacks the four banners 12dp apart so their layouts can be compared in a single
            // render.
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both callbacks are empty lambdas, so taps in the preview do nothing.
                StreakBanner(StreakBannerState.WeeklyRecord(weeklyStreak), {}, {})
                StreakBanner(StreakBannerState.DailyRecord(dailyStreak), {}, {})
                StreakBanner(StreakBannerState.PendingWeekly, {}, {})
                StreakBanner(StreakBannerState.PendingDaily, {}, {})
            }
        }
    }
}
