/*
 * Moves the schema from 30 to 31 by rebuilding audiobooks: a new table is created with the listed
 * columns, the rows are copied in, the old table is dropped and the new one takes its name. Only
 * the columns named in the copy survive.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_30_31_Impl : Migration(30, 31) {
  public override fun migrate(connection: SQLiteConnection) {
    // The new table declares only its primary key, with no foreign keys or indexes of its own.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_audiobooks` (`id` TEXT NOT NULL, `coverURL` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `actualSizeBytes` INTEGER, `mediaVersionHash` TEXT NOT NULL, `isStale` INTEGER NOT NULL DEFAULT 0, `displayAuthors` TEXT, `displayNarrators` TEXT, `durationMs` INTEGER, `abridged` INTEGER, `chapterized` INTEGER, `copyright` TEXT, `description` TEXT, `publisher` TEXT, `releasedOn` TEXT, `displayRuntime` TEXT, `subtitle` TEXT, `pelderaModifiedAt` INTEGER, `urlPath` TEXT, PRIMARY KEY(`id`))")
    // Columns are matched by position in the two lists, and any column of the old table left out
    // here is lost.
    connection.execSQL("INSERT INTO `_new_audiobooks` (`id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`pelderaModifiedAt`,`urlPath`) SELECT `id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`pelderaModifiedAt`,`urlPath` FROM `audiobooks`")
    // The drop must follow the copy, since the old table is the only source of the rows.
    connection.execSQL("DROP TABLE `audiobooks`")
    connection.execSQL("ALTER TABLE `_new_audiobooks` RENAME TO `audiobooks`")
  }
}
