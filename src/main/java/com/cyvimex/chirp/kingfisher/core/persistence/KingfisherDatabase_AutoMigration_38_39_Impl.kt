/*
 * Moves the database from version 38 to 39. It drops the audiobooks_fts table, then rebuilds
 * audiobooks so that searchableTitle and searchableAuthors become NOT NULL: it creates a new
 * table, copies every row by column name, drops the old table and renames the new one. The spec's
 * onPostMigrate runs last, on the finished table. The 39→40 migration creates audiobooks_fts
 * again.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_38_39_Impl : Migration(38, 39) {
  /**
   * The spec is created with the migration object, and its onPostMigrate is called once at the end
   * of migrate.
   */
  private val callback: AutoMigrationSpec = AutoMigration_38_39_Spec()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE `audiobooks_fts`")
    // Apart from isStale defaulting to 0, the columns have no defaults, so the copy below must
    // supply the NOT NULL fields itself.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_audiobooks` (`id` TEXT NOT NULL, `coverURL` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `actualSizeBytes` INTEGER, `mediaVersionHash` TEXT NOT NULL, `isStale` INTEGER NOT NULL DEFAULT 0, `displayAuthors` TEXT, `displayNarrators` TEXT, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT NOT NULL, `durationMs` INTEGER, `abridged` INTEGER, `chapterized` INTEGER, `copyright` TEXT, `description` TEXT, `publisher` TEXT, `releasedOn` TEXT, `displayRuntime` TEXT, `subtitle` TEXT, `mediaUpdatedAt` INTEGER, `urlPath` TEXT, PRIMARY KEY(`id`))")
    // Any row whose searchableTitle or searchableAuthors is still NULL from the 36→37 step breaks
    // the new NOT NULL rule, and the insert fails.
    connection.execSQL("INSERT INTO `_new_audiobooks` (`id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`searchableTitle`,`searchableAuthors`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath`) SELECT `id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`displayAuthors`,`displayNarrators`,`searchableTitle`,`searchableAuthors`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath` FROM `audiobooks`")
    connection.execSQL("DROP TABLE `audiobooks`")
    connection.execSQL("ALTER TABLE `_new_audiobooks` RENAME TO `audiobooks`")
    // This runs after the rename, so whatever the spec does sees audiobooks in its final layout.
    callback.onPostMigrate(connection)
  }
}
