/*
 * Offers a skip-backward custom action to media session clients and, when that action arrives,
 * hands the player and library to PlayerJumpHelper.jumpBackward.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat

import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

class JumpBackMediaActionProvider(private val library: KingfisherLibrary) :
    MediaSessionConnector.CustomActionProvider {
    /**
     * Only JUMP_BACK_ACTION causes a jump; any other action string is ignored, and extras are
     * never read.
     */
    override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        if (action == JUMP_BACK_ACTION) {
            PlayerJumpHelper.jumpBackward(player, library)
        }
    }

    /**
     * Built fresh on each call from the action ID, its display name and the ic_back_15 drawable.
     */
    override fun getCustomAction(player: Player) = PlaybackStateCompat.CustomAction.Builder(
        JUMP_BACK_ACTION,
        JUMP_BACK_ACTION_NAME,
        R.drawable.ic_back_15
    ).build()
}
