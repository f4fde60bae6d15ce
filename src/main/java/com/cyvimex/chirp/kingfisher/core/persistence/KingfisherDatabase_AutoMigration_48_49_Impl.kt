/*
 * Moves the database from version 48 to 49 by rebuilding app_config into the layout shown here. It
 * creates a new table, copies the named columns, drops the old table and renames the new one. The
 * spec's onPostMigrate then runs on the result. Compared with the 44→45 layout, this table has
 * onBookFinishedSetting and themeMode but not autoCleanDownloadsSettings or autoArchiveSetting.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_48_49_Impl : Migration(48, 49) {
  /**
   * The spec is created with the migration object, and its onPostMigrate is called once at the end
   * of migrate.
   */
  private val callback: AutoMigrationSpec = AutoMigration_48_49_Spec()

  public override fun migrate(connection: SQLiteConnection) {
    // Keeping the same defaults as the column-adding steps means a new row reads, for example,
    // themeMode 'SYSTEM' and playerSpeed 1.0 when those values are left out.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastServerMessageCheck` INTEGER, `firstAppReviewPrompt` INTEGER, `secondAppReviewPrompt` INTEGER, `lastAuthenticatedUserId` TEXT, `lastPromptForAutomaticDownloads` INTEGER, `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT 0, `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT 1, `onBookFinishedSetting` TEXT NOT NULL DEFAULT 'NONE', `hasBeenPromptedForDownloadCleaning` INTEGER NOT NULL DEFAULT 0, `librarySortOption` TEXT NOT NULL DEFAULT 'DEFAULT', `libraryFilterOption` TEXT NOT NULL DEFAULT 'ALL', `playerSpeed` REAL NOT NULL DEFAULT 1.0, `source` TEXT, `themeMode` TEXT NOT NULL DEFAULT 'SYSTEM')")
    // Only the fifteen named columns are copied. Any other old column, such as
    // autoCleanDownloadsSettings, loses its values when the old table is dropped on the next line.
    connection.execSQL("INSERT INTO `_new_app_config` (`id`,`lastServerMessageCheck`,`firstAppReviewPrompt`,`secondAppReviewPrompt`,`lastAuthenticatedUserId`,`lastPromptForAutomaticDownloads`,`automaticDownloadsSetting`,`wifiOnlyDownloadSettings`,`onBookFinishedSetting`,`hasBeenPromptedForDownloadCleaning`,`librarySortOption`,`libraryFilterOption`,`playerSpeed`,`source`,`themeMode`) SELECT `id`,`lastServerMessageCheck`,`firstAppReviewPrompt`,`secondAppReviewPrompt`,`lastAuthenticatedUserId`,`lastPromptForAutomaticDownloads`,`automaticDownloadsSetting`,`wifiOnlyDownloadSettings`,`onBookFinishedSetting`,`hasBeenPromptedForDownloadCleaning`,`librarySortOption`,`libraryFilterOption`,`playerSpeed`,`source`,`themeMode` FROM `app_config`")
    connection.execSQL("DROP TABLE `app_config`")
    connection.execSQL("ALTER TABLE `_new_app_config` RENAME TO `app_config`")
    // This runs after the rename, so the spec sees app_config in its final layout.
    callback.onPostMigrate(connection)
  }
}
