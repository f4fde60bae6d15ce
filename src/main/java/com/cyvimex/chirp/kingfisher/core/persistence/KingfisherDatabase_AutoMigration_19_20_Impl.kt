/*
 * Moves the schema from 19 to 20; hasBeenPromptedForDownloadCleaning is NOT NULL, so every
 * existing app_config row gets 0.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_19_20_Impl : Migration(19, 20) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `hasBeenPromptedForDownloadCleaning` INTEGER NOT NULL DEFAULT 0")
  }
}
