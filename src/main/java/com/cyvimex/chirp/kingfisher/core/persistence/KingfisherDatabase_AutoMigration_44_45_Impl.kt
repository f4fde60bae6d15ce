/*
 * Moves the database from version 44 to 45 by rebuilding app_config into the fifteen-column layout
 * shown here. It creates a new table, copies each row by column name, drops the old table and
 * renames the new one. The spec's onPostMigrate runs last, on the finished table.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_44_45_Impl : Migration(44, 45) {
  /**
   * The spec is created with the migration object, and its onPostMigrate is called once at the end
   * of migrate.
   */
  private val callback: AutoMigrationSpec = AutoMigration_44_45_Spec()

  public override fun migrate(connection: SQLiteConnection) {
    // The defaults here apply only to later inserts that leave a column out, because the copy
    // below supplies all fifteen columns for rows that already exist.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastServerMessageCheck` INTEGER, `firstAppReviewPrompt` INTEGER, `secondAppReviewPrompt` INTEGER, `lastAuthenticatedUserId` TEXT, `lastPromptForAutomaticDownloads` INTEGER, `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT 0, `autoCleanDownloadsSettings` INTEGER NOT NULL DEFAULT 0, `autoArchiveSetting` INTEGER NOT NULL DEFAULT 0, `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT 1, `hasBeenPromptedForDownloadCleaning` INTEGER NOT NULL DEFAULT 0, `librarySortOption` TEXT NOT NULL DEFAULT 'DEFAULT', `libraryFilterOption` TEXT NOT NULL DEFAULT 'ALL', `playerSpeed` REAL NOT NULL DEFAULT 1.0, `source` TEXT)")
    // The SELECT names every column of the new table, so the old app_config must already have all
    // fifteen, or the statement fails before anything is dropped. Existing id values are kept,
    // which keeps references to them intact.
    connection.execSQL("INSERT INTO `_new_app_config` (`id`,`lastServerMessageCheck`,`firstAppReviewPrompt`,`secondAppReviewPrompt`,`lastAuthenticatedUserId`,`lastPromptForAutomaticDownloads`,`automaticDownloadsSetting`,`autoCleanDownloadsSettings`,`autoArchiveSetting`,`wifiOnlyDownloadSettings`,`hasBeenPromptedForDownloadCleaning`,`librarySortOption`,`libraryFilterOption`,`playerSpeed`,`source`) SELECT `id`,`lastServerMessageCheck`,`firstAppReviewPrompt`,`secondAppReviewPrompt`,`lastAuthenticatedUserId`,`lastPromptForAutomaticDownloads`,`automaticDownloadsSetting`,`autoCleanDownloadsSettings`,`autoArchiveSetting`,`wifiOnlyDownloadSettings`,`hasBeenPromptedForDownloadCleaning`,`librarySortOption`,`libraryFilterOption`,`playerSpeed`,`source` FROM `app_config`")
    connection.execSQL("DROP TABLE `app_config`")
    connection.execSQL("ALTER TABLE `_new_app_config` RENAME TO `app_config`")
    // This runs after the rename, so the spec sees app_config in its final layout.
    callback.onPostMigrate(connection)
  }
}
