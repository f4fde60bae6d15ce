/*
 * Adds nullable `seriesName` and `seriesNumber` to audiobooks for the step from 56 to 57. Existing
 * rows read NULL in both until they are written.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_56_57_Impl : Migration(56, 57) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `seriesName` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `seriesNumber` INTEGER DEFAULT NULL")
    }
}
