/*
 * Renders one library entry as a clickable card: a square cover, then a column with the title and
 * author, the play state and the download status. The playableState argument decides the card's
 * accessibility click label and whether the row is drawn at full or half opacity. The remaining
 * arguments pass straight through to LibraryCardTitle, LibraryCardPlayState and
 * LibraryCardDownloadStatus. The preview functions below render the card in sample states, with
 * the play, review-prompt and download values set to fixed examples.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.library.LibraryViewModel.PlayableState.AVAILABLE
import com.cyvimex.chirp.ui.library.LibraryViewModel.PlayableState.FINALIZING_PURCHASE
import com.cyvimex.chirp.ui.library.LibraryViewModel.PlayableState.NOT_AVAILABLE
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.theme.Shapes
import com.cyvimex.chirp.ui.utils.DayNightPreviews
import com.cyvimex.chirp.ui.utils.FontScalePreviews
import java.time.Instant
import java.time.OffsetDateTime

/**
 * Tapping anywhere on the card calls navigateToAudiobookDetails with audiobookId in every playable
 * state, including FINALIZING_PURCHASE and NOT_AVAILABLE. Only the spoken label and the opacity
 * differ between states. With the defaults (position 0, duration 0, finishedAt null,
 * showReviewPrompt false) the play state shows a book with no recorded progress.
 */
@Composable
fun LibraryCard(
    audiobookId: String,
    coverImageUrl: String,
    title: String,
    author: String,
    position: Int = 0,
    duration: Int = 0,
    finishedAt: Instant? = null,
    playableState: LibraryViewModel.PlayableState,
    navigateToAudiobookDetails: (String) -> Unit = {},
    downloadStatus: KfDownloadStatus,
    isDownloadStale: Boolean,
    shouldAutoDownload: Boolean,
    showReviewPrompt: Boolean = false,
    handleReviewButtonClick: (String, String, Context, Activity?) -> Unit,
) {
    // Each of the three labels formats the title into its own string resource. All three are
    // resolved on every composition, and the when below picks one.
    val onClickLabel = stringResource(R.string.library_card_on_click_label, title)
    val unplayableLabel =
        stringResource(
            R.string.library_card_unplayable,
            title,
        )
    val unavailableLabel =
        stringResource(
            R.string.library_card_unavailable,
            title,
        )

    // As a when expression over the three imported states, it must cover every case. A new
    // PlayableState value will therefore stop this compiling until it is given a label.
    val cardAccessibilityLabel =
        when (playableState) {
            AVAILABLE -> onClickLabel
            FINALIZING_PURCHASE -> unplayableLabel
            NOT_AVAILABLE -> unavailableLabel
        }

    // Only AVAILABLE counts as available here, so FINALIZING_PURCHASE and NOT_AVAILABLE are dimmed
    // alike and differ only in their labels.
    val isAvailable = playableState == AVAILABLE

    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .clickable(
                    onClickLabel = cardAccessibilityLabel,
                    onClick = { navigateToAudiobookDetails(audiobookId) },
                ).semantics {
                    // The tag embeds the raw id, so an id of "abc" gives "Book abc Library Card".
                    // Tests that find a card by its id depend on this exact format.
                    testTag = "Book $audiobookId Library Card"
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // The alpha wraps the whole row, so the cover, text and download status all dim together:
        // 1f when available, 0.5f otherwise. Padding comes after alpha, and its 15dp inset is the
        // same in both cases.
        Row(
            modifier =
                Modifier
                    .alpha(
                        if (isAvailable) 1f else 0.5f,
                    ).padding(15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 90dp size with aspectRatio(1f) keeps the cover square, and the clip rounds its
            // corners with the theme's small shape.
            CoverImage(
                coverImageUrl,
                null,
                modifier =
                    Modifier
                        .size(90.dp)
                        .clip(Shapes.small)
                        .aspectRatio(1f),
            )
            // Children are stacked top to bottom with 5dp gaps, in the order title, play state,
            // download status.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                LibraryCardTitle(title = title, author = author)
                LibraryCardPlayState(
                    audiobookId = audiobookId,
                    position = position,
                    duration = duration,
                    finishedAt = finishedAt,
                    showReviewPrompt = showReviewPrompt,
                    playableState = playableState,
                    handleReviewButtonClick = handleReviewButtonClick,
                )
                LibraryCardDownloadStatus(
                    title,
                    downloadStatus,
                    isDownloadStale,
                    shouldAutoDownload,
                )
            }
        }
    }
}

/**
 * Uses the default play values, so it shows an unstarted, available, downloaded book with no
 * review prompt, under both day/night and font-scale previews.
 */
@DayNightPreviews
@FontScalePreviews
@Composable
fun LibraryCardPreview() {
    ChirpThemePreviewSurface {
        LibraryCard(
            audiobookId = "herody::dune::en_ca::audio::2015",
            coverImageUrl = "",
            title = "Dune",
            author = "Frank Herbert",
            playableState = AVAILABLE,
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            handleReviewButtonClick = { _, _, _, _ -> },
        )
    }
}

/**
 * Sets up a finished book: position equals duration (500 and 500), finishedAt is the current
 * instant, and showReviewPrompt is true, so LibraryCardPlayState receives the review-prompt case.
 */
@Composable
fun LibraryCardPreview_With_ReviewPrompt() {
    ChirpThemePreviewSurface {
        LibraryCard(
            audiobookId = "herody::dune::en_ca::audio::2015",
            coverImageUrl = "",
            title = "Dune Messiah",
            author = "Frank Herbert",
            duration = 500,
            playableState = AVAILABLE,
            position = 500,
            showReviewPrompt = true,
            finishedAt = OffsetDateTime.now().toInstant(),
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            handleReviewButtonClick = { _, _, _, _ -> },
        )
    }
}

/**
 * FINALIZING_PURCHASE renders the card at half opacity and gives it the unplayable click label.
 */
@DayNightPreviews
@Composable
fun UnplayableLibraryCardPreview() {
    ChirpThemePreviewSurface {
        LibraryCard(
            audiobookId = "herody::dune::en_ca::audio::2015",
            coverImageUrl = "",
            title = "Dune",
            author = "Frank Herbert",
            playableState = FINALIZING_PURCHASE,
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            handleReviewButtonClick = { _, _, _, _ -> },
        )
    }
}

/**
 * Available to play but NOT_DOWNLOADED, with auto-download off, so only the download-status line
 * differs from the first preview.
 */
@DayNightPreviews
@Composable
fun NotDownloadedAndOfflineLibraryCardPreview() {
    ChirpThemePreviewSurface {
        LibraryCard(
            audiobookId = "herody::dune::en_ca::audio::2015",
            coverImageUrl = "",
            title = "Dune",
            author = "Frank Herbert",
            playableState = AVAILABLE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            handleReviewButtonClick = { _, _, _, _ -> },
        )
    }
}

/**
 * Downloaded but flagged stale; every other argument matches the first preview, so any difference
 * comes from the download-status line.
 */
@DayNightPreviews
@Composable
fun StaleDownloadLibraryCardPreview() {
    ChirpThemePreviewSurface {
        LibraryCard(
            audiobookId = "herody::dune::en_ca::audio::2015",
            coverImageUrl = "",
            title = "Dune",
            author = "Frank Herbert",
            playableState = AVAILABLE,
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = true,
            shouldAutoDownload = false,
            handleReviewButtonClick = { _, _, _, _ -> },
        )
    }
}
