package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.kingfisher.Streak
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.StreakGreen
import com.cyvimex.chirp.ui.theme.StreakOrange

// Streak sections of the profile screen: the one shown when there is an active daily streak
// and the one shown when there is not. Both lay out streak summary cards above a habit card.

@Composable
private fun StreaksButNoActiveDailyStreakSection(
    longestDayStreak: Streak?,
    currentOrPendingWeeklyStreak: Streak?,
    longestWeeklyStreak: Streak?,
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit
) {
    Column(
        modifier = Modifier.semantics { testTag = "ProfileStreaksButNoActiveDailyStreakSection" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Here each card puts its spacer after itself, so the habit card gets a 12dp gap only when
        // a card is shown; with all three null it sits at the top with no gap.
        if (longestDayStreak != null) {
            // The test tags match those in ActiveDailyStreakSection, so tests can find a value by
            // the same tag in either section.
            StreakSummaryCard(
                label = "Longest",
                title = "Daily Streak",
                value = longestDayStreak.lengthDays,
                unit = "Days",
                color = Pink100,
                testTag = "ProfileLongestDailyValue"
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        if (currentOrPendingWeeklyStreak != null) {
            StreakSummaryCard(
                label = "Current",
                title = "Weekly Streak",
                value = currentOrPendingWeeklyStreak.lengthWeeks,
                unit = "Weeks",
                color = StreakGreen,
                testTag = "ProfileCurrentWeeklyValue"
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        if (longestWeeklyStreak != null) {
            StreakSummaryCard(
                label = "Longest",
                title = "Weekly Streak",
                value = longestWeeklyStreak.lengthWeeks,
                unit = "Weeks",
                color = StreakOrange,
                testTag = "ProfileLongestWeeklyValue"
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        MakeItAHabitCard(navigateToLibrary, trackEvent)
    }
}

/**
 * Both daily streaks are non-null here, so the week card and the longest daily card always show.
 */
@Composable
private fun ActiveDailyStreakSection(
    weekDays: List<Day>,
    currentOrPendingDailyStreak: Streak,
    longestDayStreak: Streak,
    currentOrPendingWeeklyStreak: Streak?,
    longestWeeklyStreak: Streak?,
    navigateToLibrary: () -> Unit,
    trackEvent: (ProfileViewModel.ClientEventConfig) -> Unit
) {
    Column(
        modifier = Modifier.semantics { testTag = "ProfileActiveDailySection" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isSameAsLongest compares lengths only, so a current streak of 5 days against a longest
        // of 5 days counts as the same streak.
        WeeklyStreakCard(
            weekDays = weekDays,
            currentDays = currentOrPendingDailyStreak.lengthDays,
            isSameAsLongest = currentOrPendingDailyStreak.lengthDays == longestDayStreak.lengthDays
        )
        Spacer(modifier = Modifier.height(12.dp))
        StreakSummaryCard(
            label = "Longest",
            title = "Daily Streak",
            value = longestDayStreak.lengthDays,
            unit = "Days",
            color = Pink100,
            testTag = "ProfileLongestDailyValue"
        )
        // Each optional card puts its spacer before itself, so cards stay exactly 12dp apart
        // whichever of them are null.
        if (currentOrPendingWeeklyStreak != null) {
            Spacer(modifier = Modifier.height(12.dp))
            StreakSummaryCard(
                label = "Current",
                title = "Weekly Streak",
                value = currentOrPendingWeeklyStreak.lengthWeeks,
                unit = "Weeks",
                color = StreakGreen,
                testTag = "ProfileCurrentWeeklyValue"
            )
        }
        if (longestWeeklyStreak != null) {
            Spacer(modifier = Modifier.height(12.dp))
            StreakSummaryCard(
                label = "Longest",
                title = "Weekly Streak",
                value = longestWeeklyStreak.lengthWeeks,
                unit = "Weeks",
                color = StreakOrange,
                testTag = "ProfileLongestWeeklyValue"
            )
        }
        // This single spacer separates the habit card from whichever summary card came last.
        Spacer(modifier = Modifier.height(12.dp))
        MakeItAHabitCard(navigateToLibrary, trackEvent)
    }
}
