/*
 * Defines the playback states sent to the React side, each paired with the string kept in
 * bridgeString. Also converts Android PlaybackState integer codes into these values.
 */
package com.cyvimex.chirp.playback

import android.media.session.PlaybackState

enum class ReactPlaybackState(val bridgeString: String) {
    PLAYING("playing"),
    PAUSED("paused"),
    BUFFERING("buffering"),
    ERROR("error"),
    BAD_POSITION("bad_position"),
    UNLOADED("unloaded");

    companion object {
        /**
         * Only five framework codes are mapped. Any other code, such as STATE_STOPPED, throws
         * IllegalArgumentException, so callers must pass only these five or catch the exception.
         */
        fun fromAndroidPlaybackState(androidPlaybackState: Int): ReactPlaybackState {
            return when (androidPlaybackState) {
                PlaybackState.STATE_NONE -> UNLOADED
                PlaybackState.STATE_PAUSED -> PAUSED
                PlaybackState.STATE_PLAYING -> PLAYING
                PlaybackState.STATE_BUFFERING -> BUFFERING
                PlaybackState.STATE_ERROR -> ERROR
                else -> throw IllegalArgumentException("playback state we don't know how to handle")
            }
        }
    }
}
