/*
 * Migration from version 10 to 11 that adds eight nullable metadata columns to the audiobooks
 * table.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Room applies it only to a database at exactly version 10.
 */
class KingfisherDatabase_AutoMigration_10_11_Impl : Migration(10, 11) {
    /**
     * ADD COLUMN keeps existing rows, which read NULL in each new column; SQLite adds one column
     * per statement, hence eight calls.
     */
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `abridged` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `chapterized` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `copyright` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `description` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `publisher` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `releasedOn` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `displayRuntime` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `subtitle` TEXT DEFAULT NULL")
    }
}
