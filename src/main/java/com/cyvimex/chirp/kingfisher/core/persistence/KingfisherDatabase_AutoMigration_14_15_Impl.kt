package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class KingfisherDatabase_AutoMigration_14_15_Impl : Migration(14, 15) {
  public override fun migrate(connection: SQLiteConnection) {
    // SQLite adds a NOT NULL column only with a default, which existing rows take: the first three
    // settings start off, and Wi-Fi-only (the last) starts on.
    SQLite.execSQL(connection, "ALTER TABLE `app_config` ADD COLUMN `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT false")
    SQLite.execSQL(connection, "ALTER TABLE `app_config` ADD COLUMN `autoCleanDownloadsSettings` INTEGER NOT NULL DEFAULT false")
    SQLite.execSQL(connection, "ALTER TABLE `app_config` ADD COLUMN `autoArchiveSetting` INTEGER NOT NULL DEFAULT false")
    SQLite.execSQL(connection, "ALTER TABLE `app_config` ADD COLUMN `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT true")
  }
}
