/*
 * Error event for a seek to an offset judged illegal; the track may be null, and source names the
 * requester.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.TrackId

data class KingfisherIllegalSeekPositionEvent (
    val trackId: TrackId?,
    val requestedOffset: Long,
    val source: String,
    override val code: Int = KFEventInterface.ILLEGAL_SEEK_POSITION_ERROR
) : KingfisherEvent
