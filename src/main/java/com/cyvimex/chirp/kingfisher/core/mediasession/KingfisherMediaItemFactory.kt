/*
 * Builds playable browser MediaItems from audiobooks and encodes or decodes their media IDs. An ID
 * joins the audiobook ID and media version hash with one hyphen, and parseAudiobookMediaId splits
 * it back into that pair.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import com.cyvimex.chirp.kingfisher.KingfisherAudiobook

object KingfisherMediaItemFactory {
    fun createMediaItem(audiobook: KingfisherAudiobook): MediaBrowserCompat.MediaItem {
        val description =
            MediaDescriptionCompat.Builder()
                .setMediaId(Identifiers.createMediaId(audiobook))
                .setTitle(audiobook.displayTitle)
                .setIconUri(Uri.parse(audiobook.coverURL.toString()))
                .build()

        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    object Identifiers {
        class ParseException(message: String) : Exception(message)

        /**
         * For example, ID abc with hash 9f gives abc-9f.
         */
        fun createMediaId(audiobook: KingfisherAudiobook) =
            audiobook.id + '-' + audiobook.mediaVersionHash

        @Throws(ParseException::class)
        fun parseAudiobookMediaId(mediaId: String): Pair<String, String> {
            // Splitting happens at every hyphen: abc-9f gives (abc, 9f), but a-b-c gives three
            // pieces and abc- gives an empty piece, and both throw.
            val audiobookIdPieces = mediaId.split('-')
            if (audiobookIdPieces.size != 2 || audiobookIdPieces.any { it.isEmpty() }) {
                throw ParseException(
                    "Unexpected number of pieces in audiobook media ID " +
                            "(expected 2): $mediaId"
                )
            }
            return Pair(audiobookIdPieces[0], audiobookIdPieces[1])
        }
    }
}
