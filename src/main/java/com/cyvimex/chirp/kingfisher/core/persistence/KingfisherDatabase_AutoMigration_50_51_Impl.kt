/*
 * Rebuilds the audiobooks table for the step from version 50 to 51. Every row is copied into
 * `_new_audiobooks`, then the old table is dropped and the copy is renamed to `audiobooks`. After
 * that, the spec's onPostMigrate runs on the same connection.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class KingfisherDatabase_AutoMigration_50_51_Impl : Migration(50, 51) {
    private val callback: AutoMigrationSpec

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_audiobooks` (`id` TEXT NOT NULL, `coverURL` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `actualSizeBytes` INTEGER, `mediaVersionHash` TEXT NOT NULL, `isStale` INTEGER NOT NULL DEFAULT 0, `shouldAutoDownload` INTEGER NOT NULL DEFAULT 0, `displayAuthors` TEXT, `displayNarrators` TEXT, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT NOT NULL, `durationMs` INTEGER, `abridged` INTEGER, `chapterized` INTEGER, `copyright` TEXT, `description` TEXT, `publisher` TEXT, `releasedOn` TEXT, `displayRuntime` TEXT, `subtitle` TEXT, `mediaUpdatedAt` INTEGER, `urlPath` TEXT, PRIMARY KEY(`id`))")
        // Both column lists match by position, so the old `needsDownload` values land in
        // `shouldAutoDownload`. Any old column not named here is not carried over.
        connection.execSQL("INSERT INTO `_new_audiobooks` (`id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`shouldAutoDownload`,`displayAuthors`,`displayNarrators`,`searchableTitle`,`searchableAuthors`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath`) SELECT `id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`needsDownload`,`displayAuthors`,`displayNarrators`,`searchableTitle`,`searchableAuthors`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath` FROM `audiobooks`")
        connection.execSQL("DROP TABLE `audiobooks`")
        // The rename can only follow the drop, since the name `audiobooks` must be free first.
        // onPostMigrate below then sees the table under its final name.
        connection.execSQL("ALTER TABLE `_new_audiobooks` RENAME TO `audiobooks`")
        callback.onPostMigrate(connection)
    }

    init {
        callback = AutoMigrationSpec_50_51()
    }
}
