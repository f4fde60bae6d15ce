/*
 * Moves the database from version 40 to 41 by adding inFlight to bookmark_events as a non-null
 * INTEGER, so every existing row gets 0.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_40_41_Impl : Migration(40, 41) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `bookmark_events` ADD COLUMN `inFlight` INTEGER NOT NULL DEFAULT 0")
  }
}
