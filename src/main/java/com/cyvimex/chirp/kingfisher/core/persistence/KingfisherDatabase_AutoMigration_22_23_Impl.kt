/*
 * Moves the schema from 22 to 23. It creates bookmark_events with a retry count and a next-attempt
 * time per bookmark key, then rebuilds bookmarks so that each row must reference an audiobooks id.
 * Because SQLite cannot add a foreign key to an existing table, bookmarks is copied into a new
 * table, dropped and renamed.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_22_23_Impl : Migration(22, 23) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_events` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER, PRIMARY KEY(`audiobookId`, `overallOffset`))")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmark_events_audiobookId` ON `bookmark_events` (`audiobookId`)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_bookmarks` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `recordedAt` INTEGER NOT NULL, `pelderaId` TEXT, PRIMARY KEY(`audiobookId`, `overallOffset`), FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("INSERT INTO `_new_bookmarks` (`audiobookId`,`overallOffset`,`recordedAt`,`pelderaId`) SELECT `audiobookId`,`overallOffset`,`recordedAt`,`pelderaId` FROM `bookmarks`")
    connection.execSQL("DROP TABLE `bookmarks`")
    connection.execSQL("ALTER TABLE `_new_bookmarks` RENAME TO `bookmarks`")
    // The old index went with the dropped table, so it is created again on the renamed one.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmarks_audiobookId` ON `bookmarks` (`audiobookId`)")
    // Runs a foreign key check on bookmarks after the copy, since copied rows may name an
    // audiobook id that does not exist.
    foreignKeyCheck(connection, "bookmarks")
  }
}
