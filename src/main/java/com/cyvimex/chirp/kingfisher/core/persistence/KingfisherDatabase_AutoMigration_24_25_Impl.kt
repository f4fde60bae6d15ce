/*
 * Moves the schema from 24 to 25 without running any SQL.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class KingfisherDatabase_AutoMigration_24_25_Impl : Migration(24, 25) {
  public override fun migrate(connection: SQLiteConnection) {
  }
}
