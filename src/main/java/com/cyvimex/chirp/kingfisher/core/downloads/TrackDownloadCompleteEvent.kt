/*
 * Download event for a finished track, carrying its id, the byte count and the
 * TRACK_DOWNLOAD_COMPLETE code.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

data class TrackDownloadCompleteEvent(override val trackId: TrackId, val bytesDownloaded: Long, override val code: Int = KingfisherTrackDownloadEvent.TRACK_DOWNLOAD_COMPLETE) : KingfisherTrackDownloadEvent
