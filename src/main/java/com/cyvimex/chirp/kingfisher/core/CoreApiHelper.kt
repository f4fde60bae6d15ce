/*
 * Resumes only for the loaded book with a known position within 10 of the request: 1000 against
 * 1009 resumes, 1000 against 1010 does not.
 */
package com.cyvimex.chirp.kingfisher.core

import kotlin.math.abs

internal object CoreApiHelper {
    private const val PLAY_RESUME_OFFSET_DIFFERENCE = 10
    fun shouldResume(
        requestedAudiobookId: String,
        loadedAudiobookId: String?,
        requestedOffset: Long,
        mostRecentPosition: Long?
    ): Boolean {
        return requestedAudiobookId == loadedAudiobookId &&
            mostRecentPosition != null &&
            abs(requestedOffset - mostRecentPosition) < PLAY_RESUME_OFFSET_DIFFERENCE
    }
}
