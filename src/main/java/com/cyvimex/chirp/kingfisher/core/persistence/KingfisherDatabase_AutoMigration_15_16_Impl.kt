/*
 * Moves the schema from 15 to 16. It adds a playable flag to user_audiobook_attributes, then
 * rebuilds app_config so its four setting columns default to the numbers 0 and 1 rather than the
 * words false and true used in the 14 to 15 step.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_15_16_Impl : Migration(15, 16) {
  public override fun migrate(connection: SQLiteConnection) {
    // Every existing attribute row starts out as playable (1).
    connection.execSQL("ALTER TABLE `user_audiobook_attributes` ADD COLUMN `playable` INTEGER NOT NULL DEFAULT 1")
    // SQLite cannot change a column default in place, so the table is copied into a new one,
    // dropped and renamed; the drop must follow the copy or the rows are lost.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastServerMessageCheck` INTEGER, `firstAppReviewPrompt` INTEGER, `secondAppReviewPrompt` INTEGER, `lastAuthenticatedUserId` TEXT, `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT 0, `autoCleanDownloadsSettings` INTEGER NOT NULL DEFAULT 0, `autoArchiveSetting` INTEGER NOT NULL DEFAULT 0, `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT 1)")
    connection.execSQL("INSERT INTO `_new_app_config` (`id`,`lastServerMessageCheck`,`firstAppReviewPrompt`,`secondAppReviewPrompt`,`lastAuthenticatedUserId`,`automaticDownloadsSetting`,`autoCleanDownloadsSettings`,`autoArchiveSetting`,`wifiOnlyDownloadSettings`) SELECT `id`,`lastServerMessageCheck`,`firstAppReviewPrompt`,`secondAppReviewPrompt`,`lastAuthenticatedUserId`,`automaticDownloadsSetting`,`autoCleanDownloadsSettings`,`autoArchiveSetting`,`wifiOnlyDownloadSettings` FROM `app_config`")
    connection.execSQL("DROP TABLE `app_config`")
    connection.execSQL("ALTER TABLE `_new_app_config` RENAME TO `app_config`")
  }
}
