/*
 * Track-change event holding a track, its offset and an integer reason, with its code defaulting
 * to the internal track-changed value.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.TrackId

internal data class KingfisherInternalTrackChangedEvent(
    internal val trackId: TrackId,
    internal val trackOffset: Long,
    val reason: Int,
    override val code: Int = KFEventInterface.KF_INTERNAL_TRACK_CHANGED,
) : KingfisherEvent
