/*
 * Turns callbacks from a media3 Player into Kingfisher events on one stream, reading the player's
 * current item, position and error at the moment each callback fires. The constructor registers
 * the instance as a listener, so events start flowing as soon as it exists. Subscribers to
 * publisher see only events emitted after they subscribe, while currentTrack replays the latest
 * item to new subscribers. Each callback resolves a track id from the current media item and then
 * publishes an event, reports the problem or does nothing when no id is found. Errors are split by
 * ExoPlayer error type into media-source events and general playback events.
 */
package com.cyvimex.chirp.kingfisher.core

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlaybackException

import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.getTrackId

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

const val PLAYER_JUMP_SIZE_MILLISECONDS = 15_000

/**
 * CorePlayer listens to a [Player] and publishes Kingfisher events describing its playback
 * state, track changes, errors, speed changes and position jumps.
 */
internal class CorePlayer(val player: Player) : Player.Listener {
    /**
     * A hot stream with no replay: an event published before a subscriber attaches never reaches
     * that subscriber.
     */
    val publisher: PublishSubject<KFEventInterface> = PublishSubject.create()
    /**
     * Holds only the latest non-null item from onMediaItemTransition and replays it on subscribe;
     * it stays empty until the first transition.
     */
    val currentTrack: BehaviorSubject<MediaItem> = BehaviorSubject.create()

    init {
        // Registered on construction, so events from callbacks that fire before anyone subscribes
        // to publisher are never received.
        player.addListener(this)
    }

    /**
     * Returns the position of the currently playing file.
     */
    val position: Long
        get() = player.currentPosition

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val mediaItem = player.currentMediaItem
        val trackId = mediaItem?.getTrackId()
        // Position is read once, before branching, so the stopped event carries the offset at the
        // time of this callback.
        val position = player.currentPosition
        // Cases: playing with an id publishes started; playing without an id is reported; stopping
        // with an id and no player error publishes stopped with the offset; stopping with a player
        // error publishes nothing here, because onPlayerError publishes the error event; stopping
        // without an id is reported.
        if (isPlaying && mediaItem != null && trackId != null) {
            publisher.onNext(KingfisherInternalPlaybackStartedEvent(trackId))
        } else if (isPlaying && trackId == null) {
            ErrorNotifier.report(
                "No currentMediaItem, or item had invalid TrackId, when playback started; " +
                    "cannot broadcast event to adapters",
                NotifierLogLevel.ERROR,
            )
        } else if (!isPlaying && trackId != null && player.playerError == null) {
            publisher.onNext(
                KingfisherInternalPlaybackStoppedEvent(
                    trackId = trackId,
                    trackOffset = position,
                ),
            )
        } else if (!isPlaying && trackId != null && player.playerError != null) {
            // Stopped because of a player error; no stopped event is published
        } else if (!isPlaying && trackId == null) {
            ErrorNotifier.report(
                "No currentMediaItem, or item had invalid TrackId, " +
                    "when playback stopped; cannot broadcast event to adapters",
                NotifierLogLevel.ERROR,
            )
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val mediaItem = player.currentMediaItem
        val trackId = mediaItem?.getTrackId()
        val bookId = trackId?.bookId
        when (playbackState) {
            Player.STATE_IDLE -> {
                val playerError = player.playerError
                // Idle with an error is only recorded as a breadcrumb; the error event itself is
                // published from onPlayerError.
                if (playerError != null) {
                    ErrorNotifier.addBreadcrumb(
                        "ExoPlayer entered idle playback state due to ExoPlaybackException",
                        mapOf("errorMessage" to (playerError.message ?: "<null>")),
                    )
                } else {
                    ErrorNotifier.addBreadcrumb(
                        "ExoPlayer entered idle playback state, probably stopped by media session",
                    )
                    // Unlike onIsPlayingChanged, this stopped event is published even when there
                    // is no current item, with both the track id and the position null.
                    val trackIdOnStop = player.currentMediaItem?.getTrackId()
                    // Position is null whenever there is no current media item, instead of using
                    // the player's reported position.
                    val positionMs = player.currentMediaItem?.let { player.currentPosition }
                    publisher.onNext(KingfisherInternalPlaybackStoppedEvent(trackIdOnStop, positionMs))
                }
            }
            Player.STATE_BUFFERING -> publisher.onNext(KingfisherBufferingStartedEvent(bookId))
            // isPlaying is read from the player, so READY is published both while paused and while
            // playing.
            Player.STATE_READY ->
                publisher.onNext(
                    KingfisherPlaybackReadyEvent(
                        audiobookId = bookId,
                        isPlaying = player.isPlaying,
                    ),
                )
            // Completion is published without any book or track id attached.
            Player.STATE_ENDED -> publisher.onNext(KingfisherInternalAudiobookCompleteEvent())
        }
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        @Player.MediaItemTransitionReason mediaItemTransitionReason: Int,
    ) {
        // A null item updates neither currentTrack nor publisher.
        mediaItem?.let { currentTrack.onNext(it) }

        mediaItem?.getTrackId()?.let { trackId ->
            publisher.onNext(
                KingfisherInternalTrackChangedEvent(
                    trackId = trackId,
                    trackOffset = player.currentPosition,
                    reason = mediaItemTransitionReason,
                ),
            )
        }
    }

    override fun onPlayerError(playerError: PlaybackException) {
        val errorMessage = playerError.localizedMessage ?: "<no localizedMessage>"
        // The cause's message goes into context, and the error's own localized message becomes
        // debugDescription.
        val errorKVPairs = mapOf("cause" to (playerError.cause?.message ?: "<cause message was null>"))
        // Only an ExoPlaybackException of TYPE_SOURCE becomes a media-source event carrying the
        // full track id; any other error, including a plain PlaybackException, becomes a playback
        // error carrying only the book id.
        if (playerError is ExoPlaybackException && playerError.type == ExoPlaybackException.TYPE_SOURCE) {
            publisher.onNext(
                KingfisherMediaSourceErrorEvent(
                    trackId = player.currentMediaItem?.getTrackId(),
                    context = errorKVPairs,
                    debugDescription = errorMessage,
                ),
            )
        } else {
            publisher.onNext(
                KingfisherPlaybackErrorEvent(
                    audiobookId = player.currentMediaItem?.getTrackId()?.bookId,
                    context = errorKVPairs,
                    debugDescription = errorMessage,
                ),
            )
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        val playbackSpeed = playbackParameters.speed
        val bookId = player.currentMediaItem?.getTrackId()?.bookId
        // Published on every parameter change, so a pitch-only change also emits an event with an
        // unchanged speed.
        publisher.onNext(
            KingfisherPlaybackSpeedChangeEvent(
                audiobookId = bookId,
                speed = playbackSpeed,
            ),
        )
    }

    override fun onPositionDiscontinuity(@Player.DiscontinuityReason reason: Int) {
        val trackId = player.currentMediaItem?.getTrackId()
        // Automatic transitions map to MEDIA, and seeks and seek adjustments map to UI; removal,
        // internal and unknown reasons map to null, and no event is published for them.
        val positionUpdateType =
            when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> PositionUpdateType.MEDIA
                Player.DISCONTINUITY_REASON_SEEK -> PositionUpdateType.UI
                Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> PositionUpdateType.UI
                Player.DISCONTINUITY_REASON_REMOVE -> null
                Player.DISCONTINUITY_REASON_INTERNAL -> null
                else -> null
            }

        // An update is also dropped when the current item has no track id.
        if (positionUpdateType != null && trackId != null) {
            publisher.onNext(
                KingfisherInternalPositionUpdateEvent(
                    trackId = trackId,
                    trackOffset = player.currentPosition,
                    positionUpdateType = positionUpdateType,
                ),
            )
        }
    }
}
