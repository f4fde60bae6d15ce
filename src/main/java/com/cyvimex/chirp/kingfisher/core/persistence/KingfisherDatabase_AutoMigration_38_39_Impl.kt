package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_38_39_Impl : Migration(38, 39) {
  private val callback: AutoMigrationSpec = AutoMigration_38_39_Spec()

  public override fun migrate(connection: SQLiteConnection) {
    // The FTS table is dropped first and is not recreated here. The 39 to 40 step creates it
    // again.
    SQLite.execSQL(connection, "DROP TABLE `audiobooks_fts`")
    // searchableTitle and searchableAuthors become NOT NULL. Any existing row with NULL in either
    // column makes the copy below fail.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_audiobooks` (`id` TEXT NOT NULL, `coverURL` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `actualSizeBytes` INTEGER, `mediaVersionHash` TEXT NOT NULL, `isStale` INTEGER NOT NULL DEFAULT 0, `displayAuthors` TEXT, `displayNarrators` TEXT, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT NOT NULL, `durationMs` INTEGER, `abridged` INTEGER, `chapterized` INTEGER, `copyright` TEXT, `description` TEXT, `publisher` TEXT, `releasedOn` TEXT, `displayRuntime` TEXT, `subtitle` TEXT, `mediaUpdatedAt` INTEGER, `urlPath` TEXT, PRIMARY KEY(`id`))")
    SQLite.execSQL(connection, "INSERT INTO `_new_audiobooks` (`id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`searchableTitle`,`searchableAuthors`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath`) SELECT `id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`searchableTitle`,`searchableAuthors`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath` FROM `audiobooks`")
    SQLite.execSQL(connection, "DROP TABLE `audiobooks`")
    SQLite.execSQL(connection, "ALTER TABLE `_new_audiobooks` RENAME TO `audiobooks`")
    // The spec hook runs after the rename, so it sees the final audiobooks table.
    callback.onPostMigrate(connection)
  }
}
