/*
 * Builds the queue entries the media session shows for each item in the player's timeline. Each
 * entry uses the item's track id as its media id, plus its title and subtitle. An item without a
 * track id or title gets the shared placeholder description instead. Cover art comes from
 * CoverImageStore, and the fetch callback invalidates the session queue so the connector asks for
 * descriptions again.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.graphics.Bitmap
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.cyvimex.chirp.CoverImageStore
import com.cyvimex.chirp.kingfisher.getTrackId
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import java.net.URL

class KingfisherQueueNavigator(
    mediaSession: MediaSessionCompat,
    private val mediaSessionConnector: MediaSessionConnector
) : TimelineQueueNavigator(mediaSession) {

    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        val mediaItem = player.getMediaItemAt(windowIndex)
        val trackId = mediaItem.getTrackId() ?: return EMPTY_DESCRIPTION
        val displayTitle: CharSequence = mediaItem.mediaMetadata.title ?: return EMPTY_DESCRIPTION
        // If getOrFetch returns null, the entry is built without an icon.
        val coverBitmap: Bitmap? = mediaItem.mediaMetadata.artworkUri?.let { uri ->
            CoverImageStore.getOrFetch(URL(uri.toString())) {
                mediaSessionConnector.invalidateMediaSessionQueue()
            }
        }

        return MediaDescriptionCompat.Builder().apply {
            setMediaId(trackId.toString())
            setTitle(displayTitle)
            setSubtitle(mediaItem.mediaMetadata.subtitle)
            if (coverBitmap != null) {
                setIconBitmap(coverBitmap)
            }
        }.build()
    }

    companion object {
        /**
         * A shared placeholder with a title but no media id.
         */
        val EMPTY_DESCRIPTION: MediaDescriptionCompat = MediaDescriptionCompat.Builder()
            .setTitle("Chirp Audiobook")
            .build()
    }
}
