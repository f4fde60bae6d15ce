/*
 * Turns media session prepare requests into audiobook playback through CoreApi, resolving each
 * request to an audiobook id and an optional media hash first. A request only starts playback when
 * playWhenReady is true. A blank search falls back to the last-listened book, while any other
 * search queries the REST API asynchronously and plays the returned ids. Each playback start
 * clears the connector's custom error message, and a failed search sets one.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.cyvimex.chirp.kingfisher.core.CoreApi
import com.cyvimex.chirp.kingfisher.core.mediasession.KingfisherMediaItemFactory.Identifiers.ParseException
import com.cyvimex.chirp.kingfisher.core.mediasession.KingfisherMediaItemFactory.Identifiers.parseAudiobookMediaId
import com.cyvimex.chirp.peldera.PelderaRestApi
import com.cyvimex.chirp.playback.CarModeDetector
import com.cyvimex.chirp.tracking.Tracker
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import org.json.JSONException

class KingfisherPlaybackPreparer(
    private val pelderaRestApi: PelderaRestApi,
    private val coreApi: CoreApi,
    private val mediaSessionConnector: MediaSessionConnector,
    private val androidAutoTracker: Tracker
) : MediaSessionConnector.PlaybackPreparer {

    override fun onPrepare(playWhenReady: Boolean) {
        // Prepare-only requests are ignored, so nothing is loaded until a play request arrives.
        if (!playWhenReady) return

        // When no last-listened audiobook is recorded, the request does nothing.
        coreApi.kingfisherLibrary.lastListenedAudiobookId?.let { play(it) }
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        if (!playWhenReady) return

        try {
            // The media id is split into an audiobook id and a media hash. A malformed id throws
            // ParseException, which is only logged, so the request ends with no playback and no
            // error message.
            val parsedId = parseAudiobookMediaId(mediaId)
            play(parsedId.first, parsedId.second)
        } catch (e: ParseException) {
            Log.e(TAG, e.message ?: "ParseException")
        }
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        // A blank or whitespace-only query is handled like a plain prepare and resumes the
        // last-listened book. This branch runs even when playWhenReady is false, which onPrepare
        // then ignores.
        if (query.isBlank()) {
            onPrepare(playWhenReady)
        } else if (playWhenReady) {
            pelderaRestApi.searchUserLibrary(
                query,
                { result ->
                    try {
                        // getString throws JSONException if either key is missing, so a result
                        // without a media hash is logged and not played.
                        val kingfisherId = result.getString("kingfisherId")
                        val kingfisherMediaHash = result.getString("kingfisherMediaHash")
                        play(kingfisherId, kingfisherMediaHash)
                    } catch (t: JSONException) {
                        Log.e(TAG, "Error when parsing search result: ${t.message}")
                    }
                },
                { e ->
                    mediaSessionConnector.setCustomErrorMessage("The requested audiobook could not be found.")

                    // The error message is set on every failure, but a 404 is not logged. A
                    // missing network response is logged with "<null>" as the code.
                    if (e.networkResponse?.statusCode != 404) {
                        val code = e.networkResponse?.statusCode ?: "<null>"
                        Log.e(TAG, "Search failed due to code $code error: ${e.message}")
                    }
                }
            )
        }
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        // NO-OP
    }

    override fun getSupportedPrepareActions(): Long {
        // These two flags are combined bitwise; an action left out here is not reported as
        // supported.
        return PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
    }

    override fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ): Boolean {
        // Returning false reports that the command was not handled.
        return false
    }

    private fun play(kingfisherId: String, mediaHash: String? = null) {
        // Clearing first removes an error message left by an earlier failed search.
        mediaSessionConnector.setCustomErrorMessage(null)

        coreApi.play(kingfisherId, mediaHash)

        // The start is tracked only in car mode, and a null hash is reported as "<null>".
        if (CarModeDetector.isCarMode()) {
            androidAutoTracker.trackEvent(
                category = "Android Auto",
                action = "Playback Started",
                label = "kingfisher",
                properties = mapOf("audiobookId" to kingfisherId, "mediaHash" to (mediaHash ?: "<null>"))
            )
        }
    }

    companion object {
        private const val TAG = "KingfisherPlaybackPreparer"
    }
}
