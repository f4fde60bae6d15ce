/*
 * Moves the schema from version 57 to 58 by adding a tags table and an audiobook_tags table that
 * links books to tags many to many.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_57_58_Impl : Migration(57, 58) {
    override fun migrate(connection: SQLiteConnection) {
        // Tags are keyed by id alone, and displayName, slug and path are all required text. IF NOT
        // EXISTS leaves an existing tags table as it is, whatever its columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `slug` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // A link row goes with either its book or its tag while foreign keys are on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_tags` (`audiobookId` TEXT NOT NULL, `tagId` TEXT NOT NULL, PRIMARY KEY(`audiobookId`, `tagId`), FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    }
}
