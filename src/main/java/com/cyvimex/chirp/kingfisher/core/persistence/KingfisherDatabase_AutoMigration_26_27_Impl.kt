/*
 * Moves the schema from 26 to 27 with a nullable urlPath, so existing audiobooks rows read NULL.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_26_27_Impl : Migration(26, 27) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `urlPath` TEXT DEFAULT NULL")
  }
}
