/*
 * Saves playback progress by converting a position within a part and chapter into an offset across
 * the whole audiobook and storing it in the library.
 */
package com.cyvimex.chirp.playback

import android.content.Context
import android.util.Log
import com.cyvimex.chirp.library.Library
import com.cyvimex.chirp.library.NoAudiobookStoredException

class PlaybackPositionPersistor(private val applicationContext: Context) {
    private val library = Library(applicationContext)
    private val logTag = PlaybackPositionPersistor::class.java.simpleName

    fun persistPosition(contentId: String, partNum: Int, chapterNum: Int, newPositionMs: Long) {
        try {
            val audiobookMetadata = library.getAudiobookMetadata(contentId)
            val newAudiobookPositionMs = AudiobookProgressCalculator.calculateOverallOffsetFromChapterPosition(
                audiobookMetadata, partNum, chapterNum, newPositionMs
            )
            library.setAudiobookProgress(contentId, newAudiobookPositionMs)
        } catch (exception: NoAudiobookStoredException) {
            Log.d(logTag, "Error persisting position: $exception")
        }
    }
}
