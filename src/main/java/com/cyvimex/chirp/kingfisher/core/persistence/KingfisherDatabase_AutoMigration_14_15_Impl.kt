/*
 * Moves the database from schema 14 to 15 by adding four download and archive setting columns to
 * app_config.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_14_15_Impl : Migration(14, 15) {
  public override fun migrate(connection: SQLiteConnection) {
    // A NOT NULL column added with ALTER TABLE needs a default, and every existing row takes that
    // default.
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT false")
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `autoCleanDownloadsSettings` INTEGER NOT NULL DEFAULT false")
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `autoArchiveSetting` INTEGER NOT NULL DEFAULT false")
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT true")
  }
}
