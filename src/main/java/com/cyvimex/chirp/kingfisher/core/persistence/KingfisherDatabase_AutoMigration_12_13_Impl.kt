package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

/**
 * Existing rows get NULL in both new columns. The downloadedAt column is renamed by a later
 * migration.
 */
class KingfisherDatabase_AutoMigration_12_13_Impl : Migration(12, 13) {
    override fun migrate(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `pelderaModifiedAt` INTEGER DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `user_audiobook_attributes` ADD COLUMN `downloadedAt` INTEGER DEFAULT NULL")
    }
}
