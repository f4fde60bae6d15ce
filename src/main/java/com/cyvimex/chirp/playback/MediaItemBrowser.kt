/*
 * Builds media-browser items from the local Library. The root lists each licensed audiobook as a
 * playable item keyed by its content ID, and browsing an audiobook lists its chapters as playable
 * items.
 */
package com.cyvimex.chirp.playback

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.cyvimex.chirp.library.Library
import com.cyvimex.chirp.library.data.AudiobookMetadata

const val BROWSABLE_ROOT = "/"

class MediaItemBrowser(context: Context) {
    private val library = Library(context)

    fun browseRoot(): MutableList<MediaBrowserCompat.MediaItem> {
        // Audiobooks for which the library reports no license are left out of the root list.
        return library.getAllAudiobookMetadata().filter(this::isAudiobookValidForMediaItem).map(this::buildAudiobookMediaItem).toMutableList()
    }

    /**
     * contentId is looked up directly, with no license check, unlike browseRoot.
     */
    fun browseAudiobook(contentId: String): MutableList<MediaBrowserCompat.MediaItem> {
        return buildChaptersMediaItems(library.getAudiobookMetadata(contentId))
    }

    private fun isAudiobookValidForMediaItem(audiobookMetadata: AudiobookMetadata): Boolean {
        return library.hasAudiobookLicense(audiobookMetadata.contentId)
    }

    private fun buildAudiobookMediaItem(audiobookMetadata: AudiobookMetadata): MediaBrowserCompat.MediaItem {
        // A missing or unreadable cover gives a null bitmap, so the item is built without an icon.
        val bitmap = CoverImageHelper.decodeCoverImage(audiobookMetadata.coverImageLocalPath)
        val description = MediaDescriptionCompat.Builder()
                .setIconBitmap(bitmap)
                .setMediaId(audiobookMetadata.contentId)
                .setTitle(audiobookMetadata.title)
                .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    private fun buildChaptersMediaItems(audiobookMetadata: AudiobookMetadata): MutableList<MediaBrowserCompat.MediaItem> {
        // Chapters keep the metadata order, and each media ID joins content ID, part and chapter
        // with hyphens. For example, book1, part 2, chapter 5 gives book1-2-5.
        return audiobookMetadata.chapters.map { chapter ->
            val description = MediaDescriptionCompat.Builder()
                    .setMediaId("${chapter.contentId}-${chapter.partNumber}-${chapter.chapterNumber}")
                    .setTitle(chapter.title)
                    .build()
            MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }.toMutableList()
    }
}
