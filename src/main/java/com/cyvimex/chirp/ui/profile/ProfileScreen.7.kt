/*
 * Draws a week of streak days as a centered row of colored circles, one per Day, each showing that
 * day's letter. Cell size comes from the width of the enclosing BoxWithConstraints, and each fill
 * color comes from weeklyStreakCardFillColor for the day's state.
 */
package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.ui.theme.Typography

/**
 * Row of weekly streak day circles. Each circle shares the available width
 * (at most 36dp) and carries a test tag and a spoken description of its day and state.
 */
@Composable
private fun BoxWithConstraintsScope.WeeklyStreakRow(
    days: List<Day>,
    inactiveLabel: String,
    completedLabel: String,
    missedLabel: String,
    dayDescriptionFormat: String,
    baseColor: Color,
) {
    val itemSpacing = 8.dp
    // Splits the width left after the gaps evenly among the days, capped at 36dp. For example,
    // 300dp with 7 days gives (300 - 48) / 7 = 36dp, while 200dp gives about 21.7dp.
    val dayCellSize = ((maxWidth - (itemSpacing * (days.size - 1))) / days.size)
        .coerceAtMost(36.dp)
        .coerceAtLeast(0.dp)

    // Merging descendants lets accessibility services treat the whole row as a single node built
    // from each circle's description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.spacedBy(itemSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        days.forEachIndexed { dayIndex, day ->
            val stateLabel = when (day.state) {
                DayState.Completed -> completedLabel
                DayState.Missed -> missedLabel
                DayState.Inactive -> inactiveLabel
            }
            // The format gets the full day name first and the state label second, so "%s: %s"
            // would give "Monday: " followed by the completed label. It uses the default locale.
            val dayDescription = String.format(dayDescriptionFormat, day.fullDayName, stateLabel)
            Box(
                modifier = Modifier
                    .size(dayCellSize)
                    .clip(CircleShape)
                    .background(color = weeklyStreakCardFillColor(baseColor = baseColor, state = day.state))
                    .semantics {
                        // The tag combines position and state, so the third day when completed is
                        // tagged "ProfileWeekDay-2-Completed".
                        testTag = "ProfileWeekDay-$dayIndex-${day.state.name}"
                        contentDescription = dayDescription
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Keeps the h2 style but overrides it with white, bold, 14sp text.
                Text(
                    text = day.letter,
                    style = Typography.h2.copy(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
    }
}
