/*
 * Moves the schema from 16 to 17 with a nullable column, so existing app_config rows read NULL for
 * lastPromptForAutomaticDownloads.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_16_17_Impl : Migration(16, 17) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `lastPromptForAutomaticDownloads` INTEGER DEFAULT NULL")
  }
}
