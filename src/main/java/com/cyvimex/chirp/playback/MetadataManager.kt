/*
 * Publishes the current item shown by the media session, building MediaMetadataCompat from stored
 * audiobook and chapter data, from a map sent by React Native, or from fixed defaults. All three
 * overloads write into one shared builder and then pass its build() result to the session. A key
 * that one call does not set therefore keeps its value from the previous call. For example, the
 * duration set by the chapter overload survives later map or reset calls.
 */
package com.cyvimex.chirp.playback

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.cyvimex.chirp.library.data.AudiobookMetadata
import com.cyvimex.chirp.library.data.Chapter
import com.facebook.react.bridge.ReadableMap

class MetadataManager(private val mediaSession: MediaSessionCompat) {
    private val mediaMetadataBuilder = MediaMetadataCompat.Builder()

    fun setMediaSessionMetadata(
        audiobook: AudiobookMetadata,
        chapter: Chapter
    ) {
        val cover = CoverImageHelper.decodeCoverImage(audiobook.coverImageLocalPath)
        with(mediaMetadataBuilder) {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, audiobook.contentId)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, audiobook.title)
            // The chapter title goes into the album slot, so the session shows the book title
            // above the chapter title.
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, chapter.title)
            putBitmap(MediaMetadataCompat.METADATA_KEY_ART, cover)
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, chapter.duration)
        }
        mediaSession.setMetadata(mediaMetadataBuilder.build())
    }

    /**
     * Reads the content id, titles and cover path from the map by key; unlike the chapter
     * overload, it sets no duration.
     */
    fun setMediaSessionMetadata(metadata: ReadableMap) {
        val contentId = metadata.getString("contentId")
        val bookTitle = metadata.getString("bookTitle")
        val trackName = metadata.getString("trackName")
        val path = metadata.getString("coverImageLocalPath")
        val cover = CoverImageHelper.decodeCoverImage(path)
        with(mediaMetadataBuilder) {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, contentId)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, bookTitle)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, trackName)
            putBitmap(MediaMetadataCompat.METADATA_KEY_ART, cover)
        }
        mediaSession.setMetadata(mediaMetadataBuilder.build())
    }

    // Clear existing metadata back to defaults.
    fun setMediaSessionMetadata() {
        // The title becomes an empty string and the art becomes null, while any earlier duration
        // is left as it was.
        with(mediaMetadataBuilder) {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "default_media_id")
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, "")
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Chirp Books")
            putBitmap(MediaMetadataCompat.METADATA_KEY_ART, null)
        }
        mediaSession.setMetadata(mediaMetadataBuilder.build())
    }
}
