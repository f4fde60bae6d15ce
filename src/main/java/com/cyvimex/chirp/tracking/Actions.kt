/*
 * Collects the action names attached to tracking events as string constants, so every call site
 * sends the same spelling.
 */
package com.cyvimex.chirp.tracking

/**
 * The values are the literal names that get recorded, so editing one changes what is recorded from
 * then on; the constant names themselves can be renamed without that effect.
 */
object Actions {

    // user actions
    const val TAPS_CARD = "Taps card"
    const val TAPS_BANNER = "Taps banner"
    const val TAPS_LINK = "Taps link"
    const val TAPS_BUTTON = "Taps button"
    const val TAPS_IMAGE = "Taps image"
    const val TAPS_COVER = "Taps cover"
    const val TAPS_ICON = "Taps icon"
    const val TAPS_EXTERNAL_LINK = "Taps external link"

    // system actions
    const val PLAYBACK_STARTING = "Playback Starting"
    const val PLAYBACK_STARTED = "Playback Started"
    const val PLAYBACK_STOPPING = "Playback Stopping"
    const val PLAYBACK_PAUSED = "Playback Paused"
    const val PLAYBACK_ERROR = "Playback Error"
    const val AUDIOBOOK_CHANGED = "Audiobook Changed"
    const val AUDIOBOOK_COMPLETE = "Audiobook Complete"
    const val PREV_TRACK = "Previous Track"
    const val NEXT_TRACK = "Next Track"
    const val SKIP_FORWARDS = "Skip Forwards"
    const val SKIP_BACKWARDS = "Skip Backwards"
    const val SEEK = "Seek"
    const val AUTHENTICATED_USER = "Authenticated User"
    /**
     * The value uses the -ing form while the constant name does not, so match recorded data by
     * value, not by name.
     */
    const val REAUTHENTICATE_USER = "Reauthenticating User"

    /**
     * Actions named as automatic download housekeeping, started by the app rather than by a tap.
     */
    const val AUTOMATIC_DOWNLOAD = "Automatically downloading"
    const val AUTOMATIC_REDOWNLOAD = "Automatically redownloading"
    const val CLEANING_DOWNLOADS = "Automatically cleaning downloads"
    const val DETECTED_STALE_AUDIOBOOK = "Detected new version of downloaded book"

    const val RUNS_JOB = "Runs startup job"
    /**
     * This pair brackets one rating request: BEFORE is logged as the prompt is asked for, AFTER
     * once the system reports back.
     */
    const val BEFORE_RATING_REQUEST = "App requests system prompt for in-app rating"
    const val AFTER_RATING_REQUEST = "System completes request for in-app rating"
    const val DOWNLOAD_STARTED = "Download started"
    const val DOWNLOAD_OUTCOME = "Download outcome"
    const val DOWNLOAD_DELETED = "Download deleted"
}
