/*
 * Builds a database file by hand in the shape schema version 42 leaves it, with one config row and
 * one book, then opens it through KingfisherDatabase so that Room migrates it to version 59. The
 * test then checks that the old rows come through as the newer columns expect, and that full-text
 * search follows new writes. The raw SQLiteDatabase handle must be closed before
 * getDatabaseInstance opens the same file. The @After hook then clears and closes the instance so
 * that later tests do not inherit the migrated rows.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import java.net.URL
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner supplies an application Context and a working SQLite on the JVM, so real
 * database files are written and migrated.
 */
@RunWith(RobolectricTestRunner::class)
class KingfisherDatabaseMigrationTest {
    /**
     * Used both to find the database file by KingfisherDatabase.databaseName and to open the app's
     * instance on that same file.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The schema at version 42, as the create statements and migrations up to 42 leave it. */
    private val version42 = listOf(
        "CREATE TABLE `audiobooks` (`id` TEXT NOT NULL, `coverURL` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `actualSizeBytes` INTEGER, `mediaVersionHash` TEXT NOT NULL, `isStale` INTEGER NOT NULL DEFAULT 0, `displayAuthors` TEXT, `displayNarrators` TEXT, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT NOT NULL, `durationMs` INTEGER, `abridged` INTEGER, `chapterized` INTEGER, `copyright` TEXT, `description` TEXT, `publisher` TEXT, `releasedOn` TEXT, `displayRuntime` TEXT, `subtitle` TEXT, `mediaUpdatedAt` INTEGER, `urlPath` TEXT, `needsDownload` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
        "CREATE VIRTUAL TABLE `audiobooks_fts` USING FTS4(`id` TEXT NOT NULL, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT, tokenize=porter, content=`audiobooks`, notindexed=`id`)",
        "CREATE TABLE `audiobook_tracks` (`audiobookId` TEXT NOT NULL, `partNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `mediaUrl` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `offsetFromBookStartMs` INTEGER NOT NULL, `mediaVersionHash` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX `index_audiobook_tracks_audiobookId` ON `audiobook_tracks` (`audiobookId`)",
        "CREATE TABLE `audiobook_chapters` (`audiobookId` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `offsetFromBookStartMs` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX `index_audiobook_chapters_audiobookId` ON `audiobook_chapters` (`audiobookId`)",
        "CREATE TABLE `client_events` (`id` INTEGER NOT NULL, `payload` TEXT NOT NULL, `attempts` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `position_updates` (`audiobook_id` TEXT NOT NULL, `recorded_at` INTEGER NOT NULL, `overall_offset` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `reason` TEXT NOT NULL, `allow_unmarking_book_as_finished` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`audiobook_id`))",
        "CREATE TABLE `user_audiobook_positions` (`audiobookId` TEXT NOT NULL PRIMARY KEY, `recordedAt` INTEGER NOT NULL, `overallOffset` INTEGER NOT NULL)",
        "CREATE TABLE `user_audiobook_attributes` (`audiobookId` TEXT NOT NULL PRIMARY KEY, `archived` INTEGER NOT NULL, `finishedAt` INTEGER, `downloadedAt` INTEGER DEFAULT NULL, `playable` INTEGER NOT NULL DEFAULT 1, `bookReviewPromptSeenAt` INTEGER DEFAULT NULL, `createdAt` INTEGER DEFAULT NULL, `pelderaUserAudiobookId` TEXT DEFAULT NULL, `downloadStatus` TEXT NOT NULL DEFAULT 'NOT_DOWNLOADED', `redownloadPromptSeenAt` INTEGER DEFAULT NULL)",
        "CREATE TABLE `app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastServerMessageCheck` INTEGER, `firstAppReviewPrompt` INTEGER, `secondAppReviewPrompt` INTEGER, `lastAuthenticatedUserId` TEXT, `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT 0, `autoCleanDownloadsSettings` INTEGER NOT NULL DEFAULT 0, `autoArchiveSetting` INTEGER NOT NULL DEFAULT 0, `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT 1, `lastPromptForAutomaticDownloads` INTEGER DEFAULT NULL, `lastPromptForAutoArchive` INTEGER DEFAULT NULL, `hasBeenPromptedForDownloadCleaning` INTEGER NOT NULL DEFAULT 0, `librarySortOption` TEXT NOT NULL DEFAULT 'DEFAULT', `libraryFilterOption` TEXT NOT NULL DEFAULT 'ALL', `playerSpeed` REAL NOT NULL DEFAULT 1.0)",
        "CREATE TABLE `remote_feature_switches` (`name` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`name`))",
        "CREATE TABLE `bookmarks` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `recordedAt` INTEGER NOT NULL, `pelderaId` TEXT, PRIMARY KEY(`audiobookId`, `overallOffset`))",
        "CREATE INDEX `index_bookmarks_audiobookId` ON `bookmarks` (`audiobookId`)",
        "CREATE TABLE `bookmark_events` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER, `inFlight` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`audiobookId`, `overallOffset`))",
        "CREATE INDEX `index_bookmark_events_audiobookId` ON `bookmark_events` (`audiobookId`)",
        "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
        "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-42')",
        "INSERT INTO app_config (id, autoCleanDownloadsSettings) VALUES (1, 1)",
        "INSERT INTO audiobooks (id, coverURL, displayTitle, mediaVersionHash, searchableTitle, searchableAuthors, needsDownload) VALUES ('a', 'https://covers.example/a.jpg', 'Alpha', 'h-a', 'Alpha', '', 1)",
    )

    /**
     * Runs on the IO dispatcher because Room refuses queries on the main thread, which is the test
     * thread here.
     */
    @After
    fun closeDatabase() = runBlocking(Dispatchers.IO) {
        // Asks the holder for its instance, which after the test is the one the test opened, so
        // that the close below releases that file.
        val db = KingfisherDatabase.getDatabaseInstance(context)
        // Empties every table before closing, so the migrated rows of books and config do not leak
        // into tests that open the same file.
        KingfisherDatabase.clearAllTables(context)
        db.close()
    }

    @Test
    fun migratesVersion42To59KeepingItsData() = runBlocking(Dispatchers.IO) {
        // Creates the file outside Room so that Room later finds an existing database to migrate
        // rather than a new one to create. mkdirs is needed because the databases directory may
        // not exist yet. use closes this handle before Room opens the file.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(KingfisherDatabase.databaseName).apply { parentFile?.mkdirs() }, null).use { old ->
            version42.forEach(old::execSQL)
            // Sets SQLite's user_version, which Room reads as the file's schema version when
            // choosing which migrations to run.
            old.version = 42
        }

        // Opening the file through the holder is what starts the migration chain from 42, so every
        // assertion below sees the migrated schema.
        val db = KingfisherDatabase.getDatabaseInstance(context)
        // Confirms that the file now reports version 59, the end of the chain.
        assertEquals(59, KingfisherDatabase.getVersion(context))
        // 47→48 turns the old clean-downloads flag into a setting that 53→54 dates to the epoch.
        assertEquals(Instant.EPOCH, db.appConfigDao().getRemoveFinishedDownloadsEnabledAt())
        // 50→51 carries needsDownload over into shouldAutoDownload.
        assertEquals(listOf("a"), db.libraryDao().getBooksForAutoDownload().map { it.id })
        // The full-text triggers dropped before migrating are back afterwards.
        val b = AudiobookRecord(id = "b", coverURL = URL("https://covers.example/b.jpg"), displayTitle = "Beta", actualSizeBytes = null,
            mediaVersionHash = "h-b", isStale = false, shouldAutoDownload = false, displayAuthors = null, displayNarrators = null, durationMs = null)
        // Writes a new book after the migration, so the index below can only contain "Beta" if the
        // full-text triggers exist on the migrated audiobooks table.
        db.libraryDao().replaceOrCreateAll(listOf(AudiobookWithTracksAndChapters(b, emptyList(), emptyList())))
        // One match for "beta" shows that audiobooks_fts was updated from the content table by the
        // write above.
        assertEquals(1, db.libraryDao().countBooksMatchingSearch("beta"))
    }
}
