/*
 * Renders ProfileScreenContent in Compose previews, with one function for each profile state, so
 * each state can be checked without running the app. Every preview wraps the content in
 * ChirpThemePreviewSurface and passes the fixed user name "Andromeda". Each also passes empty
 * lambdas for all five callbacks, so clicks in a preview do nothing. The stacked preview
 * annotations repeat each function across the day/night, font scale and screen size variants those
 * annotations define.
 */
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

/**
 * Shows the state for a user with no purchased audiobooks; NoPurchasedAudiobooks is used without a
 * constructor call, so this preview supplies no audiobook data.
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

/**
 * Gives NotPlayed a one-item list, so the single-audiobook layout can be compared with the
 * four-item list in the next preview.
 */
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

/**
 * Fills the list with four references to the same STARTER_AUDIOBOOK, so this preview shows how
 * several entries are laid out rather than how different books look.
 */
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
        // Passes the same StreaksButNoActiveDailyStreak state as the preview below, so these two
        // functions render identical content.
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
