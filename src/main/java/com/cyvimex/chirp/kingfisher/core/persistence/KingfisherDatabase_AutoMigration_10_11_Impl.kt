package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

/**
 * Every column is nullable with a NULL default, so existing audiobook rows stay valid without a
 * table rebuild. They read as null until filled.
 */
class KingfisherDatabase_AutoMigration_10_11_Impl : Migration(10, 11) {
    override fun migrate(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `abridged` INTEGER DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `chapterized` INTEGER DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `copyright` TEXT DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `description` TEXT DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `publisher` TEXT DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `releasedOn` TEXT DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `displayRuntime` TEXT DEFAULT NULL")
        SQLite.execSQL(connection, "ALTER TABLE `audiobooks` ADD COLUMN `subtitle` TEXT DEFAULT NULL")
    }
}
