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
     * Preview of an unfinished, not-downloaded book with an extra-long title, for checking the
     * card against long text. finishedAt is not passed, so its default applies. Each handler
     * ignores all four arguments, so tapping does nothing.
     */
    internal val `lambda$_958742853`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onPlayOrDownloadHandler: (bookId: String, isbn: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            bookId = "1",
            coverArtUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            bookTitle = "A Princess of Mars (An Artificially Long Title)",
            bookAuthor = "Edgar Rice Burroughs",
            playable = LibraryViewModel.PlayableState.AVAILABLE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            isPurchased = false,
            isFinished = false,
            onPlayOrDownload = onPlayOrDownloadHandler
        )
    }

    /**
     * Finished book: isFinished is true and finishedAt is Instant.now(), so the finish time is
     * re-read on every composition of this lambda.
     */
    internal val `lambda$_911900943`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onPlayOrDownloadHandler: (bookId: String, isbn: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            bookId = "1",
            coverArtUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            bookTitle = "A Princess of Mars",
            bookAuthor = "Edgar Rice Burroughs",
            finishedAt = Instant.now(),
            playable = LibraryViewModel.PlayableState.AVAILABLE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            isPurchased = false,
            isFinished = true,
            onPlayOrDownload = onPlayOrDownloadHandler
        )
    }

    /**
     * Unowned book with a purchase still finalizing. It matches the next preview in every argument
     * but playable, so the two show FINALIZING_PURCHASE against NOT_AVAILABLE.
     */
    internal val `lambda$_907832638`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onPlayOrDownloadHandler: (bookId: String, isbn: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            bookId = "1",
            coverArtUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            bookTitle = "A Book You Don't Own",
            bookAuthor = "William Shakespeare",
            finishedAt = null,
            playable = LibraryViewModel.PlayableState.FINALIZING_PURCHASE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            isPurchased = false,
            isFinished = false,
            onPlayOrDownload = onPlayOrDownloadHandler
        )
    }

    /**
     * Same unowned book as the previous preview, but with playable set to NOT_AVAILABLE.
     */
    internal val `lambda$1679779095`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onPlayOrDownloadHandler: (bookId: String, isbn: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            bookId = "1",
            coverArtUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            bookTitle = "A Book You Don't Own",
            bookAuthor = "William Shakespeare",
            finishedAt = null,
            playable = LibraryViewModel.PlayableState.NOT_AVAILABLE,
            downloadStatus = KfDownloadStatus.NOT_DOWNLOADED,
            isDownloadStale = false,
            isPurchased = false,
            isFinished = false,
            onPlayOrDownload = onPlayOrDownloadHandler
        )
    }

    /**
     * Only preview with a download present: status is DOWNLOADED and isDownloadStale is true, for
     * showing a stale download.
     */
    internal val `lambda$2129736210`: @Composable () -> Unit = {

        // No-op handler for the card's action
        val onPlayOrDownloadHandler: (bookId: String, isbn: String, context: Context, activity: Activity?) -> Unit =
            { _: String, _: String, _: Context, _: Activity? -> Unit }

        LibraryCard(
            bookId = "1",
            coverArtUrl = "https://img.cyvimex.com/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960",
            bookTitle = "A Book You Downloaded, Long Ago",
            bookAuthor = "William Shakespeare",
            finishedAt = null,
            playable = LibraryViewModel.PlayableState.AVAILABLE,
            downloadStatus = KfDownloadStatus.DOWNLOADED,
            isDownloadStale = true,
            isPurchased = false,
            isFinished = false,
            onPlayOrDownload = onPlayOrDownloadHandler
        )
    }
}
