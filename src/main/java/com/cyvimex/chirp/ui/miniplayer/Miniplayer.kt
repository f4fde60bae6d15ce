/*
 * Shows a compact player bar for the most recently played audiobook. The first `Miniplayer`
 * overload reads Rx streams and flows from `MiniplayerViewModel` and works out how far playback is
 * through the current chapter. It then passes plain values and callbacks to the second overload,
 * which only lays out the bar and holds no state. That layout has a progress bar, the cover, the
 * titles, jump-back and play controls, and an error bar. The review and redownload prompts are
 * composed outside the animated bar, so `visibleState` does not hide them.
 */
package com.cyvimex.chirp.ui.miniplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import com.cyvimex.chirp.ui.CoverImage
import com.cyvimex.chirp.ui.RedownloadAlert
import com.cyvimex.chirp.ui.components.JumpBackButton
import com.cyvimex.chirp.ui.components.PlayButton
import com.cyvimex.chirp.ui.player.PlayerErrorBar
import com.cyvimex.chirp.ui.review.ReviewAlert
import com.cyvimex.chirp.ui.theme.Dolphin80
import com.cyvimex.chirp.ui.theme.LocalThemeIsDark
import com.cyvimex.chirp.ui.theme.Pink100
import com.cyvimex.chirp.ui.theme.Typography
import com.cyvimex.chirp.ui.utils.formatOffsetAsFloat
import java.net.URL

@Composable
fun Miniplayer(
    play: (String, Long?) -> Unit,
    navigateToPlayer: (String) -> Unit,
    navigateToMenuWithDownloadAction: (String, Boolean) -> Unit,
    visibleState: MutableTransitionState<Boolean>,
    viewModel: MiniplayerViewModel = hiltViewModel(),
) {
    // `remember` keeps one stream across recompositions, so it is not subscribed again on every
    // recomposition. `subscribeAsState` gives null until the first emission, and a null value
    // makes the bar return early below.
    val mostRecentAudiobook =
        remember { viewModel.mostRecentAudiobookPosition() }.subscribeAsState(initial = null).value
    val audiobook = mostRecentAudiobook?.audiobook
    val title = mostRecentAudiobook?.audiobook?.displayTitle
    val audiobookDuration = mostRecentAudiobook?.audiobook?.durationMs ?: 0
    val overallOffsetMs = mostRecentAudiobook?.position?.overallOffset ?: 0L
    val coverImageUrl = mostRecentAudiobook?.audiobook?.coverURL

    val chapterInfo = remember { viewModel.mostRecentChapter() }.subscribeAsState(initial = null).value
    val chapterTitle = chapterInfo?.displayName
    val chapterDuration = chapterInfo?.durationMs ?: 0L
    val chapterOffset = chapterInfo?.offsetFromBookStartMs ?: 0L
    // The progress bar shows progress through the chapter, not the whole book. For example, an
    // overall offset of 125000 ms with a chapter starting at 120000 ms and lasting 10000 ms gives
    // `formatOffsetAsFloat(10000, 5000)`.
    val positionInChapter = (overallOffsetMs - chapterOffset)
    val percentCompleteAsFloat = formatOffsetAsFloat(chapterDuration.toInt(), positionInChapter.toInt())

    // Until the stream emits, the controls see a stopped player with no audiobook id.
    val playerState = remember { viewModel.playerState }.subscribeAsState(
        initial = PlayerActionsRepository.PlayerState(
            audiobookId = null,
            playbackState = PlayerActionsRepository.PlaybackState.STOPPED,
        )
    ).value
    val shouldAllowReload by viewModel.shouldAllowReload.collectAsState()
    val showPlayerErrorBar by viewModel.showPlayerErrorBar.collectAsState(initial = false)
    val reviewingBookInfo by viewModel.showBookReviewPromptFor.collectAsState()

    // A constant key makes this effect start once when the composable enters composition. It is
    // cancelled when the composable leaves, not on recomposition.
    LaunchedEffect(true) { viewModel.subscribeToPlayerStateForReviewPrompt() }

    // This sits before the early return, so the review dialog can still appear when there is no
    // book to show or the book has finished.
    reviewingBookInfo?.let { bookInfo ->
        ReviewAlert(
            bookInfo,
            viewModel::handleReview,
            dismissCallback = { viewModel.clearReviewPrompt() },
        )
    }

    // The bar is hidden when there is no book or when the offset has reached the book's duration.
    // When `durationMs` is null the duration becomes 0, so any offset of 0 or more also hides the
    // bar.
    if (audiobook == null || overallOffsetMs >= audiobookDuration) return

    // This is composed outside `AnimatedVisibility`, so the caller's `visibleState` does not hide
    // the alert. The callback reads the book id when it is invoked and forwards the cleanup flag
    // unchanged.
    RedownloadAlert(
        playerState = playerState,
        navigateToMenuWithDownloadAction = { showCleanupAlert ->
            mostRecentAudiobook?.audiobook?.id?.let { audiobookId ->
                navigateToMenuWithDownloadAction(audiobookId, showCleanupAlert)
            }
        }
    )

    // The caller's visibleState hides the bar on screens where it is not wanted.
    AnimatedVisibility(visibleState = visibleState) {
        // Each lambda reads the current book id when clicked rather than capturing it once. Play
        // passes null as its second argument.
        Miniplayer(
            audiobook.id,
            title,
            chapterTitle,
            coverImageUrl,
            percentCompleteAsFloat,
            playerState,
            { mostRecentAudiobook?.audiobook?.id?.let { play(it, null) } },
            { viewModel.pause(mostRecentAudiobook?.audiobook?.id) },
            { viewModel.reload(mostRecentAudiobook?.audiobook?.id) },
            { viewModel.jumpBackward() },
            shouldAllowReload,
            showPlayerErrorBar,
            navigateToPlayer,
        )
    }
}

/**
 * Clicks on the whole column open the full player for `audiobookId`. The buttons inside are
 * clickable themselves, so they take their own taps instead.
 */
@Composable
fun Miniplayer(
    audiobookId: String,
    title: String?,
    chapterTitle: String?,
    coverImageUrl: URL?,
    percentCompleteAsFloat: Float,
    playerState: PlayerActionsRepository.PlayerState,
    playBook: () -> Unit,
    pause: () -> Unit,
    reload: () -> Unit,
    jumpBackward: () -> Unit,
    shouldAllowReload: Boolean,
    showPlayerErrorBar: Boolean,
    navigateToPlayer: (String) -> Unit,
) {
    val fallbackTitle = stringResource(
            id = R.string.miniplayer_fallback_audiobook_title
    )
    val fallbackChapterTitle = stringResource(
            id = R.string.miniplayer_fallback_chapter_title
    )
    val onClickLabelInternal = stringResource(R.string.miniplayer_on_click_label)
    // The screen-reader label uses the same fallback as the visible title, so the two stay in step
    // when `title` is null.
    val titleContentDescription = stringResource(R.string.miniplayer_title_content_description, title ?: fallbackTitle)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = onClickLabelInternal,
                onClick = { navigateToPlayer(audiobookId) }
            )
    ) {
        // The track colour depends on the theme: a faint white in dark theme, `Dolphin80`
        // otherwise.
        LinearProgressIndicator(
            progress = percentCompleteAsFloat,
            modifier = Modifier
                .height(4.dp)
                .fillMaxWidth()
                .semantics { testTag = "Progress bar" },
            color = Pink100,
            backgroundColor = if (LocalThemeIsDark.current) Color.White.copy(alpha = 0.1f) else Dolphin80,
        )
        // The test tags on this row and its children are the handles used to find these elements
        // in UI tests.
        Row(
            modifier = Modifier.semantics { testTag = "Miniplayer row" },
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cover has a fixed height of 75 dp and is square because of `aspectRatio(1f)`.
            CoverImage(
                coverImageUrl.toString(),
                null,
                Modifier
                    .height(75.dp)
                    .aspectRatio(1f),
            )
            // This column and the controls row each take weight 0.5f, so they share the width left
            // after the cover and spacing equally.
            Column(
                modifier = Modifier.weight(0.5f)
            ) {
                // Long titles are cut to two lines and end with an ellipsis.
                Text(
                    text = title ?: fallbackTitle,
                    modifier = Modifier.semantics {
                        testTag = "Miniplayer book title"
                        contentDescription = titleContentDescription
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Typography.h3,
                )
                Text(
                    text = chapterTitle ?: fallbackChapterTitle,
                    modifier = Modifier.semantics { testTag = "Miniplayer chapter title" },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            Row(
                modifier = Modifier.weight(0.5f),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top,
            ) {
                JumpBackButton(
                    onClick = jumpBackward,
                )
                // `color` is named but still in its own position, which lets the last argument be
                // passed by position after it.
                PlayButton(
                    playerState.playbackState,
                    playBook,
                    pause,
                    reload,
                    shouldAllowReload,
                    color = Color.Transparent,
                    true,
                )
            }
        }
        // This sits under the row inside the same column, so when it becomes visible it makes the
        // bar taller rather than covering the controls.
        PlayerErrorBar(visible = showPlayerErrorBar)
    }
}
