/*
 * Exposes the stored theme mode as a flow and forwards new choices to the app configuration
 * repository.
 */
package com.cyvimex.chirp.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvimex.chirp.AppConfigRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@HiltViewModel
class DarkModeViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
) : ViewModel() {
    /**
     * Null values from the repository come out as SYSTEM, so collectors never see null.
     */
    val themeMode: Flow<ThemeModeOption> = appConfigRepository.watchThemeMode().map { it ?: ThemeModeOption.SYSTEM }

    fun updateThemeMode(themeMode: ThemeModeOption) {
        // The repository gets viewModelScope, so work it launches there ends when the ViewModel is
        // cleared.
        appConfigRepository.updateThemeMode(themeMode, viewModelScope)
    }
}
