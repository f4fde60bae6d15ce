/*
 * Reports a media source failure as a KingfisherEvent; trackId may be null and code defaults to
 * MEDIA_SOURCE_ERROR.
 */
package com.cyvimex.chirp.kingfisher.core

import com.cyvimex.chirp.kingfisher.TrackId

data class KingfisherMediaSourceErrorEvent(
    val trackId: TrackId?,
    val context: Map<String, String> = emptyMap(),
    val debugDescription: String,
    override val code: Int = KFEventInterface.MEDIA_SOURCE_ERROR,
) : KingfisherEvent
