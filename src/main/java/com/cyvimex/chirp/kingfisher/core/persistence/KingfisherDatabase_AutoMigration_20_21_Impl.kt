/*
 * Moves the schema from 20 to 21 by creating remote_feature_switches, keyed by name so each switch
 * name occurs at most once.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_20_21_Impl : Migration(20, 21) {
  public override fun migrate(connection: SQLiteConnection) {
    // Switches start disabled (0) unless a value is given.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `remote_feature_switches` (`name` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`name`))")
  }
}
