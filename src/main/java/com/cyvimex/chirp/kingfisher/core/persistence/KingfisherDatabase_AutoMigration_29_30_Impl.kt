/*
 * Moves the schema from 29 to 30 by adding one column each to position_updates and
 * user_audiobook_attributes.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_29_30_Impl : Migration(29, 30) {
  public override fun migrate(connection: SQLiteConnection) {
    // Existing position updates are given 1 for this flag, while the new pelderaUserAudiobookId
    // starts as NULL.
    connection.execSQL("ALTER TABLE `position_updates` ADD COLUMN `allow_unmarking_book_as_finished` INTEGER NOT NULL DEFAULT 1")
    connection.execSQL("ALTER TABLE `user_audiobook_attributes` ADD COLUMN `pelderaUserAudiobookId` TEXT DEFAULT NULL")
  }
}
