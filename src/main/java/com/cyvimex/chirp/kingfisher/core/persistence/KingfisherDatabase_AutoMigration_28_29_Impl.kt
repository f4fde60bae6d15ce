package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class KingfisherDatabase_AutoMigration_28_29_Impl : Migration(28, 29) {
  public override fun migrate(connection: SQLiteConnection) {
    // Existing config rows get a speed of 1.0. NOT NULL requires the default.
    SQLite.execSQL(connection, "ALTER TABLE `app_config` ADD COLUMN `playerSpeed` REAL NOT NULL DEFAULT 1.0")
  }
}
