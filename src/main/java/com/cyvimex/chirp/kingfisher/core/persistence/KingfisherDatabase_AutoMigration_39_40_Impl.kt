/*
 * Moves the database from version 39 to 40 by creating audiobooks_fts, an FTS4 table with porter
 * stemming whose content comes from audiobooks. It indexes searchableTitle and searchableAuthors
 * but not id.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_39_40_Impl : Migration(39, 40) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `audiobooks_fts` USING FTS4(`id` TEXT NOT NULL, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT, tokenize=porter, content=`audiobooks`, notindexed=`id`)")
  }
}
