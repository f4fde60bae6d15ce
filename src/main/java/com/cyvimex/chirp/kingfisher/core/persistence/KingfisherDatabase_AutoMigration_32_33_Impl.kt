/*
 * Moves the schema from 32 to 33 by rebuilding audiobooks so that pelderaModifiedAt becomes
 * mediaUpdatedAt. The steps are to create the new table, copy the rows across, drop the old table
 * and rename the new one. After that, the AutoMigration_32_33_Spec hook runs on the same
 * connection.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_32_33_Impl : Migration(32, 33) {
  /**
   * Each migration object creates its own instance, and its onPostMigrate hook runs only once the
   * table rebuild is done.
   */
  private val callback: AutoMigrationSpec = AutoMigration_32_33_Spec()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_audiobooks` (`id` TEXT NOT NULL, `coverURL` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `actualSizeBytes` INTEGER, `mediaVersionHash` TEXT NOT NULL, `isStale` INTEGER NOT NULL DEFAULT 0, `displayAuthors` TEXT, `displayNarrators` TEXT, `durationMs` INTEGER, `abridged` INTEGER, `chapterized` INTEGER, `copyright` TEXT, `description` TEXT, `publisher` TEXT, `releasedOn` TEXT, `displayRuntime` TEXT, `subtitle` TEXT, `mediaUpdatedAt` INTEGER, `urlPath` TEXT, PRIMARY KEY(`id`))")
    // Renames pelderaModifiedAt to mediaUpdatedAt. The old column's values are selected into
    // the new one by position in the column lists.
    connection.execSQL("INSERT INTO `_new_audiobooks` (`id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath`) SELECT `id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`pelderaModifiedAt`,`urlPath` FROM `audiobooks`")
    // The drop must come after the copy, since the old table is the only source of the rows.
    connection.execSQL("DROP TABLE `audiobooks`")
    connection.execSQL("ALTER TABLE `_new_audiobooks` RENAME TO `audiobooks`")
    // Called last, so the hook sees the renamed audiobooks table with mediaUpdatedAt in place. If
    // any earlier statement throws, the hook is never reached.
    callback.onPostMigrate(connection)
  }
}
