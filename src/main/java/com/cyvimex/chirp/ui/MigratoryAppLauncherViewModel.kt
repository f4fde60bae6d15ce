/*
 * Passes the migrator's finished-loading flow and the stored theme mode straight through, for the
 * launcher screen to collect.
 */
package com.cyvimex.chirp.ui

import androidx.lifecycle.ViewModel
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.OnLaunchAppMigrator
import javax.inject.Inject

class MigratoryAppLauncherViewModel @Inject constructor(
    onLaunchMigrator: OnLaunchAppMigrator,
    appConfigRepository: AppConfigRepository,
): ViewModel() {
    /**
     * The launcher collects this with false as the start value, so it shows a blank screen until
     * it emits.
     */
    val finishedLoading = onLaunchMigrator.finishedLoading
    val themeMode = appConfigRepository.watchThemeMode()
}
