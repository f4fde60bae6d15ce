/*
 * Moves the database from version 45 to 46 by adding themeMode to app_config as non-null TEXT, so
 * existing rows get 'SYSTEM'.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_45_46_Impl : Migration(45, 46) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `themeMode` TEXT NOT NULL DEFAULT 'SYSTEM'")
  }
}
