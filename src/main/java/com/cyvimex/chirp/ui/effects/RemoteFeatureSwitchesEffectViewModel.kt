/*
 * Passes its own viewModelScope to the repository's refresh, so any work the repository launches
 * in that scope is cancelled when the view model is cleared.
 */
package com.cyvimex.chirp.ui.effects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import javax.inject.Inject

class RemoteFeatureSwitchesEffectViewModel @Inject constructor(
    private val remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository,
) : ViewModel() {
    fun refreshRemoteFeatureSwitches() {
        remoteFeatureSwitchRepository.refreshRemoteFeatureSwitches(viewModelScope)
    }
}
