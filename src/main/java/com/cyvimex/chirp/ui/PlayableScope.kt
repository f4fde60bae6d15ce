package com.cyvimex.chirp.ui

import com.cyvimex.chirp.kingfisher.PlayerActionsRepository
import io.reactivex.rxjava3.core.Observable

/**
 * Abstraction over composables that need to play a book
 */
data class PlayableScope(
    val play: (audiobookId: String, bookOffset: Long?) -> Unit,
    val playInPlayer: (audiobookId: String, bookOffset: Long?) -> Unit,
    val playerStateObservable: Observable<PlayerActionsRepository.PlayerState>,
    val pause: () -> Unit
)
