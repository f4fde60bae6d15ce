/*
 * Hand-written Room migrations, each an object covering one version step, which Room chains in
 * order when it opens an older database. Most only create tables or add columns; the others move
 * data in app_config and audiobooks. MIGRATION_23_24 makes sure app_config row id 1 exists, and
 * MIGRATION_47_48 and MIGRATION_52_53 then write only to that row. Each step expects the schema
 * the previous step left, so a table or column change must keep every later step's SQL valid.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cyvimex.chirp.ui.settings.LegacyBookFinishedSetting
import com.cyvimex.chirp.utils.normalizeForSearch

val MIGRATION_1_2 = object : Migration(1, 2) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL(
      "CREATE TABLE `client_events` (`id` INTEGER NOT NULL, `payload` TEXT NOT NULL, `attempts` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    )
  }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL(
      "CREATE TABLE `position_updates` (`audiobook_id` TEXT NOT NULL, `recorded_at` INTEGER NOT NULL, `overall_offset` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`audiobook_id`))",
    )
  }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL(
      """CREATE TABLE `user_audiobook_positions` (
    `audiobookId` TEXT NOT NULL PRIMARY KEY,
    `recordedAt` INTEGER NOT NULL,
    `overallOffset` INTEGER NOT NULL
)""",
    )
  }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL(
      """CREATE TABLE `user_audiobook_attributes` (
    `audiobookId` TEXT NOT NULL PRIMARY KEY,
    `archived` INTEGER NOT NULL
)""",
    )
  }
}

/**
 * SQLite's ALTER TABLE adds one column per statement, hence the two calls. Both columns are
 * nullable, so existing rows read NULL.
 */
val MIGRATION_5_6 = object : Migration(5, 6) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL(
      """ALTER TABLE `audiobooks`
ADD `displayAuthors` TEXT""",
    )
    db.execSQL(
      """ALTER TABLE `audiobooks`
ADD `displayNarrators` TEXT""",
    )
  }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `audiobooks`\nADD `durationMs` INTEGER")
  }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // An external-content FTS4 table over `audiobooks`: it keeps only the index and reads text
    // from `audiobooks` by rowid. It tokenizes with the porter stemmer and leaves `id` unindexed.
    // Nothing here inserts into it, so the index starts empty.
    db.execSQL(
      """CREATE VIRTUAL TABLE 
 `audiobooks_fts` USING FTS4(
    `id` TEXT NOT NULL,
    `displayTitle` TEXT NOT NULL, 
    `displayAuthors` TEXT, 
    tokenize=porter, 
    content=`audiobooks`, 
    notindexed=`id`
)""",
    )
  }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL(
      """ALTER TABLE `user_audiobook_attributes`
ADD `finishedAt` INTEGER""",
    )
  }
}

val MIGRATION_23_24 = object : Migration(23, 24) {
  override fun migrate(db: SupportSQLiteDatabase) {
    val values = ContentValues().apply {
      put("id", 1)
    }
    // IGNORE makes sure a row with id 1 exists, keeping one that was there before. A new row's
    // other columns take their defaults. Later steps update only `id = 1` and rely on that row.
    db.insert("app_config", SQLiteDatabase.CONFLICT_IGNORE, values)
  }
}

val MIGRATION_24_25 = object : Migration(24, 25) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL(
      "CREATE TABLE IF NOT EXISTS `remote_feature_switches` (`name` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`name`))",
    )
  }
}

val MIGRATION_37_38 = object : Migration(37, 38) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // Fill the searchable columns with normalized title and authors for every audiobook.
    val rows = mutableMapOf<String, Pair<String?, String?>>()
    // Reads every row before writing any, so the updates below never run while this cursor is open
    // over the same table.
    db.query("SELECT id, displayTitle, displayAuthors FROM audiobooks").use { cursor ->
      while (cursor.moveToNext()) {
        val idIdx = cursor.getColumnIndexOrThrow("id")
        val titleIdx = cursor.getColumnIndexOrThrow("displayTitle")
        val authorsIdx = cursor.getColumnIndexOrThrow("displayAuthors")
        if (cursor.isNull(idIdx)) continue
        val id = cursor.getString(idIdx)
        val title = if (cursor.isNull(titleIdx)) null else cursor.getString(titleIdx)
        val authors = if (cursor.isNull(authorsIdx)) null else cursor.getString(authorsIdx)
        rows[id] = title.normalizeForSearch() to authors.normalizeForSearch()
      }
    }
    for ((id, normalized) in rows) {
      val values = ContentValues().apply {
        put("searchableTitle", normalized.first)
        put("searchableAuthors", normalized.second)
      }
      // With CONFLICT_IGNORE, a row whose update breaks a constraint is skipped instead of failing
      // the migration, and the other rows still update.
      db.update("audiobooks", SQLiteDatabase.CONFLICT_IGNORE, values, "id = ?", arrayOf(id))
    }
  }
}

val MIGRATION_47_48 = object : Migration(47, 48) {
  override fun migrate(db: SupportSQLiteDatabase) {
    var autoArchiveSetting = false
    var autoCleanDownloadsSettings = false

    // There is no WHERE clause, so whatever row the query returns first is read. With no row, both
    // flags stay false.
    db.query("SELECT autoArchiveSetting, autoCleanDownloadsSettings FROM app_config").use { cursor ->
      if (cursor.moveToFirst()) {
        val autoArchiveIndex = cursor.getColumnIndexOrThrow("autoArchiveSetting")
        val autoCleanIndex = cursor.getColumnIndexOrThrow("autoCleanDownloadsSettings")

        // Convert integer (1/0) back to Boolean
        autoArchiveSetting = cursor.getInt(autoArchiveIndex) == 1
        // Only exactly 1 counts as true; 0 or any other stored value reads as false.
        autoCleanDownloadsSettings = cursor.getInt(autoCleanIndex) == 1
      }
    }

    // Archive wins when both flags are set. For example, archive=1 and clean=1 gives ARCHIVE, and
    // archive=0 and clean=1 gives REMOVE_DOWNLOAD. No row, or both flags 0, gives NONE.
    val newSettingValue = when {
      autoArchiveSetting -> LegacyBookFinishedSetting.ARCHIVE.value
      autoCleanDownloadsSettings -> LegacyBookFinishedSetting.REMOVE_DOWNLOAD.value
      else -> LegacyBookFinishedSetting.NONE.value
    }

    val contentValues = ContentValues().apply {
      put("onBookFinishedSetting", newSettingValue)
    }

    // Writes only row id 1. If that row is absent, the update changes nothing and no row is
    // created.
    db.update(
      table = "app_config",
      conflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE,
      values = contentValues,
      whereClause = "id = ?",
      whereArgs = arrayOf(1),
    )
  }
}

val MIGRATION_52_53 = object : Migration(52, 53) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // Existing installs have not yet synced after the stale books fix.
    val contentValues = ContentValues().apply {
      // false is written to SQLite as 0, replacing the 1 that every existing row got from the
      // DEFAULT added in the step from 51 to 52.
      put("hasSyncedAfterStaleBooksFix", false)
    }
    // Only row id 1 changes, the row MIGRATION_23_24 inserts when it is missing.
    db.update(
      table = "app_config",
      conflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE,
      values = contentValues,
      whereClause = "id = ?",
      whereArgs = arrayOf(1),
    )
  }
}

/**
 * Rebuilds app_config without `onBookFinishedSetting`. It first adds
 * `removeFinishedDownloadsEnabledAt` and sets it to 0 on rows whose setting is 1 or 2, then copies
 * the rows into temp_app_config, drops app_config and renames the copy. The UPDATE must run before
 * the copy, because the setting column it reads is gone afterwards.
 */
val MIGRATION_53_54 = object : Migration(53, 54) {
  // The INSERT has no column list, so it maps by position: the SELECT order must match
  // temp_app_config's declared column order one for one. Adding a column to one list but not the
  // other shifts the copied values or fails the insert. DROP must come before RENAME, since the
  // temp table cannot take a name still in use.
  override fun migrate(db: SupportSQLiteDatabase) {
    // 1. Add nullable field to track the date.
    db.execSQL(
      "ALTER TABLE app_config ADD COLUMN removeFinishedDownloadsEnabledAt INTEGER;",
    )

    // 2. Retroactively set the value for existing users whose onBookFinishedSetting is 1 or 2.
    db.execSQL(
      """
            UPDATE app_config
            SET removeFinishedDownloadsEnabledAt = 0
            WHERE onBookFinishedSetting IN (1, 2);
        """.trimIndent(),
    )

    // 3. Create the temp table
    db.execSQL(
      """CREATE TABLE IF NOT EXISTS temp_app_config (
  `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
  `lastServerMessageCheck` INTEGER,
  `firstAppReviewPrompt` INTEGER,
  `secondAppReviewPrompt` INTEGER, 
  `lastAuthenticatedUserId` TEXT, 
  `lastPromptForAutomaticDownloads` INTEGER, 
  `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT 0, 
  `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT 1, 
  `hasBeenPromptedForDownloadCleaning` INTEGER NOT NULL DEFAULT 0,
  `librarySortOption` TEXT NOT NULL DEFAULT 'DEFAULT',
  `libraryFilterOption` TEXT NOT NULL DEFAULT 'ALL', 
  `playerSpeed` REAL NOT NULL DEFAULT 1.0,
  `source` TEXT, 
  `themeMode` TEXT NOT NULL DEFAULT 'SYSTEM', 
  `hasSyncedAfterStaleBooksFix` INTEGER NOT NULL DEFAULT 1, 
  `removeFinishedDownloadsEnabledAt` INTEGER 
) """,
    )

    // 4. Copy all the data from app_config into temp_app_config.
    // Columns not listed here, such as `onBookFinishedSetting`, are left out of the new table.
    db.execSQL(
      """INSERT INTO temp_app_config
SELECT 
  `id`,
  `lastServerMessageCheck`,
  `firstAppReviewPrompt`,
  `secondAppReviewPrompt`,
  `lastAuthenticatedUserId`,
  `lastPromptForAutomaticDownloads`,
  `automaticDownloadsSetting`,
  `wifiOnlyDownloadSettings`,
  `hasBeenPromptedForDownloadCleaning`,
  `librarySortOption`,
  `libraryFilterOption`,
  `playerSpeed`,
  `source`,
  `themeMode`,
  `hasSyncedAfterStaleBooksFix`,
  `removeFinishedDownloadsEnabledAt`
FROM app_config""",
    )

    // 5. Drop the original app_config table
    db.execSQL("DROP TABLE app_config")

    // 6. Rename the temp table to app_config
    db.execSQL("ALTER TABLE temp_app_config RENAME TO app_config")
  }
}
