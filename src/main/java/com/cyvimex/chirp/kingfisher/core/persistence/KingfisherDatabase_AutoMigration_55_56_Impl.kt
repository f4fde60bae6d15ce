/*
 * Creates `listening_summary` for the step from 55 to 56. `id` is a plain integer primary key
 * without AUTOINCREMENT. Every other column is nullable, covering the remote_ and unprefixed
 * start/end text pairs plus `fetched_at`, so a row can be written with only its id.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_55_56_Impl : Migration(55, 56) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listening_summary` (`id` INTEGER NOT NULL, `remote_latest_day_start` TEXT, `remote_latest_day_end` TEXT, `remote_latest_week_start` TEXT, `remote_latest_week_end` TEXT, `remote_longest_day_start` TEXT, `remote_longest_day_end` TEXT, `remote_longest_week_start` TEXT, `remote_longest_week_end` TEXT, `latest_day_start` TEXT, `latest_day_end` TEXT, `latest_week_start` TEXT, `latest_week_end` TEXT, `longest_day_start` TEXT, `longest_day_end` TEXT, `longest_week_start` TEXT, `longest_week_end` TEXT, `fetched_at` INTEGER, PRIMARY KEY(`id`))")
    }
}
