@file:JvmName("TrackIdKt")

package com.cyvimex.chirp.kingfisher

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.DownloadRequest
import com.cyvimex.chirp.kingfisher.core.downloads.KingfisherDownloadUtils

/**
 * Recomputed on every call; null when the item or request carries no track id.
 */
fun MediaItem.getTrackId(): TrackId? = KingfisherDownloadUtils.getTrackId(this)

fun DownloadRequest.getTrackId(): TrackId? = KingfisherDownloadUtils.getTrackId(this)

// A valid track id splits into exactly two parts.
fun String.isValidTrackId() = this.split(TrackId.separator).size == 2
