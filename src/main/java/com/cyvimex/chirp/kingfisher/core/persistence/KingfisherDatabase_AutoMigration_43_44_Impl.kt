package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CLASS_NAME_INCORRECTLY_FORMATTED") public class KingfisherDatabase_AutoMigration_43_44_Impl : Migration(43, 44) {
  public override fun migrate(connection: SQLiteConnection) {
    // One row per event type, so each AppsFlyer event is recorded at most once.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `appsflyer_events` (`eventType` TEXT NOT NULL, `dateRecorded` INTEGER NOT NULL, PRIMARY KEY(`eventType`))")
  }
}
