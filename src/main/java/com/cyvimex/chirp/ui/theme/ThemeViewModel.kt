/*
 * Exposes the stored theme mode to the UI as a flow.
 */
package com.cyvimex.chirp.ui.theme

import androidx.lifecycle.ViewModel
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The repository is only read in the initializer, which takes its flow once at construction.
 */
class ThemeViewModel
@Inject
constructor(
    appConfigRepository: AppConfigRepository,
) : ViewModel() {
    val themeMode: Flow<ThemeModeOption> = appConfigRepository.watchThemeMode()
}
