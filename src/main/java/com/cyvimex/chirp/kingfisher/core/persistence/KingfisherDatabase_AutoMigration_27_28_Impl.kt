/*
 * Moves the schema from 27 to 28; isStale is NOT NULL, so every existing audiobooks row gets 0.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_27_28_Impl : Migration(27, 28) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `isStale` INTEGER NOT NULL DEFAULT 0")
  }
}
