/*
 * Gives a screen a live stream of every remote feature switch record, read straight from the DAO
 * that Hilt injects.
 */
package com.cyvimex.chirp.ui.settings

import androidx.lifecycle.ViewModel

import com.cyvimex.chirp.peldera.RemoteFeatureSwitch
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class DevFeatureSwitchesScreenViewModel @Inject constructor(
    private val dao: RemoteFeatureSwitchDao
): ViewModel() {
    /**
     * Each call returns the DAO's flow as is; nothing is cached or collected here, so the caller
     * owns collection.
     */
    fun watchAllFeatureSwitches(): Flow<List<RemoteFeatureSwitch>> = dao.watchAllRemoteFeatureSwitches()
}
