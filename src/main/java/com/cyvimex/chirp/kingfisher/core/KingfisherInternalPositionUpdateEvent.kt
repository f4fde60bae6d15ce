/*
 * Event carrying a track, its offset and a position update type, with its code defaulting to the
 * internal position-update value.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.TrackId

internal data class KingfisherInternalPositionUpdateEvent(
    val trackId: TrackId,
    val trackOffset: Long,
    val positionUpdateType: PositionUpdateType,
    override val code: Int = KFEventInterface.INTERNAL_POSITION_UPDATE,
) : KingfisherEvent
