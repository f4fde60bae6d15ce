/*
 * Turns a library refresh into a no-argument callback; each call launches refresh in the view
 * scope and discards the Job.
 */
package com.cyvimex.chirp.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun refreshAction(
    viewScope: CoroutineScope,
    viewModel: MainScreensViewModel,
    onRefreshFailure: () -> Unit
): () -> Unit = {
    refresh(viewScope, viewModel, onRefreshFailure)
}

/**
 * Launches the library refresh in viewScope; failures reach onRefreshFailure.
 */
internal fun refresh(
    viewScope: CoroutineScope,
    viewModel: MainScreensViewModel,
    onRefreshFailure: () -> Unit
): Job = viewScope.launch {
    // Nothing cancels or joins an earlier launch, so repeated calls each start their own refresh
    // coroutine.
    viewModel.refreshLibrary(skipPersistingExistingDownloads = true, onFailure = onRefreshFailure)
}
