/*
 * Internal completion marker with no book data of its own. It implements KFEventInterface rather
 * than KingfisherEvent. The caller passes in the id and offset when it builds the public event.
 */
package com.cyvimex.chirp.kingfisher.core

data class KingfisherInternalAudiobookCompleteEvent(
    override val code: Int = KFEventInterface.AUDIOBOOK_COMPLETED
) : KFEventInterface {
    fun createExternalEvent(
        audiobookId: String,
        overallOffset: Long
    ) = KingfisherAudiobookCompleteEvent(audiobookId, overallOffset)
}
