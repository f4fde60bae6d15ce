/*
 * Wraps a Player so that notification controls log a tracking event before acting. Each control
 * override sends its event with isPlaying and the current mediaId, then performs the action. No
 * events are sent when tracker is null. Next moves straight to the next item, and previous
 * restarts the current item when there is none before it.
 */
package com.cyvimex.chirp.kingfisher

import com.cyvimex.chirp.tracking.Tracker
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player

class KingfisherForwardingPlayer(
    player: Player,
    private val tracker: Tracker? = null
) : ForwardingPlayer(player) {

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        val event = if (playWhenReady) "Playback Starting" else "Playback Stopping"
        tracker?.trackEvent(
            source = "Notification Manager",
            event = event,
            eventProperties = propertiesFromPlayer()
        )
        super.setPlayWhenReady(playWhenReady)
    }

    override fun getMaxSeekToPreviousPosition(): Long = Long.MAX_VALUE

    override fun seekToNext() {
        tracker?.trackEvent(
            source = "Notification Manager",
            event = "Next Track",
            eventProperties = propertiesFromPlayer()
        )
        // Calls seekToNextMediaItem instead of super.seekToNext, so this always changes items
        // rather than applying the base player's next-seek rules.
        super.seekToNextMediaItem()
    }

    override fun seekToPrevious() {
        tracker?.trackEvent(
            source = "Notification Manager",
            event = "Previous Track",
            eventProperties = propertiesFromPlayer()
        )
        // With no previous item, restart the current one instead
        if (previousMediaItemIndex == C.INDEX_UNSET) {
            seekToDefaultPosition()
        } else {
            seekToPreviousMediaItem()
        }
    }

    override fun seekForward() {
        tracker?.trackEvent(
            source = "Notification Manager",
            event = "Skip Forwards",
            eventProperties = propertiesFromPlayer()
        )
        super.seekForward()
    }

    override fun seekBack() {
        tracker?.trackEvent(
            source = "Notification Manager",
            event = "Skip Backwards",
            eventProperties = propertiesFromPlayer()
        )
        super.seekBack()
    }

    private fun propertiesFromPlayer(): Map<String, String> {
        // Falls back to an empty id when no item is loaded.
        val mediaId = currentMediaItem?.mediaId ?: ""

        return mapOf(
            "isPlaying" to isPlaying.toString(),
            "mediaId" to mediaId
        )
    }
}
