/*
 * Moves the database from schema version 33 to 34 by adding a nullable INTEGER column,
 * redownloadPromptSeenAt, to user_audiobook_attributes, so every existing row reads NULL there.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_33_34_Impl : Migration(33, 34) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `user_audiobook_attributes` ADD COLUMN `redownloadPromptSeenAt` INTEGER DEFAULT NULL")
  }
}
