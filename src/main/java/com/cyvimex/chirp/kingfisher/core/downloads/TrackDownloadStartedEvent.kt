/*
 * Marks the start of a track's download, carrying its ID and the started event code.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

internal data class TrackDownloadStartedEvent(
    override val trackId: TrackId,
    override val code: Int = KingfisherTrackDownloadEvent.TRACK_DOWNLOAD_STARTED
) : KingfisherTrackDownloadEvent
