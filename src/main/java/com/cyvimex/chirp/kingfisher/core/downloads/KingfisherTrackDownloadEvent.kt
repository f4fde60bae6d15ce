/*
 * Common shape of per-track download events: a track id plus a code, which implementers set to one
 * of the constants below.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

interface KingfisherTrackDownloadEvent {
    val code: Int;

    val trackId: TrackId

    companion object {
        const val TRACK_DOWNLOAD_QUEUED = 1
        const val TRACK_DOWNLOAD_STARTED = 2
        const val TRACK_DOWNLOAD_COMPLETE = 3
        const val TRACK_DOWNLOAD_DELETED = 5
        const val TRACK_DOWNLOAD_FAILED = 6
    }
}
