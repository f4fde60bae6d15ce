/*
 * Wraps a Media3 player so that session controllers see a customized error, user actions get
 * tracked, and seek back and forward move through the whole audiobook rather than one track.
 * getState swaps any player error for a generic localized PlaybackException.
 * handleSetPlayWhenReady and handleSeek tag each call by the controller found through session,
 * then defer to the wrapped player. Seek back and forward are instead turned into a book-wide
 * offset using each MediaItem's extras, then mapped back to a track and position. session and
 * coreApi start null and are set from outside; while they are unset, tracking and position
 * broadcasts are skipped.
 */
package com.cyvimex.chirp.kingfisher.core

import android.content.Context
import android.os.Bundle
import androidx.media3.common.ForwardingSimpleBasePlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.R
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.core.mediasession.isAndroidAuto
import com.cyvimex.chirp.tracking.Tracker
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

@androidx.annotation.OptIn(UnstableApi::class)
class KingfisherPlayer(
    player: Player,
    val tracker: Tracker,
    private val context: Context
) : ForwardingSimpleBasePlayer(player) {
    /**
     * Read on each call to learn which controller sent the current command; while null, both
     * controller checks return false.
     */
    var session: MediaSession? = null
    /**
     * Receives the in-track position after a book-wide seek; while null, the broadcast is skipped.
     */
    var coreApi: CoreApi? = null

    @OptIn(UnstableApi::class)
    override fun getState(): SimpleBasePlayer.State {
        val state = super.getState()
        // Only a state that carries an error is rebuilt; otherwise the wrapped player's state
        // passes through unchanged.
        state.playerError?.let {
            return state.buildUpon()
                .setPlayerError(customizePlaybackException(it))
                .build()
        }

        return state
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        // The notification manager is checked first, so a controller matching both checks is
        // tracked only as the notification manager; the play state change itself always proceeds.
        if(isNotificationManager())
            (if(playWhenReady) "Playback Starting" else "Playback Stopping").apply {
                tracker.trackEvent("Notification Manager", this, properties = propertiesFromPlayer())
            }
        else if(isAndroidAuto()){
            (if(playWhenReady) "Play book" else "Pause book").apply {
                tracker.trackEvent("Android Auto", "Taps button", this, properties = propertiesFromPlayer())
            }
        }
        return super.handleSetPlayWhenReady(playWhenReady)
    }

    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        // This name is used only for tracking and is sent only for notification-manager
        // controllers; an unmatched command still gets a name that contains its number.
        val eventName: String = when(seekCommand){
            COMMAND_SEEK_TO_NEXT, COMMAND_SEEK_TO_NEXT_MEDIA_ITEM -> "Next Track"
            COMMAND_SEEK_TO_PREVIOUS, COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM -> "Previous Track"
            COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM -> "Seek"
            COMMAND_SEEK_BACK -> "Skip Backwards"
            COMMAND_SEEK_FORWARD -> "Skip Forwards"
            else -> "Unknown command: $seekCommand"
        }
        if(this.isNotificationManager()){
            tracker.trackEvent("Notification Manager", eventName, properties = propertiesFromPlayer())
        }

        // Intercept the seek command if it is a seek back or forward and we have a current mediaItem
        //   Otherwise, do super class handling
        val currentMediaItem = player.currentMediaItem
        // Without a current item there is no book offset to start from, so the default seek is
        // used.
        if(null != currentMediaItem){
            if(seekCommand == COMMAND_SEEK_BACK){
                try {
                    val bookOffset = getOffsetFromBookStart(currentMediaItem)
                    val currentPositionInTrack = player.currentPosition
                    // Book-wide target: at 5000 ms into a track that starts 60000 ms into the
                    // book, with a 10000 ms increment, the target is 55000 ms, which lies in the
                    // previous track.
                    val requestedDestinationTime = currentPositionInTrack + bookOffset - player.seekBackIncrement
                    seekToBookOffset(requestedDestinationTime)
                    return Futures.immediateVoidFuture()
                } catch (error: Exception) {
                    // A failure is reported, and the code falls through to the wrapped player's
                    // default seek below.
                    ErrorNotifier.reportThrowable(error)
                } catch (error: MetadataMissingError) {
                    // Fall back to default behavior if metadata is missing
                    ErrorNotifier.reportThrowable(error)
                }
            }

            // If seek command is SeekForward, seek forward by seekForwardIncrement
            else if(seekCommand == COMMAND_SEEK_FORWARD){
                try {
                    val bookOffset = getOffsetFromBookStart(currentMediaItem)
                    val currentPositionInTrack = player.currentPosition
                    // Same as seeking back but adding the forward increment; seekToBookOffset
                    // clamps targets that run past the end.
                    val requestedDestinationTime = currentPositionInTrack + bookOffset + player.seekForwardIncrement
                    seekToBookOffset(requestedDestinationTime)
                    return Futures.immediateVoidFuture()
                } catch (error: Exception) {
                    ErrorNotifier.reportThrowable(error)
                } catch (error: MetadataMissingError) {
                    // Fall back to default behavior if metadata is missing
                    ErrorNotifier.reportThrowable(error)
                }
            }
        }

        return super.handleSeek(mediaItemIndex, positionMs, seekCommand)
    }

    /**
     * Maps a book-wide millisecond offset to a track index and an in-track position, then seeks
     * there.
     */
    private fun seekToBookOffset(requestedDestination: Long){
        if(player.mediaItemCount == 0){
            return
        }
        // Only the first item's extras are read for the whole-book length.
        val audiobookDuration = getAudiobookDuration(player.getMediaItemAt(0))
        // Clamps to the book's start and to one second before its end, so a skip past the end
        // lands just before the end.
        val constrainedRequestedDestination = requestedDestination.coerceIn(0, audiobookDuration - 1000)

        var newPositionIndex: Int? = null
        for (index in 0 until player.mediaItemCount) {
            val track = player.getMediaItemAt(index)
            val offsetFromBookStart = getOffsetFromBookStart(track)
            val trackDuration = getTrackDuration(track)
            // Each track covers a half-open range, so a target equal to the next track's start
            // offset belongs to the next track; if no track matches, newPositionIndex stays null
            // and nothing happens.
            if (constrainedRequestedDestination >= offsetFromBookStart && constrainedRequestedDestination < offsetFromBookStart + trackDuration) {
                newPositionIndex = index
                break
            }
        }

        newPositionIndex?.let {
            val newPositionIndexOffset = getOffsetFromBookStart(player.getMediaItemAt(it))
            // Continuing the example, target 55000 in a track that starts at 0 gives index 0 and
            // position 55000.
            val newOffsetWithinTrack = constrainedRequestedDestination - newPositionIndexOffset
            // Seeks first, then broadcasts the position within the chosen track, not the book-wide
            // offset, to coreApi if it is set.
            player.seekTo(it, newOffsetWithinTrack)
            
            // Broadcast the user's intended position
            coreApi?.broadcastUserRequestedPositionUpdate(newOffsetWithinTrack)
        }
    }

    /**
     * Extends Error rather than Exception, so the catch (Exception) blocks in handleSeek miss it
     * and the separate clause handles it.
     */
    class MetadataMissingError(missingKey: String) : Error("Could not retrieve $missingKey from metadata")

    private fun getOffsetFromBookStart(mediaItem: MediaItem) : Long {
        return getMetadata(mediaItem, CorePlayerTrack.OFFSET_FROM_BOOK_START_MS_LONG_KEY)
    }

    private fun getTrackDuration(mediaItem: MediaItem) : Long {
        return getMetadata(mediaItem, CorePlayerTrack.TRACK_DURATION_MS_LONG_KEY)
    }

    private fun getAudiobookDuration(mediaItem: MediaItem) : Long {
        return getMetadata(mediaItem, CorePlayerTrack.AUDIOBOOK_DURATION_MS_LONG_KEY)
    }

    /**
     * Throws only when the item has no extras bundle at all; a bundle that lacks the key yields 0.
     */
    private fun getMetadata(mediaItem: MediaItem, key: String) : Long {
        return mediaItem.mediaMetadata
            .extras
            ?.getLong(key, 0)
            ?: throw MetadataMissingError(key)
    }

    /**
     * True when the controller behind the current request declared this connection hint.
     */
    private fun isNotificationManager(): Boolean {
        return session
            ?.controllerForCurrentRequest
            ?.connectionHints
            ?.getBoolean("androidx.media3.session.MediaNotificationManager") ?: false
    }

    private fun isAndroidAuto(): Boolean {
        return session
            ?.controllerForCurrentRequest
            ?.isAndroidAuto
            ?: false
    }

    /**
     * Builds the tracking properties; with no current item, mediaId is empty, and the audiobook id
     * is the literal string null when no book id can be derived.
     */
    private fun propertiesFromPlayer(): Map<String, String> {
        val isPlayingString = this.isPlaying.toString()
        val mediaItemId = this.currentMediaItem?.mediaId ?: ""
        val audiobookTrackId = currentMediaItem?.mediaId ?: ""
        val audiobookId = TrackId.fromString(audiobookTrackId)?.bookId ?: "null"

        return mapOf(
            "isPlaying" to isPlayingString,
            "mediaId" to mediaItemId,
            "Audiobook id" to audiobookId
        )
    }

    // Replaces the player's error with a generic message and a custom button label
    // passed in the exception's extras bundle.
    private fun customizePlaybackException(error: PlaybackException): PlaybackException {
        // The original message is dropped; the cause and error code are kept, so controllers still
        // receive the error type.
        val defaultErrorMessage = context
            .getString(R.string.playback_exception_default_error_message)

        // The extras carry only a button label, set to the platform OK string.
        val extras = Bundle().apply {
            putString("button_label", context.getString(android.R.string.ok))
        }
        return PlaybackException(
            defaultErrorMessage,
            error.cause,
            error.errorCode,
            extras
        )
    }
}
