@file:JvmName("TrackIdKt")

package com.cyvimex.chirp.kingfisher

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.DownloadRequest
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils

/**
 * Recomputed on every access, since the getter has no backing field.
 */
val MediaItem.trackId: TrackId
    get() = KingfisherDownloadUtils.getTrackId(this)

val DownloadRequest.trackId: TrackId
    get() = KingfisherDownloadUtils.getTrackId(this)

// A valid track id splits into exactly two parts.
fun String.isValidTrackId() = this.split("::").size == 2
