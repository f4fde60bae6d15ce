/*
 * Moves the schema from version 9 to 10 by adding a chapters table tied to audiobooks, plus an
 * index on its audiobookId column.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_9_10_Impl : Migration(9, 10) {
    override fun migrate(connection: SQLiteConnection) {
        // Chapter rows belong to one book and are deleted with it while foreign keys are on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_chapters` (`audiobookId` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `offsetFromBookStartMs` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The index serves lookups of one book's chapters by audiobookId. If the index already
        // exists, IF NOT EXISTS leaves it as it is on a second run.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobook_chapters_audiobookId` ON `audiobook_chapters` (`audiobookId`)")
    }
}
