/*
 * Moves the database from version 46 to 47 by adding onBookFinishedSetting to app_config as
 * non-null TEXT, so existing rows get 'NONE'.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_46_47_Impl : Migration(46, 47) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `onBookFinishedSetting` TEXT NOT NULL DEFAULT 'NONE'")
  }
}
