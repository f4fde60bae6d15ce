package com.cyvimex.chirp.ui.profile

import androidx.compose.runtime.Composable
import com.cyvimex.chirp.kingfisher.Streak
import com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import com.cyvimex.chirp.ui.utils.SAMPLE_COVER_IMAGE_URL
import com.cyvimex.chirp.ui.utils.ScreenSizePreviews
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun LoadingProfilePreview() {
    ChirpThemePreviewSurface {
        LoadingState()
    }
}

@DayNightPreviews
@FontScalePreviews
@ScreenSizePreviews
@Composable
fun LargeNumberStreaksPreview() {
    // A fixed start date, unlike the streaks below that end today, so the week row does not shift
    // with the clock.
    val dates = mutableListOf<Day>()
    val date = java.time.LocalDate.of(2026, 1, 4)
    // i runs 0..6, giving seven consecutive Completed days.
    repeat(7) { i ->
        dates += Day(date = date.plusDays(i.toLong()), state = DayState.Completed)
    }
    ChirpThemePreviewSurface {
        ProfileScreenContent(
            userName = "Andromeda",
            uiState = ProfileScreenState.HasActiveDailyStreak(
                previewStreakWithLength(9_999),
                previewStreakWithLength(9_999),
                previewStreakWithLength(999),
                previewStreakWithLength(999),
                thisWeek = dates,
            ),
            onImportClick = {},
            onDataExposureReportClick = {},
            onFeedbackClick = { _ -> },
            onContactClick = {},
            onFaqClick = {},
        )
    }
}

// Used in previews: a streak of the given number of days ending today
private fun previewStreakWithLength(length: Int): Streak {
    // The start is inclusive, hence `length - 1`: length 1 gives start = end = today, and 9_999
    // starts 9_998 days back.
    val today = LocalDate.now()
    return Streak(
        startDate = today.minusDays(length.toLong() - 1),
        endDate = today,
    )
}

private fun previewStreak(length: Int): Streak {
    // End is the Monday after this week's Monday (today if it is one), so the streak spans exactly
    // `length` whole weeks. With length 2, start is one week before this Monday.
    val end = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        .plusWeeks(1)
    return Streak(
        startDate = end.minusWeeks(length.toLong()),
        endDate = end,
    )
}

/**
 * The duration is 1,000,000 ms, about 16 minutes 40 seconds.
 */
private fun sampleAudiobook(): AudiobookRecord = AudiobookRecord(
    id = "DUMMY_BOOK_ID",
    coverImageUri = SAMPLE_COVER_IMAGE_URL,
    title = "Sample Book",
    durationMillis = 1000 * 1000L,
    userId = "hash",
    isRead = false,
    hidesBookTitle = false,
    authorNames = "Sample Author",
    narratorNames = "Sample Narrator",
    publishedYear = 1000,
    audioContentFile = "/sample",
)
