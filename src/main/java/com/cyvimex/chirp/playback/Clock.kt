/*
 * Wraps System.currentTimeMillis, returning wall-clock milliseconds since the epoch.
 */
package com.cyvimex.chirp.playback

class Clock {
    companion object {
        fun currentTimeMillis(): Long {
            return System.currentTimeMillis()
        }
    }
}
