/*
 * Timing constants for download progress; the _MS values are milliseconds, and the poller values
 * get their unit where they are used.
 */
@file:JvmName("KingfisherAudiobookDownloadManagerKt")

package com.cyvimex.chirp.kingfisher.core.downloads

const val KF_DOWNLOAD_PROGRESS_UPDATE_INTERVAL_MS = 10_000L
const val DELAY_BEFORE_START_POLLING_MS = 10L

internal const val DOWNLOAD_PROGRESS_POLLER_INITIAL_DELAY = 1L
internal const val DOWNLOAD_PROGRESS_POLLER_RUN_FREQUENCY = 10L
