/*
 * Moves the schema from 28 to 29; playerSpeed is NOT NULL, so every existing app_config row gets
 * 1.0.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_28_29_Impl : Migration(28, 29) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `playerSpeed` REAL NOT NULL DEFAULT 1.0")
  }
}
