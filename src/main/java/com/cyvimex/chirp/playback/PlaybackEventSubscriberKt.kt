/*
 * Time in milliseconds that buffering must last before PlaybackEventSubscriber reports it.
 */
package com.cyvimex.chirp.playback

internal const val BUFFER_DELAY_MS = 500L
