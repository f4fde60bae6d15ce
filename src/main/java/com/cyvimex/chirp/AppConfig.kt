/*
 * Defines the Room row that holds app-wide settings and prompt times. AppConfigDao reads and
 * writes single columns of it, always at the row whose id is APP_CONFIG_ROW_ID.
 */
package com.cyvimex.chirp

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import java.time.Instant

@Entity(tableName = "app_config")
data class AppConfig(
    @PrimaryKey val id: Int,
    val lastServerMessageCheck: Instant?,
    val firstAppReviewPrompt: Instant?,
    val secondAppReviewPrompt: Instant?,
    val lastAuthenticatedUserId: String?,
    val lastPromptForAutomaticDownloads: Instant?,
    val automaticDownloadsSetting: Boolean,
    val wifiOnlyDownloadSettings: Boolean,
    val hasBeenPromptedForDownloadCleaning: Boolean,
    val librarySortOption: LibrarySortOption,
    val libraryFilterOption: LibraryFilterOption,
    val playerSpeed: Float,
    val source: String?,
    val themeMode: ThemeModeOption,
    val hasSyncedAfterStaleBooksFix: Boolean,
    val removeFinishedDownloadsEnabledAt: Instant?
)
