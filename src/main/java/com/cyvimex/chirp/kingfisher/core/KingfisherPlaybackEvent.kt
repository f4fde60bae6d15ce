/*
 * Sealed parent of playback events, so every implementation must expose a nullable audiobookId.
 */
package com.cyvimex.chirp.kingfisher.core

sealed interface KingfisherPlaybackEvent : KingfisherEvent {
    val audiobookId: String?
}
