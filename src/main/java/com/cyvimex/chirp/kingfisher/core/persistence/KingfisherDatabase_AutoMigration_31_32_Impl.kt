/*
 * Moves the schema from 31 to 32; downloadStatus is NOT NULL, so every existing attribute row
 * starts as 'NOT_DOWNLOADED'.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_31_32_Impl : Migration(31, 32) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `user_audiobook_attributes` ADD COLUMN `downloadStatus` TEXT NOT NULL DEFAULT 'NOT_DOWNLOADED'")
  }
}
