/*
 * Download event for a failed track, carrying its id, the TRACK_DOWNLOAD_FAILED code and an
 * optional exception.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

data class TrackDownloadFailedEvent(
    override val trackId: TrackId,
    override val code: Int = KingfisherTrackDownloadEvent.TRACK_DOWNLOAD_FAILED,
    val error: Exception? = null,
) : KingfisherTrackDownloadEvent
