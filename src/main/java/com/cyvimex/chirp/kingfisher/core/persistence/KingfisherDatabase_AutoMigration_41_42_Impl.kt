/*
 * Moves the database from version 41 to 42 by adding needsDownload to audiobooks as a non-null
 * INTEGER, so every existing row gets 0.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_41_42_Impl : Migration(41, 42) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `needsDownload` INTEGER NOT NULL DEFAULT 0")
  }
}
