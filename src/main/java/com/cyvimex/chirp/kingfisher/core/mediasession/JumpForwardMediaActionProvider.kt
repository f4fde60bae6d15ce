/*
 * Forward counterpart of the skip-backward provider; it needs no library because
 * PlayerJumpHelper.jumpForward takes only the player.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat

import com.cyvimex.chirp.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

class JumpForwardMediaActionProvider : MediaSessionConnector.CustomActionProvider {
    /**
     * Any action string other than JUMP_FORWARD_ACTION is ignored, and extras are never read.
     */
    override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        if (action == JUMP_FORWARD_ACTION) {
            PlayerJumpHelper.jumpForward(player)
        }
    }

    /**
     * Built fresh on each call from the action ID, its display name and the ic_fwd_15 drawable.
     */
    override fun getCustomAction(player: Player) = PlaybackStateCompat.CustomAction.Builder(
        JUMP_FORWARD_ACTION,
        JUMP_FORWARD_ACTION_NAME,
        R.drawable.ic_fwd_15
    ).build()
}
