/*
 * Intercepts media button intents and maps the previous and next keys to backward and forward
 * jumps through PlayerJumpHelper. It returns true for those keys so the connector treats them as
 * handled.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.content.Intent
import android.view.KeyEvent

import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

class KingfisherMediaButtonEventHandler(private val library: KingfisherLibrary) :
    MediaSessionConnector.MediaButtonEventHandler {
    override fun onMediaButtonEvent(
        player: Player,
        mediaButtonEvent: Intent,
    ): Boolean {
        val keyEvent: KeyEvent? =
            mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)

        // A missing extra gives a null key event, whose null action also fails this test, so only
        // key-down events go on; each press therefore acts once.
        if (keyEvent?.action != KeyEvent.ACTION_DOWN) {
            return false
        }

        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                PlayerJumpHelper.jumpBackward(player, library)
                return true
            }

            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                PlayerJumpHelper.jumpForward(player)
                return true
            }
        }

        // Any other key code, such as play or pause, is left to the connector's default handling.
        return false
    }
}
