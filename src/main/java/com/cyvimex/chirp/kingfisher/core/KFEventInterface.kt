/*
 * Defines the integer codes that identify kinds of Kingfisher event and requires every event to
 * expose one of them.
 */
package com.cyvimex.chirp.kingfisher.core

interface KFEventInterface {
    companion object {
        const val AUDIOBOOK_PLAYBACK_STARTED = 1
        const val PLAYBACK_STOPPED = 2
        const val BUFFERING_STARTED = 3
        const val PLAYBACK_READY = 4
        const val POSITION_UPDATE = 10
        const val PLAYBACK_SPEED_CHANGE = 11
        const val KF_INTERNAL_TRACK_CHANGED = 12
        const val AUDIOBOOK_COMPLETED = 13
        const val ACTIVE_AUDIOBOOK_CHANGED = 14
        const val PLAYBACK_CONTROL_RELEASED = 15
        const val REFRESHING_AUDIOBOOK_DATA = 17
        const val INTERNAL_PLAYER_RESET = 18
        const val INTERNAL_POSITION_UPDATE = 19
        const val REFRESHED_LIBRARY_DATA = 20

        /**
         * Codes are grouped by range: playback codes below 100, authentication in the 300s, errors
         * in the 900s and the core reset at 1000.
         */
        const val GENERIC_ERROR_PLACEHOLDER = 999
        const val MEDIA_SOURCE_ERROR = 900
        const val ILLEGAL_SEEK_POSITION_ERROR = 901

        const val REAUTHENTICATE_USER = 300
        const val AUTHENTICATED_USER = 301

        const val CORE_RESET = 1000
    }

    val code: Int // One of the event codes above
}
