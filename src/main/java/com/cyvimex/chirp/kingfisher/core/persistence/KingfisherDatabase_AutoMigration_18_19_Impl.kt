/*
 * Moves the schema from 18 to 19 with a nullable column, so existing app_config rows read NULL for
 * lastPromptForAutoArchive.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_18_19_Impl : Migration(18, 19) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `lastPromptForAutoArchive` INTEGER DEFAULT NULL")
  }
}
