/*
 * Moves the database from version 34 to 35 by rebuilding bookmarks: it creates a new table keyed
 * on the pair (audiobookId, overallOffset), copies the rows in, drops the old table and renames
 * the new one into its place.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_34_35_Impl : Migration(34, 35) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_bookmarks` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `recordedAt` INTEGER NOT NULL, `pelderaId` TEXT, PRIMARY KEY(`audiobookId`, `overallOffset`))")
    // If two old rows share both audiobookId and overallOffset, this insert breaks the new primary
    // key and the migration fails.
    connection.execSQL("INSERT INTO `_new_bookmarks` (`audiobookId`,`overallOffset`,`recordedAt`,`pelderaId`) SELECT `audiobookId`,`overallOffset`,`recordedAt`,`pelderaId` FROM `bookmarks`")
    connection.execSQL("DROP TABLE `bookmarks`")
    connection.execSQL("ALTER TABLE `_new_bookmarks` RENAME TO `bookmarks`")
    // Dropping the old table also dropped its indexes, so the audiobookId index has to be created
    // again.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmarks_audiobookId` ON `bookmarks` (`audiobookId`)")
  }
}
