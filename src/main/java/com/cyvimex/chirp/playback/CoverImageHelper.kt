/*
 * Decodes a cover file into a Bitmap; a null path, failed decode or exception gives null.
 */
package com.cyvimex.chirp.playback

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object CoverImageHelper {
    fun decodeCoverImage(coverPath: String?): Bitmap? {
        return try {
            coverPath?.let { BitmapFactory.decodeFile(it) }
        } catch (e: Exception) {
            null
        }
    }
}
