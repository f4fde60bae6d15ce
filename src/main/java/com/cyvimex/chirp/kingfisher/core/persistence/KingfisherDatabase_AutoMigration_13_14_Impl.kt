/*
 * Migration from 13 to 14 adding a nullable lastAuthenticatedUserId TEXT column to app_config;
 * existing rows read NULL there.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class KingfisherDatabase_AutoMigration_13_14_Impl : Migration(13, 14) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `lastAuthenticatedUserId` TEXT DEFAULT NULL")
    }
}
