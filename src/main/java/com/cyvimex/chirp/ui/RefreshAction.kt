package com.cyvimex.chirp.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Builds a callback; the refresh only starts when the callback is invoked.
 */
internal fun refreshAction(
    viewScope: CoroutineScope,
    viewModel: MainScreensViewModel,
    onRefreshFailure: () -> Unit
): () -> Unit = {
    refresh(viewScope, viewModel, onRefreshFailure)
}
