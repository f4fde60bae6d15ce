/*
 * Triggers one refresh of remote feature switches when this first enters composition, through its
 * Hilt-provided view model.
 */
package com.cyvimex.chirp.ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun RemoteFeatureSwitchesEffect(
    viewModel: RemoteFeatureSwitchesEffectViewModel = hiltViewModel(),
) {
    LaunchedEffect(true) {
        viewModel.refreshRemoteFeatureSwitches()
    }
}
