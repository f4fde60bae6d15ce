/*
 * Timing for the DownloadQueue poller in seconds: first run after 10, then every 30.
 */
@file:JvmName("DownloadQueueKt")

package com.cyvimex.chirp.kingfisher.core.downloads

internal const val DOWNLOAD_QUEUE_POLLER_INITIAL_DELAY = 10L
internal const val DOWNLOAD_QUEUE_POLLER_RUN_FREQUENCY = 30L
