/*
 * Creates `listened_days` and `listened_day_events` for the step from 54 to 55. Each has an
 * autoincrement id and a unique index on `date`, so a second row with the same date in either
 * table is rejected. IF NOT EXISTS makes each statement a no-op when the table or index already
 * exists.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_54_55_Impl : Migration(54, 55) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listened_days` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `synced_at` INTEGER)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_listened_days_date` ON `listened_days` (`date`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listened_day_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, `inFlight` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_listened_day_events_date` ON `listened_day_events` (`date`)")
    }
}
