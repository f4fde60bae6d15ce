/*
 * Download event for a deleted track, carrying its id and the TRACK_DOWNLOAD_DELETED code.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

data class TrackDeletedEvent(override val trackId: TrackId, override val code: Int = KingfisherTrackDownloadEvent.TRACK_DOWNLOAD_DELETED) :
    KingfisherTrackDownloadEvent
