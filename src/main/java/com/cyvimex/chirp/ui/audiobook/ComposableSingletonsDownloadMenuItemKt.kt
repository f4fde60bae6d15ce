/*
 * Holds four ready-made composable lambdas that each render DownloadMenuItem with empty start,
 * remove and cancel callbacks. Only the status and progress change between them.
 */
package com.cyvimex.chirp.ui.audiobook

import androidx.compose.runtime.Composable
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus

/**
 * Shared composable content showing [DownloadMenuItem] in each download state.
 */
object `ComposableSingletons$DownloadMenuItemKt` {
    internal val `lambda$1843856584`: @Composable () -> Unit = { DownloadMenuItem(startDownload = {}, removeDownload = {}, cancelDownload = {}, downloadStatus = KfDownloadStatus.NOT_DOWNLOADED) }

    internal val `lambda$1856444305`: @Composable () -> Unit = { DownloadMenuItem(startDownload = {}, removeDownload = {}, cancelDownload = {}, downloadStatus = KfDownloadStatus.DOWNLOADED) }

    /**
     * Uses the same DOWNLOADING status as the next lambda, but sets downloadProgress to null, so
     * the pair differs only in progress.
     */
    internal val `lambda$977454981`: @Composable () -> Unit = { DownloadMenuItem(startDownload = {}, removeDownload = {}, cancelDownload = {}, downloadStatus = KfDownloadStatus.DOWNLOADING, downloadProgress = null) }

    /**
     * Passes a fixed progress of 75f. Tapping does nothing, because every callback is empty.
     */
    internal val `lambda$829235744`: @Composable () -> Unit = { DownloadMenuItem(startDownload = {}, removeDownload = {}, cancelDownload = {}, downloadStatus = KfDownloadStatus.DOWNLOADING, downloadProgress = 75f) }
}
