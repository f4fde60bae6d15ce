/*
 * Moves the schema from 21 to 22 by creating bookmarks, keyed by the pair of audiobook and offset,
 * so one book holds one bookmark per offset.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_21_22_Impl : Migration(21, 22) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `recordedAt` INTEGER NOT NULL, `pelderaId` TEXT, PRIMARY KEY(`audiobookId`, `overallOffset`))")
    // The index on audiobookId alone serves per-book lookups.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmarks_audiobookId` ON `bookmarks` (`audiobookId`)")
  }
}
