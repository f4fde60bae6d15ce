/*
 * Moves the database from version 36 to 37 by adding two nullable TEXT columns to audiobooks,
 * searchableTitle and searchableAuthors, which read NULL on existing rows until something writes
 * them.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_36_37_Impl : Migration(36, 37) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `searchableTitle` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `searchableAuthors` TEXT DEFAULT NULL")
  }
}
