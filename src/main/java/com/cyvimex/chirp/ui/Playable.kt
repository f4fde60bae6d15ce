/*
 * Wraps composable content in a PlayableScope that offers play, play-and-open-player, pause and
 * the view model's player state. It also shows the offline or not-playable alert whenever the view
 * model's matching flag is true. Each play lambda launches a coroutine that first awaits
 * validatePlayable and plays only if it passes.
 */
package com.cyvimex.chirp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel

import com.cyvimex.chirp.ui.audiobook.BookNotPlayableAlert

import kotlinx.coroutines.launch

@Composable
fun Playable(
    navigateToPlayer: (String) -> Unit = {},
    viewModel: PlayableViewModel = hiltViewModel(),
    content: @Composable (PlayableScope.() -> Unit)
) {
    val coroutineScope = rememberCoroutineScope()

    val showBookUnavailablePrompt by viewModel.showBookUnavailablePrompt.collectAsState()
    val showBookNotPlayablePrompt by viewModel.showBookNotPlayablePrompt.collectAsState()

    // Remembering against these keys keeps the same lambda instance across recompositions until a
    // key changes.
    val play = remember(coroutineScope, viewModel) { { id: String, offset: Long? ->
        coroutineScope.launch {
            if (viewModel.validatePlayable(id)) {
                viewModel.play(id, offset)
            }
        }
        // The trailing Unit makes the lambda return Unit instead of the launched Job.
        Unit
    }}

    val playInPlayer = remember(coroutineScope, viewModel, navigateToPlayer) { { id: String, offset: Long? ->
        coroutineScope.launch {
            if (viewModel.validatePlayable(id)) {
                viewModel.play(id, offset)
                // Navigation follows a successful play, so a failed validation leaves the user on
                // the current screen.
                navigateToPlayer(id)
            }
        }
        Unit
    }}

    val playerState = viewModel.playerState

    val pause = remember(viewModel) { { viewModel.pause() }}

    val playableScope = PlayableScope(
        play,
        playInPlayer,
        playerState,
        pause,
    )

    playableScope.content()

    // Both alerts stay up while their flag is true and hand dismissal back to the view model.
    if (showBookUnavailablePrompt) {
        OfflineAlert(onDialogConfirm = remember(viewModel) { { viewModel.dismissBookUnavailablePrompt() }})
    }

    if (showBookNotPlayablePrompt) {
        BookNotPlayableAlert(onDialogConfirm = remember(viewModel) { { viewModel.dismissBookNotPlayablePrompt() }})
    }
}
