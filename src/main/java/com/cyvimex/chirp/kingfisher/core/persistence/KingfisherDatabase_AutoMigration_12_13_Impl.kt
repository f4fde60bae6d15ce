/*
 * Migration from 12 to 13 adding nullable pelderaModifiedAt to audiobooks and downloadedAt to
 * user_audiobook_attributes.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class KingfisherDatabase_AutoMigration_12_13_Impl : Migration(12, 13) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `pelderaModifiedAt` INTEGER DEFAULT NULL")
        // This column becomes downloadedOn at version 39 and downloadedAt again at 45.
        connection.execSQL("ALTER TABLE `user_audiobook_attributes` ADD COLUMN `downloadedAt` INTEGER DEFAULT NULL")
    }
}
