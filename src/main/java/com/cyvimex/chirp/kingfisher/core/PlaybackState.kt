/*
 * Lists playback states, each carrying a bridgeString text value.
 */
package com.cyvimex.chirp.kingfisher.core

enum class PlaybackState(val bridgeString: String) {
    BUFFERING("buffering"),
    ERROR("error")
}
