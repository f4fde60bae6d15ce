/*
 * Implements fixed 15-second skips forward and backward across a book whose tracks are consecutive
 * media items. Each function computes the target inside the current item. If that target falls
 * outside 0 to the item's duration, the overflow carries into the neighbouring item, or the
 * position is clamped when no such item exists. A backward skip needs the previous track's length,
 * which is read from KingfisherLibrary by book id and track hash.
 */
package com.cyvimex.chirp.kingfisher.core.mediasession

import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.getTrackId
import com.cyvimex.chirp.kingfisher.core.KingfisherLibrary
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

object PlayerJumpHelper {
    fun jumpForward(player: Player) {
        val newPlaybackPosition = player.currentPosition + JUMP_FORWARD_MS

        val windowIndex: Int
        val windowPosition: Long
        // Example: at 50 000 ms in a 60 000 ms track, adding 15 000 gives 65 000, which is outside
        // the range, so the else branch runs.
        if (newPlaybackPosition in (0..player.duration)) {
            windowIndex = player.currentMediaItemIndex
            windowPosition = newPlaybackPosition
        } else {
            val nextMediaItemIndex = player.nextMediaItemIndex
            when (nextMediaItemIndex) {
                C.INDEX_UNSET -> {
                    // No next track: stay in the current one
                    windowIndex = player.currentMediaItemIndex
                    // One second before the end of the track
                    windowPosition = player.duration - 1_000
                }
                else -> {
                    // Jumping forward to next track in book.
                    windowIndex = nextMediaItemIndex
                    // Continuing the example, 65 000 − 60 000 = 5 000 ms becomes the position in
                    // the next track. Overflow longer than that track is not carried any further.
                    windowPosition = newPlaybackPosition - player.duration
                }
            }
        }

        player.seekTo(windowIndex, windowPosition)
    }

    fun jumpBackward(player: Player, kingfisherLibrary: KingfisherLibrary) {
        // Example: at 5 000 ms, subtracting 15 000 gives −10 000, which is outside the range.
        val newPlaybackPosition = player.currentPosition - JUMP_BACKWARD_MS

        val windowIndex: Int
        val windowPosition: Long
        if (newPlaybackPosition in (0..player.duration)) {
            windowIndex = player.currentMediaItemIndex
            windowPosition = newPlaybackPosition
        } else {
            val previousMediaItemIndex = player.previousMediaItemIndex
            when (previousMediaItemIndex) {
                C.INDEX_UNSET -> {
                    // No previous track: stay in the current one
                    windowIndex = player.currentMediaItemIndex
                    // Default to song start
                    windowPosition = 0
                }
                else -> {
                    // Jumping backward to previous track in book.
                    windowIndex = previousMediaItemIndex
                    // The negative remainder is added to the previous track's length: −10 000 +
                    // 300 000 = 290 000 ms. If the previous item has no track id, the function
                    // returns without seeking. If the library has no duration for it, 0 is added.
                    windowPosition =
                        newPlaybackPosition +
                            (getTrackDuration(
                                player.currentTimeline.getWindow(windowIndex, Timeline.Window()).mediaItem.getTrackId() ?: return,
                                kingfisherLibrary
                            ) ?: 0)
                }
            }
        }

        player.seekTo(windowIndex, windowPosition)
    }

    private fun getTrackDuration(trackId: TrackId, kingfisherLibrary: KingfisherLibrary): Int? {
        // Returns null when the library has no track with this book id and hash.
        return kingfisherLibrary.getTrackByHash(trackId.bookId, trackId.trackHash)?.durationMs
    }

    private const val JUMP_FORWARD_MS: Int = 15_000

    private const val JUMP_BACKWARD_MS: Int = 15_000
}
