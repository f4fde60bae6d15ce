/*
 * Moves the schema from 25 to 26 by adding a nullable createdAt to attributes and two text
 * settings to app_config.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_25_26_Impl : Migration(25, 26) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `user_audiobook_attributes` ADD COLUMN `createdAt` INTEGER DEFAULT NULL")
    // Existing rows get 'DEFAULT' for the sort option and 'ALL' for the filter option.
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `librarySortOption` TEXT NOT NULL DEFAULT 'DEFAULT'")
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `libraryFilterOption` TEXT NOT NULL DEFAULT 'ALL'")
  }
}
