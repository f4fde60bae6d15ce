@file:JvmName("KingfisherAudiobookDownloadManagerKt")

package com.cyvimex.chirp.kingfisher.core.downloads

/**
 * Initial delay and period for the download progress poller.
 */
internal const val DOWNLOAD_PROGRESS_POLLER_INITIAL_DELAY = 1L
internal const val DOWNLOAD_PROGRESS_POLLER_RUN_FREQUENCY = 10L
