/*
 * Moves the database from version 49 to 50 by rebuilding client_events and then position_updates,
 * adding the columns inFlight and nextAttemptAfter to each. Each table is created, filled, dropped
 * and renamed in full before the next one starts.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_49_50_Impl : Migration(49, 50) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_client_events` (`payload` TEXT NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, `inFlight` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
    // Only payload, attempts and id are copied, so each existing event gets inFlight 0 and
    // nextAttemptAfter NULL from the column definitions.
    connection.execSQL("INSERT INTO `_new_client_events` (`payload`,`attempts`,`id`) SELECT `payload`,`attempts`,`id` FROM `client_events`")
    connection.execSQL("DROP TABLE `client_events`")
    connection.execSQL("ALTER TABLE `_new_client_events` RENAME TO `client_events`")
    // The primary key on audiobook_id allows at most one pending position row per audiobook.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_position_updates` (`audiobook_id` TEXT NOT NULL, `recorded_at` INTEGER NOT NULL, `overall_offset` INTEGER NOT NULL, `reason` TEXT NOT NULL, `allow_unmarking_book_as_finished` INTEGER NOT NULL DEFAULT 1, `attempts` INTEGER NOT NULL DEFAULT 0, `inFlight` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER, PRIMARY KEY(`audiobook_id`))")
    // inFlight and nextAttemptAfter are left out of the copy, so every existing row gets 0 and
    // NULL for them.
    connection.execSQL("INSERT INTO `_new_position_updates` (`audiobook_id`,`recorded_at`,`overall_offset`,`reason`,`allow_unmarking_book_as_finished`,`attempts`) SELECT `audiobook_id`,`recorded_at`,`overall_offset`,`reason`,`allow_unmarking_book_as_finished`,`attempts` FROM `position_updates`")
    connection.execSQL("DROP TABLE `position_updates`")
    connection.execSQL("ALTER TABLE `_new_position_updates` RENAME TO `position_updates`")
  }
}
