package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_41_42_Impl : Migration(41, 42) {
  public override fun migrate(connection: SQLiteConnection) {
    // NOT NULL requires this default to add the column. Existing audiobooks get needsDownload 0.
    SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `needsDownload` INTEGER NOT NULL DEFAULT 0")
  }
}
