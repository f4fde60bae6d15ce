/*
 * Download event for a track that has been queued, carrying its id and the TRACK_DOWNLOAD_QUEUED
 * code.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import com.cyvimex.chirp.kingfisher.TrackId

data class TrackDownloadQueuedEvent(override val trackId: TrackId, override val code: Int = KingfisherTrackDownloadEvent.TRACK_DOWNLOAD_QUEUED): KingfisherTrackDownloadEvent
