package com.cyvimex.chirp.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import java.time.LocalDate

@Composable
private fun LoadingState() {
    // The full-width column with 32dp padding keeps the spinner centred horizontally and clear of
    // the edges.
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Each preview renders once for every day/night, font-scale and screen-size variant. Callbacks are
 * no-ops because a preview has nothing to navigate to.
 */
@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun NoPurchasedAudiobooksPreview() {
    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            state = ProfileScreenState.NoPurchasedAudiobooks,
            onPurchaseAudiobooks = {},
            onEdit = {},
            onAudiobookArtworkClick = {},
            onDayClick = {},
            onXpClick = {}
        )
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun NotPlayedSingleAudiobookPreview() {
    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            state = ProfileScreenState.NotPlayed(
                audiobooks = listOf(STARTER_AUDIOBOOK)
            ),
            onPurchaseAudiobooks = {},
            onEdit = {},
            onAudiobookArtworkClick = {},
            onDayClick = {},
            onXpClick = {}
        )
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun NotPlayedAudiobookPreview() {
    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            state = ProfileScreenState.NotPlayed(
                audiobooks = listOf(
                    STARTER_AUDIOBOOK,
                    STARTER_AUDIOBOOK,
                    STARTER_AUDIOBOOK,
                    STARTER_AUDIOBOOK
                )
            ),
            onPurchaseAudiobooks = {},
            onEdit = {},
            onAudiobookArtworkClick = {},
            onDayClick = {},
            onXpClick = {}
        )
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun NotStartedStreakPreview() {
    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            state = ProfileScreenState.StreaksButNoActiveDailyStreak,
            onPurchaseAudiobooks = {},
            onEdit = {},
            onAudiobookArtworkClick = {},
            onDayClick = {},
            onXpClick = {}
        )
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun StreaksButNoActiveDailyStreakPreview() {
    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            state = ProfileScreenState.StreaksButNoActiveDailyStreak,
            onPurchaseAudiobooks = {},
            onEdit = {},
            onAudiobookArtworkClick = {},
            onDayClick = {},
            onXpClick = {}
        )
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun ActiveDailyStreakPreview() {
    // Seven consecutive fixed dates, one per entry of pastSevenDays, keep the preview the same on
    // every render. The two Completed days in a row match the daily streak of 2 passed below.
    val days = listOf(
        Day(LocalDate.of(2026, 1, 4), DayState.Missed),
        Day(LocalDate.of(2026, 1, 5), DayState.Missed),
        Day(LocalDate.of(2026, 1, 6), DayState.Missed),
        Day(LocalDate.of(2026, 1, 7), DayState.Completed),
        Day(LocalDate.of(2026, 1, 8), DayState.Completed),
        Day(LocalDate.of(2026, 1, 9), DayState.Inactive),
        Day(LocalDate.of(2026, 1, 10), DayState.Inactive)
    )

    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            state = ProfileScreenState.HasActiveDailyStreak(
                dailyStreak = previewStreak(2),
                bestDailyStreak = previewStreak(2),
                weeklyStreak = previewStreak(3),
                bestWeeklyStreak = previewStreak(10),
                pastSevenDays = days
            ),
            onPurchaseAudiobooks = {},
            onEdit = {},
            onAudiobookArtworkClick = { _ -> },
            onDayClick = {},
            onXpClick = {}
        )
    }
}
