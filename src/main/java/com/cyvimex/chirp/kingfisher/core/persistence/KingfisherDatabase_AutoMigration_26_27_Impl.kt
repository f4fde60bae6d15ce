package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class KingfisherDatabase_AutoMigration_26_27_Impl : Migration(26, 27) {
  public override fun migrate(connection: SQLiteConnection) {
    // Nullable, so existing audiobooks have no urlPath until one is stored.
    SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `urlPath` TEXT DEFAULT NULL")
  }
}
