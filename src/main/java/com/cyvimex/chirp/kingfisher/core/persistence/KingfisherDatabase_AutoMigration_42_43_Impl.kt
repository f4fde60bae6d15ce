/*
 * Moves the database from version 42 to 43 by adding a nullable TEXT column, source, to
 * app_config, which existing rows leave NULL.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_42_43_Impl : Migration(42, 43) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `source` TEXT DEFAULT NULL")
  }
}
