/*
 * Sealed event type for the repository's playback stream; implementers must share this module and
 * package.
 */
package com.cyvimex.chirp.kingfisher.core

sealed interface KingfisherEvent : KFEventInterface
