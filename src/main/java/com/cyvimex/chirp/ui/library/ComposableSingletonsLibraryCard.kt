/*
 * Builds five fixed LibraryCard setups, each a parameterless composable lambda that fills the card
 * with hard-coded book data and passes a review-click handler that ignores all four of its
 * arguments. Every setup uses the same audiobook id and cover image URL. They differ in title,
 * finish time, playable state, download status, staleness flag and review prompt, so each lambda
 * renders a single card state. No state is shared between the lambdas, and each one builds its own
 * handler again every time it is composed. Nothing requires the lambdas to run in any particular
 * order.
 */
package com.cyvimex.chirp.ui.library

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.Composable

import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus

import java.time.Instant

/**
 * Object that holds default content lambdas for composables defined in LibraryCard.kt.
 */
object `ComposableSingletons$LibraryCardKt` {

    /**
     * Available, not-downloaded card whose title is longer than the title in any other setup here.
     * This setup is the only one that omits the finishedAt argument, so LibraryCard's own default
     * for that parameter applies. Because showReviewPrompt is false, the review handler is passed
     * but this setup does not ask for the review prompt.
     */
    internal val `lambda$_958742853`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onReviewButtonClick: (pelderaPath: String, label: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            audiobookId = "1",
            coverImageUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            title = "A Princess of Mars (An Artificially Long Title)",
            author = "Edgar Rice Burroughs",
            playableState = LibraryViewModel.PlayableState.AVAILABLE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            showReviewPrompt = false,
            handleReviewButtonClick = onReviewButtonClick
        )
    }

    /**
     * Finished book: showReviewPrompt is true and finishedAt is Instant.now(), so the finish time is
     * re-read on every composition of this lambda.
     */
    internal val `lambda$_911900943`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onReviewButtonClick: (pelderaPath: String, label: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            audiobookId = "1",
            coverImageUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            title = "A Princess of Mars",
            author = "Edgar Rice Burroughs",
            finishedAt = Instant.now(),
            playableState = LibraryViewModel.PlayableState.AVAILABLE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            showReviewPrompt = true,
            handleReviewButtonClick = onReviewButtonClick
        )
    }

    /**
     * Same title, author and cover as the NOT_AVAILABLE setup that follows, and finishedAt is
     * likewise passed as an explicit null. The only difference between the two is that
     * playableState is FINALIZING_PURCHASE here, so comparing them isolates how the card shows
     * that one state.
     */
    internal val `lambda$_907832638`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onReviewButtonClick: (pelderaPath: String, label: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            audiobookId = "1",
            coverImageUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            title = "A Book You Don't Own",
            author = "William Shakespeare",
            finishedAt = null,
            playableState = LibraryViewModel.PlayableState.FINALIZING_PURCHASE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            showReviewPrompt = false,
            handleReviewButtonClick = onReviewButtonClick
        )
    }

    /**
     * Counterpart of the FINALIZING_PURCHASE setup above, with playableState set to NOT_AVAILABLE.
     * All other arguments match that setup: not downloaded, not stale, no auto-download and no
     * review prompt.
     */
    internal val `lambda$1679779095`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onReviewButtonClick: (pelderaPath: String, label: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            audiobookId = "1",
            coverImageUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            title = "A Book You Don't Own",
            author = "William Shakespeare",
            finishedAt = null,
            playableState = LibraryViewModel.PlayableState.NOT_AVAILABLE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            shouldAutoDownload = false,
            showReviewPrompt = false,
            handleReviewButtonClick = onReviewButtonClick
        )
    }

    /**
     * Only setup with downloadStatus DOWNLOADED, and also the only one with isDownloadStale set to
     * true. It combines a completed download with the stale flag while playableState stays
     * AVAILABLE and finishedAt is null.
     */
    internal val `lambda$2129736210`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onReviewButtonClick: (pelderaPath: String, label: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            audiobookId = "1",
            coverImageUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            title = "A Book You Downloaded, Long Ago",
            author = "William Shakespeare",
            finishedAt = null,
            playableState = LibraryViewModel.PlayableState.AVAILABLE,
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = true,
            shouldAutoDownload = false,
            showReviewPrompt = false,
            handleReviewButtonClick = onReviewButtonClick
        )
    }
}
