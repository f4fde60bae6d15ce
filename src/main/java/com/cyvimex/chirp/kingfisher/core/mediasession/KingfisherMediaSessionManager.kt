/*
 * Owns the media session and wires it to the playback core. The session is active from
 * construction, but the player, preparer, queue navigator, button handler and jump actions are
 * attached only when connectSessionToCore's block runs on the player thread.
 * isSessionConnectedToCore stays false until that block finishes. Error messages also go through
 * the last connected core's player thread and are dropped if no core was ever connected.
 * destroySession deactivates and releases the session.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.cyvimex.chirp.kingfisher.KingfisherForwardingPlayer
import com.cyvimex.chirp.kingfisher.core.CoreApi
import com.cyvimex.chirp.peldera.PelderaRestApi
import com.cyvimex.chirp.tracking.Tracker
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

class KingfisherMediaSessionManager(private val context: Context, private val tracker: Tracker) {
    /**
     * Active from creation, before any player is attached to the connector.
     */
    val mediaSession = MediaSessionCompat(context, "KingfisherMediaSession")
        .apply { isActive = true }

    private val mediaSessionConnector: MediaSessionConnector =
        MediaSessionConnector(mediaSession).apply {
            // Standard actions missing from this mask are not advertised; jumps are offered
            // through the custom action providers set in connectSessionToCore.
            setEnabledPlaybackActions(
                PlaybackStateCompat.ACTION_PLAY
                        or PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_PLAY_PAUSE
                        or PlaybackStateCompat.ACTION_STOP
                        or PlaybackStateCompat.ACTION_SEEK_TO
            )
        }

    private val pelderaRestApi = PelderaRestApi.getInstance(context)

    // True once the player thread has finished connecting the session to the player
    public var isSessionConnectedToCore = false

    private var coreApi: CoreApi? = null

    fun connectSessionToCore(core: CoreApi) {
        this.coreApi = core
        // Cleared before posting so that readers see false until the new core's wiring has run.
        this.isSessionConnectedToCore = false

        core.runOnPlayerThread {
            val player: Player = core.getPlayer().player
            // The connector gets the player wrapped in KingfisherForwardingPlayer, not the raw
            // core player.
            mediaSessionConnector.setPlayer(KingfisherForwardingPlayer(player))
            mediaSessionConnector.setPlaybackPreparer(
                KingfisherPlaybackPreparer(pelderaRestApi, core, mediaSessionConnector, tracker)
            )
            mediaSessionConnector.setQueueNavigator(
                KingfisherQueueNavigator.create(mediaSessionConnector.mediaSession, mediaSessionConnector)
            )
            mediaSessionConnector.setMediaButtonEventHandler(
                KingfisherMediaButtonEventHandler(core.kingfisherLibrary)
            )
            mediaSessionConnector.setCustomActionProviders(
                JumpBackMediaActionProvider(core.kingfisherLibrary),
                JumpForwardMediaActionProvider()
            )
            // Set last, so true means every component above has been attached.
            this.isSessionConnectedToCore = true
        }
    }

    fun destroySession() {
        mediaSession.isActive = false
        // Deactivated first, then released; the session should not be used after release.
        mediaSession.release()
    }

    /**
     * message is a string resource ID resolved through context; nothing happens if
     * connectSessionToCore was never called.
     */
    fun setMediaSessionError(message: Int, errorCode: Int) {
        coreApi?.runOnPlayerThread {
            mediaSessionConnector.setCustomErrorMessage(context.getString(message), errorCode)
        }
    }

    fun clearMediaSessionError() {
        // Passing null removes the custom error from the session's playback state.
        coreApi?.runOnPlayerThread { mediaSessionConnector.setCustomErrorMessage(null) }
    }
}
