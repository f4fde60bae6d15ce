/*
 * Moves the schema from 17 to 18 by adding a nullable timestamp column, so existing attribute rows
 * start with bookReviewPromptSeenAt NULL.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_17_18_Impl : Migration(17, 18) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `user_audiobook_attributes` ADD COLUMN `bookReviewPromptSeenAt` INTEGER DEFAULT NULL")
  }
}
