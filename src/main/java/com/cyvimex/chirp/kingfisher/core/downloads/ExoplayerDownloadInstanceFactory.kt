/*
 * Supplies a Media3 DownloadIndex and DownloadManager for ExoPlayer offline downloads.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager

interface ExoplayerDownloadInstanceFactory {
    val downloadIndex: DownloadIndex
    val downloadManager: DownloadManager
}
