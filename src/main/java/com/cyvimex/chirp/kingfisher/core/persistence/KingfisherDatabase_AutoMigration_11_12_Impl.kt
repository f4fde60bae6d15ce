/*
 * Migration from 11 to 12 adding two nullable INTEGER columns to app_config; existing rows,
 * including its id 1 row, read NULL in both.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class KingfisherDatabase_AutoMigration_11_12_Impl : Migration(11, 12) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `firstAppReviewPrompt` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `secondAppReviewPrompt` INTEGER DEFAULT NULL")
    }
}
