/*
 * Moves the database from version 35 to 36 without running any SQL, so tables and rows stay as
 * they were.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_35_36_Impl : Migration(35, 36) {
  public override fun migrate(connection: SQLiteConnection) {
  }
}
