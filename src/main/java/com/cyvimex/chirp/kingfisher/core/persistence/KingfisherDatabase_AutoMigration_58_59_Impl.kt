/*
 * Adds nullable `seriesId` and `seriesSlug` to audiobooks for the step from 58 to 59. Existing
 * rows read NULL in both until they are written.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_58_59_Impl : Migration(58, 59) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `seriesId` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `seriesSlug` TEXT DEFAULT NULL")
    }
}
