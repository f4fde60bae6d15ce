package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.Dolphin130
import com.cyvimex.chirp.ui.theme.Dolphin140
import com.cyvimex.chirp.ui.theme.Dolphin170
import com.cyvimex.chirp.ui.theme.Dolphin190
import com.cyvimex.chirp.ui.theme.Dolphin330
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.Typography

/**
 * This card shows the current streak count, one tile per given day coloured by its state, and an
 * optional longest-streak note.
 */
@Composable
fun WeeklyStreakCard(
    days: List<Day>,
    activeStreakLength: Int,
    isLongestStreak: Boolean,
) {
    // Picks a day's fill colour; inactive days use the dimmed background colour.
    fun fillColor(inactiveColor: Color, state: DayState): Color =
        when (state) {
            DayState.Completed -> Pink100
            DayState.Missed -> Dolphin140
            DayState.Inactive -> inactiveColor
        }

    // Inactive tiles use the on-background colour at 30% alpha.
    val inactiveColor = MaterialTheme.colors.onBackground.copy(alpha = 0.3f)
    // The labels are read here because stringResource only works in composable scope, and the
    // semantics lambdas below are not composable.
    val inactiveLbl = stringResource(R.string.profile_day_state_inactive)
    val completedLbl = stringResource(R.string.profile_day_state_completed)
    val missedLbl = stringResource(R.string.profile_day_state_missed)
    val dayWithStateLbl = stringResource(R.string.profile_day_with_state)
    val streakDescription =
        stringResource(R.string.profile_current_streak_description, activeStreakLength)
    Column(
        Modifier
            .fillMaxWidth()
            .semantics { testTag = "ProfileDailyStreakCard" }
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colors.background)
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This replaces the semantics of the bolt, number and caption, so accessibility reads only
        // the streak description as one item.
        Column(
            modifier = Modifier.clearAndSetSemantics { contentDescription = streakDescription },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.streak_bolt),
                contentDescription = null,
                modifier = Modifier.size(60.dp))
            Text(
                activeStreakLength.toString(),
                Modifier.semantics { testTag = "ProfileActiveStreakValue" },
                style =
                    Typography.body1.copy(
                        fontSize = 66.sp, fontWeight = FontWeight.Bold))
            Text(
                "Day Streak",
                style =
                    Typography.body1.copy(
                        fontSize = 27.sp, fontWeight = FontWeight.Bold))
        }
        BoxWithConstraints(
            Modifier.padding(top = 12.dp).widthIn(max = 300.dp).align(Alignment.CenterHorizontally)
        ) {
            // The box is capped at 300dp, so this ratio never exceeds 1 and the day tiles only
            // shrink. At a 240dp width it is 0.8, which makes each tile 38.4dp tall and 32dp wide.
            val scaleFactor = (maxWidth.value / 300).coerceAtMost(1f)
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Each entry becomes one column, in list order, and the columns are spread across
                // the width. An empty list leaves the row empty.
                days.forEach { day ->
                    val curStateLbl =
                        when (day.state) {
                            DayState.Completed -> completedLbl
                            DayState.Missed -> missedLbl
                            DayState.Inactive -> inactiveLbl
                        }
                    Column(
                        modifier =
                            Modifier.semantics {
                                // The day-with-state string needs two format arguments: first the
                                // day letter, then the state label.
                                contentDescription =
                                    dayWithStateLbl.format(day.letter, curStateLbl)
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            day.letter,
                            modifier = Modifier.padding(top = 4.dp),
                            style =
                                MaterialTheme.typography.body2.copy(
                                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f)),
                        )
                        Box(
                            Modifier.padding(top = 12.dp)
                                .height((48 * scaleFactor).dp)
                                .width((40 * scaleFactor).dp)
                                .background(
                                    shape = RoundedCornerShape(6.dp),
                                    color = fillColor(inactiveColor, day.state))
                                .then(
                                    when (day.state) {
                                        // The gradient is drawn over the pink fill and fades from
                                        // 24% alpha at the top to transparent at the bottom. Only
                                        // completed days get it.
                                        DayState.Completed ->
                                            Modifier.background(
                                                Brush.verticalGradient(
                                                    listOf(
                                                        Dolphin170.copy(alpha = 0.24f),
                                                        Dolphin170.copy(alpha = 0f),
                                                    )))
                                        else -> Modifier
                                    })
                                .then(
                                    when (day.state) {
                                        // Completed and inactive tiles get a border. Missed tiles
                                        // have none and rely on their fill alone.
                                        DayState.Completed ->
                                            Modifier.border(
                                                width = 1.dp,
                                                color = Dolphin170,
                                                shape = RoundedCornerShape(6.dp))
                                        DayState.Inactive ->
                                            Modifier.border(
                                                width = 1.dp,
                                                color = Dolphin190,
                                                shape = RoundedCornerShape(6.dp))
                                        else -> Modifier
                                    }),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                day.num.toString(),
                                modifier = Modifier.padding(horizontal = 8.dp),
                                style =
                                    MaterialTheme.typography.body1.copy(
                                        color =
                                            when (day.state) {
                                                DayState.Completed -> Dolphin330
                                                DayState.Missed -> Dolphin130
                                                DayState.Inactive ->
                                                    MaterialTheme.colors.onBackground
                                            },
                                        fontWeight = FontWeight.Medium),
                            )
                        }
                    }
                }
            }
        }
        // The note appears only when the caller marks this streak as the longest.
        if (isLongestStreak) {
            Text(
                stringResource(R.string.profile_this_is_your_longest_daily_streak),
                Modifier.padding(top = 20.dp),
                textAlign = TextAlign.Center,
                style =
                    Typography.body1.copy(
                        color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f)),
            )
        }
    }
}
