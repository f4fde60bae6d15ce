package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class KingfisherDatabase_AutoMigration_18_19_Impl : Migration(18, 19) {
  public override fun migrate(connection: SQLiteConnection) {
    // Nullable with a NULL default, so existing config rows read NULL until set.
    SQLite.execSQL(connection, "ALTER TABLE `app_config` ADD COLUMN `lastPromptForAutoArchive` INTEGER DEFAULT NULL")
  }
}
