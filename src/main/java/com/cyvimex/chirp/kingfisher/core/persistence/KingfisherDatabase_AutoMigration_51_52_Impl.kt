/*
 * Adds `hasSyncedAfterStaleBooksFix` to app_config. DEFAULT 1 gives every existing row 1, which
 * MIGRATION_52_53 sets to false for row id 1.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_51_52_Impl : Migration(51, 52) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `app_config` ADD COLUMN `hasSyncedAfterStaleBooksFix` INTEGER NOT NULL DEFAULT 1")
    }
}
