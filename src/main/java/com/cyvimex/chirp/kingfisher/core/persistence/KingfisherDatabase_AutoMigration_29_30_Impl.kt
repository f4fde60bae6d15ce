package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class KingfisherDatabase_AutoMigration_29_30_Impl : Migration(29, 30) {
  public override fun migrate(connection: SQLiteConnection) {
    // Existing position updates default to 1. NOT NULL requires a default.
    SQLite.execSQL(connection, "ALTER TABLE `position_updates` ADD COLUMN `allow_unmarking_book_as_finished` INTEGER NOT NULL DEFAULT 1")
    // Nullable, so existing attribute rows start as NULL.
    SQLite.execSQL(connection, "ALTER TABLE `user_audiobook_attributes` ADD COLUMN `pelderaUserAudiobookId` TEXT DEFAULT NULL")
  }
}
