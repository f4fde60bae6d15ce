/*
 * Implements the KingfisherDatabase Room database: it defines the SQLite schema at version 59,
 * builds that schema in a new file, checks an existing file against it, and hands out one lazily
 * built DAO for each of its 13 DAO interfaces. Room drives the delegate returned by
 * createOpenDelegate: createAllTables runs on a new file, onOpen runs on every open, and on an
 * upgrade onPreMigrate runs before the migrations, onPostMigrate after them, and onValidateSchema
 * checks the result. The audiobooks table is mirrored into the FTS4 table audiobooks_fts by four
 * triggers, and createInvalidationTracker links the two so observers of either see writes to
 * audiobooks. The methods that name tables all list the same 18 tables, so adding or removing a
 * table means editing createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker
 * and clearAllTables together.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.AppConfigDao_Impl
import com.cyvimex.chirp.appsflyer.AppsFlyerEventDao
import com.cyvimex.chirp.appsflyer.AppsFlyerEventDao_Impl
import com.cyvimex.chirp.kingfisher.ListenedDayDao
import com.cyvimex.chirp.kingfisher.ListenedDayDao_Impl
import com.cyvimex.chirp.kingfisher.ListenedDayEventDao
import com.cyvimex.chirp.kingfisher.ListenedDayEventDao_Impl
import com.cyvimex.chirp.kingfisher.ListeningSummaryDao
import com.cyvimex.chirp.kingfisher.ListeningSummaryDao_Impl
import com.cyvimex.chirp.kingfisher.PositionUpdateDao
import com.cyvimex.chirp.kingfisher.PositionUpdateDao_Impl
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao_Impl
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventDao
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventDao_Impl
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao_Impl
import com.cyvimex.chirp.tracking.ClientEventDao
import com.cyvimex.chirp.tracking.ClientEventDao_Impl
import kotlin.reflect.KClass

/**
 * Both suppressed warnings cover casts in the class body; the class itself holds no mutable state
 * beyond the lazy DAO holders below, and it relies on KingfisherDatabase for connection handling,
 * transactions and the invalidation tracker it builds here.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class KingfisherDatabase_Impl : KingfisherDatabase() {
  /**
   * Each DAO holder uses Kotlin's default lazy mode, which is synchronized, so the first caller of
   * libraryDao() builds the one LibraryDao_Impl and every later or concurrent caller gets that
   * same instance. Passing this gives the DAO the database it runs its queries on; nothing is
   * built until the matching accessor is first called.
   */
  private val _libraryDao: Lazy<LibraryDao> = lazy {
    LibraryDao_Impl(this)
  }

  private val _userDataDao: Lazy<UserDataDao> = lazy {
    UserDataDao_Impl(this)
  }

  /**
   * The ClientEventDao instance is built only on first use and then reused; it is the DAO whose
   * converters are registered under ClientEventDao in getRequiredTypeConverterClasses.
   */
  private val _clientEventDao: Lazy<ClientEventDao> = lazy {
    ClientEventDao_Impl(this)
  }

  private val _listenedDayDao: Lazy<ListenedDayDao> = lazy {
    ListenedDayDao_Impl(this)
  }

  private val _listenedDayEventDao: Lazy<ListenedDayEventDao> = lazy {
    ListenedDayEventDao_Impl(this)
  }

  /**
   * The ListeningSummaryDao implementation is built on first call to listeningSummaryDao(); the
   * listening_summary table it is paired with by name has a plain integer key that callers must
   * supply.
   */
  private val _listeningSummaryDao: Lazy<ListeningSummaryDao> = lazy {
    ListeningSummaryDao_Impl(this)
  }

  private val _positionUpdateDao: Lazy<PositionUpdateDao> = lazy {
    PositionUpdateDao_Impl(this)
  }

  /**
   * Built once on first call to appConfigDao(); note that its required converters are read through
   * a property at the registration below, unlike the other DAO classes.
   */
  private val _appConfigDao: Lazy<AppConfigDao> = lazy {
    AppConfigDao_Impl(this)
  }

  private val _remoteFeatureSwitchDao: Lazy<RemoteFeatureSwitchDao> = lazy {
    RemoteFeatureSwitchDao_Impl(this)
  }

  /**
   * BookmarkDao and BookmarkEventDao are separate lazy holders, so using one does not build the
   * other.
   */
  private val _bookmarkDao: Lazy<BookmarkDao> = lazy {
    BookmarkDao_Impl(this)
  }

  private val _bookmarkEventDao: Lazy<BookmarkEventDao> = lazy {
    BookmarkEventDao_Impl(this)
  }

  private val _appsFlyerEventDao: Lazy<AppsFlyerEventDao> = lazy {
    AppsFlyerEventDao_Impl(this)
  }

  /**
   * TagDao is the last holder; a new DAO needs a holder here, an accessor at the end of the class
   * and an entry in getRequiredTypeConverterClasses.
   */
  private val _tagDao: Lazy<TagDao> = lazy {
    TagDao_Impl(this)
  }

  /**
   * Room asks for this delegate when it opens the database; the delegate owns every schema-level
   * step, while the class body owns DAO creation.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first number is the schema version this code expects, 59, and the first string is the
    // identity value written into room_master_table by createAllTables, so the two literals must
    // change together. Room compares the stored identity with the one given here when it opens a
    // file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(59,
        "324ca57d3fe0bb914a3406fdf56b970b", "4ce16a931e188407e75ab0d49e19f0c9") {
      // Runs only when the file has no schema yet, and after Room drops everything during a
      // destructive migration. Every statement uses IF NOT EXISTS, so running it on a partly built
      // file adds the missing objects and leaves existing ones unchanged.
      public override fun createAllTables(connection: SQLiteConnection) {
        // audiobooks has a TEXT primary key, so SQLite still keeps a hidden integer rowid for each
        // row; the FTS triggers below key on that rowid, not on id. Columns declared with DEFAULT
        // must keep the same default text in onValidateSchema, for example isStale DEFAULT 0 there
        // written as "0".
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audiobooks` (`id` TEXT NOT NULL, `coverURL` TEXT NOT NULL, `displayTitle` TEXT NOT NULL, `actualSizeBytes` INTEGER, `mediaVersionHash` TEXT NOT NULL, `isStale` INTEGER NOT NULL DEFAULT 0, `shouldAutoDownload` INTEGER NOT NULL DEFAULT 0, `displayAuthors` TEXT, `displayNarrators` TEXT, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT NOT NULL, `durationMs` INTEGER, `abridged` INTEGER, `chapterized` INTEGER, `copyright` TEXT, `description` TEXT, `publisher` TEXT, `releasedOn` TEXT, `displayRuntime` TEXT, `subtitle` TEXT, `mediaUpdatedAt` INTEGER, `urlPath` TEXT, `seriesName` TEXT, `seriesNumber` INTEGER, `seriesId` INTEGER, `seriesSlug` TEXT, PRIMARY KEY(`id`))")
        // content=`audiobooks` makes this an external-content FTS4 table that stores only the
        // search index and reads column text from audiobooks by rowid. notindexed=`id` keeps id
        // out of the index so it can be returned but not matched, and tokenize=porter stems terms,
        // so a search for "running" also matches "run".
        connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `audiobooks_fts` USING FTS4(`id` TEXT NOT NULL, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT, tokenize=porter, content=`audiobooks`, notindexed=`id`)")
        // The four triggers keep the index equal to the audiobooks rows. For an update of the row
        // with rowid 7, this BEFORE UPDATE trigger removes docid 7 while the old text is still
        // readable, and the AFTER UPDATE trigger then inserts docid 7 with the new searchableTitle
        // and searchableAuthors.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_BEFORE_UPDATE BEFORE UPDATE ON `audiobooks` BEGIN DELETE FROM `audiobooks_fts` WHERE `docid`=OLD.`rowid`; END")
        // A deleted audiobooks row loses its index entry before the row disappears, so matches
        // never point at a missing rowid.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_BEFORE_DELETE BEFORE DELETE ON `audiobooks` BEGIN DELETE FROM `audiobooks_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_AFTER_UPDATE AFTER UPDATE ON `audiobooks` BEGIN INSERT INTO `audiobooks_fts`(`docid`, `id`, `searchableTitle`, `searchableAuthors`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`searchableTitle`, NEW.`searchableAuthors`); END")
        // New audiobooks rows get an index entry under the same docid as their rowid, which is
        // what lets a MATCH query on audiobooks_fts be joined back to audiobooks.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_AFTER_INSERT AFTER INSERT ON `audiobooks` BEGIN INSERT INTO `audiobooks_fts`(`docid`, `id`, `searchableTitle`, `searchableAuthors`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`searchableTitle`, NEW.`searchableAuthors`); END")
        // id has no NOT NULL, so inserting a row with a null id makes SQLite assign the next
        // AUTOINCREMENT value. ON DELETE CASCADE removes a book's tracks when the book row is
        // deleted, but only on connections where foreign keys are switched on, as onOpen does.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_tracks` (`audiobookId` TEXT NOT NULL, `partNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `mediaUrl` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `offsetFromBookStartMs` INTEGER NOT NULL, `mediaVersionHash` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The index on audiobookId lets lookups by book, and the child scan SQLite does for each
        // cascading delete from audiobooks, avoid a full scan of audiobook_tracks.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobook_tracks_audiobookId` ON `audiobook_tracks` (`audiobookId`)")
        // Chapters follow the same pattern as tracks: nullable AUTOINCREMENT id, a cascading
        // foreign key to audiobooks and an index on audiobookId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_chapters` (`audiobookId` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `offsetFromBookStartMs` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobook_chapters_audiobookId` ON `audiobook_chapters` (`audiobookId`)")
        // attempts, inFlight and nextAttemptAfter also appear in position_updates,
        // listened_day_events and bookmark_events, each with the same 0 defaults and a nullable
        // nextAttemptAfter. Unlike the tracks table, id here is declared NOT NULL, which
        // onValidateSchema mirrors with notNull true.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `client_events` (`payload` TEXT NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, `inFlight` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // audiobook_id is the whole primary key, so the table holds at most one row per book; a
        // second insert for the same book conflicts, and the DAO's conflict strategy decides
        // whether it replaces or fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `position_updates` (`audiobook_id` TEXT NOT NULL, `recorded_at` INTEGER NOT NULL, `overall_offset` INTEGER NOT NULL, `reason` TEXT NOT NULL, `allow_unmarking_book_as_finished` INTEGER NOT NULL DEFAULT 1, `attempts` INTEGER NOT NULL DEFAULT 0, `inFlight` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER, PRIMARY KEY(`audiobook_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listened_days` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `synced_at` INTEGER)")
        // The unique index limits listened_days to one row per date value; inserting the same date
        // twice raises a constraint error unless the statement handles the conflict.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_listened_days_date` ON `listened_days` (`date`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listened_day_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `attempts` INTEGER NOT NULL DEFAULT 0, `inFlight` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER)")
        // listened_day_events has its own unique date index, so each date can have at most one
        // pending event row independent of listened_days.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_listened_day_events_date` ON `listened_day_events` (`date`)")
        // id is a plain INTEGER primary key without AUTOINCREMENT, so the caller chooses the key;
        // all other columns are nullable, so a row can exist before any summary values are known.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listening_summary` (`id` INTEGER NOT NULL, `remote_latest_day_start` TEXT, `remote_latest_day_end` TEXT, `remote_latest_week_start` TEXT, `remote_latest_week_end` TEXT, `remote_longest_day_start` TEXT, `remote_longest_day_end` TEXT, `remote_longest_week_start` TEXT, `remote_longest_week_end` TEXT, `latest_day_start` TEXT, `latest_day_end` TEXT, `latest_week_start` TEXT, `latest_week_end` TEXT, `longest_day_start` TEXT, `longest_day_end` TEXT, `longest_week_start` TEXT, `longest_week_end` TEXT, `fetched_at` INTEGER, PRIMARY KEY(`id`))")
        // One position row per book, keyed by audiobookId; there is no foreign key to audiobooks,
        // so deleting a book leaves its position row in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_audiobook_positions` (`audiobookId` TEXT NOT NULL, `recordedAt` INTEGER NOT NULL, `overallOffset` INTEGER NOT NULL, PRIMARY KEY(`audiobookId`))")
        // archived has no default and must be given on insert, while playable defaults to 1 and
        // downloadStatus to the text NOT_DOWNLOADED; the quotes are part of the default and appear
        // again in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_audiobook_attributes` (`audiobookId` TEXT NOT NULL, `archived` INTEGER NOT NULL, `playable` INTEGER NOT NULL DEFAULT 1, `finishedAt` INTEGER, `downloadedAt` INTEGER, `createdAt` INTEGER, `bookReviewPromptSeenAt` INTEGER, `redownloadPromptSeenAt` INTEGER, `pelderaUserAudiobookId` TEXT, `downloadStatus` TEXT NOT NULL DEFAULT 'NOT_DOWNLOADED', PRIMARY KEY(`audiobookId`))")
        // Every NOT NULL column here has a default, so a row can be inserted with only nullable
        // values supplied; the defaults include REAL 1.0 for playerSpeed and quoted text for the
        // option and theme columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastServerMessageCheck` INTEGER, `firstAppReviewPrompt` INTEGER, `secondAppReviewPrompt` INTEGER, `lastAuthenticatedUserId` TEXT, `lastPromptForAutomaticDownloads` INTEGER, `automaticDownloadsSetting` INTEGER NOT NULL DEFAULT 0, `wifiOnlyDownloadSettings` INTEGER NOT NULL DEFAULT 1, `hasBeenPromptedForDownloadCleaning` INTEGER NOT NULL DEFAULT 0, `librarySortOption` TEXT NOT NULL DEFAULT 'DEFAULT', `libraryFilterOption` TEXT NOT NULL DEFAULT 'ALL', `playerSpeed` REAL NOT NULL DEFAULT 1.0, `source` TEXT, `themeMode` TEXT NOT NULL DEFAULT 'SYSTEM', `hasSyncedAfterStaleBooksFix` INTEGER NOT NULL DEFAULT 1, `removeFinishedDownloadsEnabledAt` INTEGER)")
        // Keyed by name, so each switch appears at most once; enabled defaults to 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `remote_feature_switches` (`name` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`name`))")
        // The composite key (audiobookId, overallOffset) allows many bookmarks per book but only
        // one at a given offset; the column order of this key is checked by the primary key
        // positions 1 and 2 in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `recordedAt` INTEGER NOT NULL, `pelderaId` TEXT, PRIMARY KEY(`audiobookId`, `overallOffset`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmarks_audiobookId` ON `bookmarks` (`audiobookId`)")
        // bookmark_events uses the same composite key as bookmarks, so each bookmark position has
        // at most one event row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_events` (`audiobookId` TEXT NOT NULL, `overallOffset` INTEGER NOT NULL, `inFlight` INTEGER NOT NULL DEFAULT 0, `attempts` INTEGER NOT NULL DEFAULT 0, `nextAttemptAfter` INTEGER, PRIMARY KEY(`audiobookId`, `overallOffset`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmark_events_audiobookId` ON `bookmark_events` (`audiobookId`)")
        // eventType is the primary key, so each event type has at most one row with one
        // dateRecorded.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `appsflyer_events` (`eventType` TEXT NOT NULL, `dateRecorded` INTEGER NOT NULL, PRIMARY KEY(`eventType`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` TEXT NOT NULL, `displayName` TEXT NOT NULL, `slug` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Rows link audiobooks to tags, and the composite key stops the same pair being stored
        // twice. Both foreign keys cascade, so deleting tag t1 removes every row whose tagId is
        // t1, and deleting a book removes all of its tag links.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_tags` (`audiobookId` TEXT NOT NULL, `tagId` TEXT NOT NULL, PRIMARY KEY(`audiobookId`, `tagId`), FOREIGN KEY(`audiobookId`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagId`) REFERENCES `tags`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Room reads the identity from this table to decide whether the file matches the schema;
        // it is not one of the 18 application tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row; running
        // this again overwrites that row rather than adding another.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '324ca57d3fe0bb914a3406fdf56b970b')")
      }

      // Drops the 18 application tables but not room_master_table; SQLite removes the audiobooks
      // triggers along with the audiobooks table, so they need no separate DROP statements.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `audiobooks`")
        // audiobooks_fts is dropped after audiobooks; as a virtual table it is dropped with the
        // same DROP TABLE form as the other tables.
        connection.execSQL("DROP TABLE IF EXISTS `audiobooks_fts`")
        connection.execSQL("DROP TABLE IF EXISTS `audiobook_tracks`")
        connection.execSQL("DROP TABLE IF EXISTS `audiobook_chapters`")
        connection.execSQL("DROP TABLE IF EXISTS `client_events`")
        connection.execSQL("DROP TABLE IF EXISTS `position_updates`")
        connection.execSQL("DROP TABLE IF EXISTS `listened_days`")
        connection.execSQL("DROP TABLE IF EXISTS `listened_day_events`")
        connection.execSQL("DROP TABLE IF EXISTS `listening_summary`")
        connection.execSQL("DROP TABLE IF EXISTS `user_audiobook_positions`")
        connection.execSQL("DROP TABLE IF EXISTS `user_audiobook_attributes`")
        connection.execSQL("DROP TABLE IF EXISTS `app_config`")
        connection.execSQL("DROP TABLE IF EXISTS `remote_feature_switches`")
        connection.execSQL("DROP TABLE IF EXISTS `bookmarks`")
        connection.execSQL("DROP TABLE IF EXISTS `bookmark_events`")
        connection.execSQL("DROP TABLE IF EXISTS `appsflyer_events`")
        connection.execSQL("DROP TABLE IF EXISTS `tags`")
        // audiobook_tags is dropped last even though it references audiobooks and tags; dropping a
        // parent first does not fail here because the drops run as part of Room's schema reset.
        connection.execSQL("DROP TABLE IF EXISTS `audiobook_tags`")
      }

      // Runs each time a connection is opened, after creation or migration has finished.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker on this connection so that writes to the tracked
        // tables are recorded and observers of those tables are notified.
        internalInitInvalidationTracker(connection)
      }

      // Removes the FTS content sync triggers before any migration runs, so migration statements
      // that rewrite or copy audiobooks do not fire triggers written for an older layout;
      // onPostMigrate puts them back.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Recreates the FTS content sync triggers dropped before migrating.
      public override fun onPostMigrate(connection: SQLiteConnection) {
        // These four statements repeat the trigger statements in createAllTables word for word, so
        // a migrated file ends with the same triggers as a newly built one; IF NOT EXISTS leaves
        // any trigger that survived unchanged.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_BEFORE_UPDATE BEFORE UPDATE ON `audiobooks` BEGIN DELETE FROM `audiobooks_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_BEFORE_DELETE BEFORE DELETE ON `audiobooks` BEGIN DELETE FROM `audiobooks_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_AFTER_UPDATE AFTER UPDATE ON `audiobooks` BEGIN INSERT INTO `audiobooks_fts`(`docid`, `id`, `searchableTitle`, `searchableAuthors`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`searchableTitle`, NEW.`searchableAuthors`); END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_audiobooks_fts_AFTER_INSERT AFTER INSERT ON `audiobooks` BEGIN INSERT INTO `audiobooks_fts`(`docid`, `id`, `searchableTitle`, `searchableAuthors`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`searchableTitle`, NEW.`searchableAuthors`); END")
      }

      // Builds the expected description of each table, reads the actual description from the file
      // with TableInfo.read or FtsTableInfo.read, and returns a failure for the first table that
      // differs, with both descriptions in the message. Tables are checked in the same order as in
      // createAllTables, so a file with several differences reports only audiobooks-side problems
      // first.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // The map key is the column name and the value repeats it; TableInfo compares columns by
        // this map, so the insertion order of put calls does not matter.
        val _columnsAudiobooks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, declared type, notNull, primary key position and default
        // value text; position 1 marks id as the first and only primary key column, while 0 means
        // the column is not in the key.
        _columnsAudiobooks.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("coverURL", TableInfo.Column("coverURL", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("displayTitle", TableInfo.Column("displayTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("actualSizeBytes", TableInfo.Column("actualSizeBytes", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("mediaVersionHash", TableInfo.Column("mediaVersionHash", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default "0" must match the DEFAULT 0 written in createAllTables; a column whose
        // stored default text differs, for example after a migration that wrote DEFAULT false, can
        // fail this check.
        _columnsAudiobooks.put("isStale", TableInfo.Column("isStale", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("shouldAutoDownload", TableInfo.Column("shouldAutoDownload",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("displayAuthors", TableInfo.Column("displayAuthors", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("displayNarrators", TableInfo.Column("displayNarrators", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("searchableTitle", TableInfo.Column("searchableTitle", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("searchableAuthors", TableInfo.Column("searchableAuthors", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("durationMs", TableInfo.Column("durationMs", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("abridged", TableInfo.Column("abridged", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("chapterized", TableInfo.Column("chapterized", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("copyright", TableInfo.Column("copyright", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("publisher", TableInfo.Column("publisher", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("releasedOn", TableInfo.Column("releasedOn", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("displayRuntime", TableInfo.Column("displayRuntime", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("subtitle", TableInfo.Column("subtitle", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("mediaUpdatedAt", TableInfo.Column("mediaUpdatedAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("urlPath", TableInfo.Column("urlPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("seriesName", TableInfo.Column("seriesName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("seriesNumber", TableInfo.Column("seriesNumber", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("seriesId", TableInfo.Column("seriesId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobooks.put("seriesSlug", TableInfo.Column("seriesSlug", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // audiobooks declares no foreign keys and no indices, so both expected sets are empty and
        // the file must have none for the check to pass.
        val _foreignKeysAudiobooks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudiobooks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudiobooks: TableInfo = TableInfo("audiobooks", _columnsAudiobooks,
            _foreignKeysAudiobooks, _indicesAudiobooks)
        // Reads the live column, foreign key and index definitions of audiobooks from the open
        // connection.
        val _existingAudiobooks: TableInfo = TableInfo.read(connection, "audiobooks")
        // A mismatch in name, columns, foreign keys or indices returns at once, so the later
        // tables are not checked in that call.
        if (!_infoAudiobooks.equals(_existingAudiobooks)) {
          return ValidationResult(false, """
              |audiobooks(com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecord).
              | Expected:
              |${_infoAudiobooks}
              | Found:
              |${_existingAudiobooks}
              """.trimMargin())
        }
        // The FTS check compares the set of column names and the options parsed from the create
        // statement, not TableInfo columns.
        val _name_1: MutableSet<String> = mutableSetOf("id", "searchableTitle", "searchableAuthors")
        // This statement text must stay identical to the one in createAllTables; changing the
        // tokenizer, content table or notindexed option in one place only makes existing files
        // fail this check.
        val _info_1: FtsTableInfo = FtsTableInfo("audiobooks_fts", _name_1, """CREATE VIRTUAL TABLE IF NOT EXISTS `audiobooks_fts` USING FTS4(`id` TEXT NOT NULL, `searchableTitle` TEXT NOT NULL, `searchableAuthors` TEXT, tokenize=porter, content=`audiobooks`, notindexed=`id`)""")
        val _existing_1: FtsTableInfo = FtsTableInfo.read(connection, "audiobooks_fts")
        if (!_info_1.equals(_existing_1)) {
          return ValidationResult(false, """
              |audiobooks_fts(com.cyvimex.chirp.kingfisher.core.persistence.AudiobookRecordFTS).
              | Expected:
              |${_info_1}
              | Found:
              |${_existing_1}
              """.trimMargin())
        }
        val _columnsAudiobookTracks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAudiobookTracks.put("audiobookId", TableInfo.Column("audiobookId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookTracks.put("partNumber", TableInfo.Column("partNumber", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookTracks.put("chapterNumber", TableInfo.Column("chapterNumber", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookTracks.put("mediaUrl", TableInfo.Column("mediaUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookTracks.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookTracks.put("offsetFromBookStartMs", TableInfo.Column("offsetFromBookStartMs",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookTracks.put("mediaVersionHash", TableInfo.Column("mediaVersionHash", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // id is expected with notNull false and primary key position 1, matching the AUTOINCREMENT
        // id in createAllTables that lacks NOT NULL.
        _columnsAudiobookTracks.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudiobookTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the referenced columns, so this entry reads as audiobookId
        // referencing audiobooks.id with CASCADE on delete and NO ACTION on update.
        _foreignKeysAudiobookTracks.add(TableInfo.ForeignKey("audiobooks", "CASCADE", "NO ACTION",
            listOf("audiobookId"), listOf("id")))
        val _indicesAudiobookTracks: MutableSet<TableInfo.Index> = mutableSetOf()
        // The Index arguments are the index name, whether it is unique, its columns and their sort
        // orders; false matches the plain CREATE INDEX for this table.
        _indicesAudiobookTracks.add(TableInfo.Index("index_audiobook_tracks_audiobookId", false,
            listOf("audiobookId"), listOf("ASC")))
        val _infoAudiobookTracks: TableInfo = TableInfo("audiobook_tracks",
            _columnsAudiobookTracks, _foreignKeysAudiobookTracks, _indicesAudiobookTracks)
        val _existingAudiobookTracks: TableInfo = TableInfo.read(connection, "audiobook_tracks")
        if (!_infoAudiobookTracks.equals(_existingAudiobookTracks)) {
          return ValidationResult(false, """
              |audiobook_tracks(com.cyvimex.chirp.kingfisher.core.persistence.AudiobookTrackRecord).
              | Expected:
              |${_infoAudiobookTracks}
              | Found:
              |${_existingAudiobookTracks}
              """.trimMargin())
        }
        val _columnsAudiobookChapters: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAudiobookChapters.put("audiobookId", TableInfo.Column("audiobookId", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookChapters.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookChapters.put("offsetFromBookStartMs", TableInfo.Column("offsetFromBookStartMs",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudiobookChapters.put("displayName", TableInfo.Column("displayName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // Same nullable AUTOINCREMENT id as in audiobook_tracks, with primary key position 1.
        _columnsAudiobookChapters.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudiobookChapters: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAudiobookChapters.add(TableInfo.ForeignKey("audiobooks", "CASCADE", "NO ACTION",
            listOf("audiobookId"), listOf("id")))
        val _indicesAudiobookChapters: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAudiobookChapters.add(TableInfo.Index("index_audiobook_chapters_audiobookId", false,
            listOf("audiobookId"), listOf("ASC")))
        val _infoAudiobookChapters: TableInfo = TableInfo("audiobook_chapters",
            _columnsAudiobookChapters, _foreignKeysAudiobookChapters, _indicesAudiobookChapters)
        val _existingAudiobookChapters: TableInfo = TableInfo.read(connection, "audiobook_chapters")
        if (!_infoAudiobookChapters.equals(_existingAudiobookChapters)) {
          return ValidationResult(false, """
              |audiobook_chapters(com.cyvimex.chirp.kingfisher.core.persistence.AudiobookChapterRecord).
              | Expected:
              |${_infoAudiobookChapters}
              | Found:
              |${_existingAudiobookChapters}
              """.trimMargin())
        }
        val _columnsClientEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsClientEvents.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClientEvents.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClientEvents.put("inFlight", TableInfo.Column("inFlight", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsClientEvents.put("nextAttemptAfter", TableInfo.Column("nextAttemptAfter", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // client_events differs from the tracks and chapters tables here: its id is expected NOT
        // NULL, as declared in createAllTables.
        _columnsClientEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysClientEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesClientEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoClientEvents: TableInfo = TableInfo("client_events", _columnsClientEvents,
            _foreignKeysClientEvents, _indicesClientEvents)
        val _existingClientEvents: TableInfo = TableInfo.read(connection, "client_events")
        if (!_infoClientEvents.equals(_existingClientEvents)) {
          return ValidationResult(false, """
              |client_events(com.cyvimex.chirp.tracking.ClientEvent).
              | Expected:
              |${_infoClientEvents}
              | Found:
              |${_existingClientEvents}
              """.trimMargin())
        }
        val _columnsPositionUpdates: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The snake_case column names of this table must be kept in both places; a column renamed
        // to camelCase in the create statement alone fails this check.
        _columnsPositionUpdates.put("audiobook_id", TableInfo.Column("audiobook_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPositionUpdates.put("recorded_at", TableInfo.Column("recorded_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPositionUpdates.put("overall_offset", TableInfo.Column("overall_offset", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPositionUpdates.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default "1" matches DEFAULT 1 in createAllTables for
        // allow_unmarking_book_as_finished.
        _columnsPositionUpdates.put("allow_unmarking_book_as_finished",
            TableInfo.Column("allow_unmarking_book_as_finished", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPositionUpdates.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPositionUpdates.put("inFlight", TableInfo.Column("inFlight", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPositionUpdates.put("nextAttemptAfter", TableInfo.Column("nextAttemptAfter",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPositionUpdates: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPositionUpdates: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPositionUpdates: TableInfo = TableInfo("position_updates", _columnsPositionUpdates,
            _foreignKeysPositionUpdates, _indicesPositionUpdates)
        val _existingPositionUpdates: TableInfo = TableInfo.read(connection, "position_updates")
        if (!_infoPositionUpdates.equals(_existingPositionUpdates)) {
          return ValidationResult(false, """
              |position_updates(com.cyvimex.chirp.kingfisher.PositionUpdate).
              | Expected:
              |${_infoPositionUpdates}
              | Found:
              |${_existingPositionUpdates}
              """.trimMargin())
        }
        val _columnsListenedDays: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsListenedDays.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenedDays.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenedDays.put("synced_at", TableInfo.Column("synced_at", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListenedDays: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenedDays: MutableSet<TableInfo.Index> = mutableSetOf()
        // true marks the index as unique, matching the CREATE UNIQUE INDEX on date; a plain index
        // there would fail this comparison.
        _indicesListenedDays.add(TableInfo.Index("index_listened_days_date", true, listOf("date"),
            listOf("ASC")))
        val _infoListenedDays: TableInfo = TableInfo("listened_days", _columnsListenedDays,
            _foreignKeysListenedDays, _indicesListenedDays)
        val _existingListenedDays: TableInfo = TableInfo.read(connection, "listened_days")
        if (!_infoListenedDays.equals(_existingListenedDays)) {
          return ValidationResult(false, """
              |listened_days(com.cyvimex.chirp.kingfisher.ListenedDay).
              | Expected:
              |${_infoListenedDays}
              | Found:
              |${_existingListenedDays}
              """.trimMargin())
        }
        val _columnsListenedDayEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsListenedDayEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenedDayEvents.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenedDayEvents.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsListenedDayEvents.put("inFlight", TableInfo.Column("inFlight", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsListenedDayEvents.put("nextAttemptAfter", TableInfo.Column("nextAttemptAfter",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListenedDayEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenedDayEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        // The unique date index of listened_day_events is checked separately from the one on
        // listened_days.
        _indicesListenedDayEvents.add(TableInfo.Index("index_listened_day_events_date", true,
            listOf("date"), listOf("ASC")))
        val _infoListenedDayEvents: TableInfo = TableInfo("listened_day_events",
            _columnsListenedDayEvents, _foreignKeysListenedDayEvents, _indicesListenedDayEvents)
        val _existingListenedDayEvents: TableInfo = TableInfo.read(connection, "listened_day_events")
        if (!_infoListenedDayEvents.equals(_existingListenedDayEvents)) {
          return ValidationResult(false, """
              |listened_day_events(com.cyvimex.chirp.kingfisher.ListenedDayEvent).
              | Expected:
              |${_infoListenedDayEvents}
              | Found:
              |${_existingListenedDayEvents}
              """.trimMargin())
        }
        val _columnsListeningSummary: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is expected NOT NULL and as primary key position 1, which matches the INTEGER NOT
        // NULL PRIMARY KEY declared for listening_summary.
        _columnsListeningSummary.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // All sixteen range columns and fetched_at are expected nullable TEXT or INTEGER with no
        // default.
        _columnsListeningSummary.put("remote_latest_day_start",
            TableInfo.Column("remote_latest_day_start", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("remote_latest_day_end", TableInfo.Column("remote_latest_day_end",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("remote_latest_week_start",
            TableInfo.Column("remote_latest_week_start", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("remote_latest_week_end",
            TableInfo.Column("remote_latest_week_end", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("remote_longest_day_start",
            TableInfo.Column("remote_longest_day_start", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("remote_longest_day_end",
            TableInfo.Column("remote_longest_day_end", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("remote_longest_week_start",
            TableInfo.Column("remote_longest_week_start", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("remote_longest_week_end",
            TableInfo.Column("remote_longest_week_end", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("latest_day_start", TableInfo.Column("latest_day_start", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("latest_day_end", TableInfo.Column("latest_day_end", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("latest_week_start", TableInfo.Column("latest_week_start",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("latest_week_end", TableInfo.Column("latest_week_end", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("longest_day_start", TableInfo.Column("longest_day_start",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("longest_day_end", TableInfo.Column("longest_day_end", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("longest_week_start", TableInfo.Column("longest_week_start",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("longest_week_end", TableInfo.Column("longest_week_end", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListeningSummary.put("fetched_at", TableInfo.Column("fetched_at", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListeningSummary: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListeningSummary: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListeningSummary: TableInfo = TableInfo("listening_summary",
            _columnsListeningSummary, _foreignKeysListeningSummary, _indicesListeningSummary)
        val _existingListeningSummary: TableInfo = TableInfo.read(connection, "listening_summary")
        if (!_infoListeningSummary.equals(_existingListeningSummary)) {
          return ValidationResult(false, """
              |listening_summary(com.cyvimex.chirp.kingfisher.ListeningSummaryRecord).
              | Expected:
              |${_infoListeningSummary}
              | Found:
              |${_existingListeningSummary}
              """.trimMargin())
        }
        val _columnsUserAudiobookPositions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserAudiobookPositions.put("audiobookId", TableInfo.Column("audiobookId", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookPositions.put("recordedAt", TableInfo.Column("recordedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookPositions.put("overallOffset", TableInfo.Column("overallOffset",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserAudiobookPositions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserAudiobookPositions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserAudiobookPositions: TableInfo = TableInfo("user_audiobook_positions",
            _columnsUserAudiobookPositions, _foreignKeysUserAudiobookPositions,
            _indicesUserAudiobookPositions)
        val _existingUserAudiobookPositions: TableInfo = TableInfo.read(connection,
            "user_audiobook_positions")
        if (!_infoUserAudiobookPositions.equals(_existingUserAudiobookPositions)) {
          return ValidationResult(false, """
              |user_audiobook_positions(com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookPosition).
              | Expected:
              |${_infoUserAudiobookPositions}
              | Found:
              |${_existingUserAudiobookPositions}
              """.trimMargin())
        }
        val _columnsUserAudiobookAttributes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserAudiobookAttributes.put("audiobookId", TableInfo.Column("audiobookId", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // archived is expected NOT NULL with no default, which is why inserts must always supply
        // it.
        _columnsUserAudiobookAttributes.put("archived", TableInfo.Column("archived", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("playable", TableInfo.Column("playable", "INTEGER", true,
            0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("finishedAt", TableInfo.Column("finishedAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("downloadedAt", TableInfo.Column("downloadedAt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("bookReviewPromptSeenAt",
            TableInfo.Column("bookReviewPromptSeenAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("redownloadPromptSeenAt",
            TableInfo.Column("redownloadPromptSeenAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("pelderaUserAudiobookId",
            TableInfo.Column("pelderaUserAudiobookId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAudiobookAttributes.put("downloadStatus", TableInfo.Column("downloadStatus",
            "TEXT", true, 0, "'NOT_DOWNLOADED'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserAudiobookAttributes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserAudiobookAttributes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserAudiobookAttributes: TableInfo = TableInfo("user_audiobook_attributes",
            _columnsUserAudiobookAttributes, _foreignKeysUserAudiobookAttributes,
            _indicesUserAudiobookAttributes)
        val _existingUserAudiobookAttributes: TableInfo = TableInfo.read(connection,
            "user_audiobook_attributes")
        if (!_infoUserAudiobookAttributes.equals(_existingUserAudiobookAttributes)) {
          return ValidationResult(false, """
              |user_audiobook_attributes(com.cyvimex.chirp.kingfisher.core.persistence.UserAudiobookAttributes).
              | Expected:
              |${_infoUserAudiobookAttributes}
              | Found:
              |${_existingUserAudiobookAttributes}
              """.trimMargin())
        }
        val _columnsAppConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("lastServerMessageCheck", TableInfo.Column("lastServerMessageCheck",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("firstAppReviewPrompt", TableInfo.Column("firstAppReviewPrompt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("secondAppReviewPrompt", TableInfo.Column("secondAppReviewPrompt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("lastAuthenticatedUserId", TableInfo.Column("lastAuthenticatedUserId",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("lastPromptForAutomaticDownloads",
            TableInfo.Column("lastPromptForAutomaticDownloads", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("automaticDownloadsSetting",
            TableInfo.Column("automaticDownloadsSetting", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("wifiOnlyDownloadSettings", TableInfo.Column("wifiOnlyDownloadSettings",
            "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("hasBeenPromptedForDownloadCleaning",
            TableInfo.Column("hasBeenPromptedForDownloadCleaning", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("librarySortOption", TableInfo.Column("librarySortOption", "TEXT", true,
            0, "'DEFAULT'", TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("libraryFilterOption", TableInfo.Column("libraryFilterOption", "TEXT",
            true, 0, "'ALL'", TableInfo.CREATED_FROM_ENTITY))
        // REAL columns keep their default as written, here "1.0", so a file storing DEFAULT 1 for
        // playerSpeed may not compare equal.
        _columnsAppConfig.put("playerSpeed", TableInfo.Column("playerSpeed", "REAL", true, 0, "1.0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("source", TableInfo.Column("source", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("themeMode", TableInfo.Column("themeMode", "TEXT", true, 0,
            "'SYSTEM'", TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("hasSyncedAfterStaleBooksFix",
            TableInfo.Column("hasSyncedAfterStaleBooksFix", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("removeFinishedDownloadsEnabledAt",
            TableInfo.Column("removeFinishedDownloadsEnabledAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppConfig: TableInfo = TableInfo("app_config", _columnsAppConfig,
            _foreignKeysAppConfig, _indicesAppConfig)
        val _existingAppConfig: TableInfo = TableInfo.read(connection, "app_config")
        if (!_infoAppConfig.equals(_existingAppConfig)) {
          return ValidationResult(false, """
              |app_config(com.cyvimex.chirp.AppConfig).
              | Expected:
              |${_infoAppConfig}
              | Found:
              |${_existingAppConfig}
              """.trimMargin())
        }
        val _columnsRemoteFeatureSwitches: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // name is the whole primary key of remote_feature_switches.
        _columnsRemoteFeatureSwitches.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRemoteFeatureSwitches.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRemoteFeatureSwitches: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRemoteFeatureSwitches: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRemoteFeatureSwitches: TableInfo = TableInfo("remote_feature_switches",
            _columnsRemoteFeatureSwitches, _foreignKeysRemoteFeatureSwitches,
            _indicesRemoteFeatureSwitches)
        val _existingRemoteFeatureSwitches: TableInfo = TableInfo.read(connection, "remote_feature_switches")
        if (!_infoRemoteFeatureSwitches.equals(_existingRemoteFeatureSwitches)) {
          return ValidationResult(false, """
              |remote_feature_switches(com.cyvimex.chirp.peldera.RemoteFeatureSwitch).
              | Expected:
              |${_infoRemoteFeatureSwitches}
              | Found:
              |${_existingRemoteFeatureSwitches}
              """.trimMargin())
        }
        val _columnsBookmarks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBookmarks.put("audiobookId", TableInfo.Column("audiobookId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 2 makes overallOffset the second key column after audiobookId; swapping the
        // column order in the PRIMARY KEY clause of createAllTables would fail this check.
        _columnsBookmarks.put("overallOffset", TableInfo.Column("overallOffset", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarks.put("recordedAt", TableInfo.Column("recordedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarks.put("pelderaId", TableInfo.Column("pelderaId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBookmarks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBookmarks: MutableSet<TableInfo.Index> = mutableSetOf()
        // The separate audiobookId index is expected in addition to the composite primary key, so
        // it must exist in the file.
        _indicesBookmarks.add(TableInfo.Index("index_bookmarks_audiobookId", false,
            listOf("audiobookId"), listOf("ASC")))
        val _infoBookmarks: TableInfo = TableInfo("bookmarks", _columnsBookmarks,
            _foreignKeysBookmarks, _indicesBookmarks)
        val _existingBookmarks: TableInfo = TableInfo.read(connection, "bookmarks")
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          return ValidationResult(false, """
              |bookmarks(com.cyvimex.chirp.kingfisher.bookmarks.Bookmark).
              | Expected:
              |${_infoBookmarks}
              | Found:
              |${_existingBookmarks}
              """.trimMargin())
        }
        val _columnsBookmarkEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBookmarkEvents.put("audiobookId", TableInfo.Column("audiobookId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        // bookmark_events repeats the bookmarks key order, audiobookId first and overallOffset
        // second.
        _columnsBookmarkEvents.put("overallOffset", TableInfo.Column("overallOffset", "INTEGER", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkEvents.put("inFlight", TableInfo.Column("inFlight", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkEvents.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarkEvents.put("nextAttemptAfter", TableInfo.Column("nextAttemptAfter", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBookmarkEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBookmarkEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesBookmarkEvents.add(TableInfo.Index("index_bookmark_events_audiobookId", false,
            listOf("audiobookId"), listOf("ASC")))
        val _infoBookmarkEvents: TableInfo = TableInfo("bookmark_events", _columnsBookmarkEvents,
            _foreignKeysBookmarkEvents, _indicesBookmarkEvents)
        val _existingBookmarkEvents: TableInfo = TableInfo.read(connection, "bookmark_events")
        if (!_infoBookmarkEvents.equals(_existingBookmarkEvents)) {
          return ValidationResult(false, """
              |bookmark_events(com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEvent).
              | Expected:
              |${_infoBookmarkEvents}
              | Found:
              |${_existingBookmarkEvents}
              """.trimMargin())
        }
        val _columnsAppsflyerEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // eventType is expected as primary key position 1 and dateRecorded as a NOT NULL integer.
        _columnsAppsflyerEvents.put("eventType", TableInfo.Column("eventType", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppsflyerEvents.put("dateRecorded", TableInfo.Column("dateRecorded", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppsflyerEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppsflyerEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppsflyerEvents: TableInfo = TableInfo("appsflyer_events", _columnsAppsflyerEvents,
            _foreignKeysAppsflyerEvents, _indicesAppsflyerEvents)
        val _existingAppsflyerEvents: TableInfo = TableInfo.read(connection, "appsflyer_events")
        if (!_infoAppsflyerEvents.equals(_existingAppsflyerEvents)) {
          return ValidationResult(false, """
              |appsflyer_events(com.cyvimex.chirp.appsflyer.AppsFlyerEvent).
              | Expected:
              |${_infoAppsflyerEvents}
              | Found:
              |${_existingAppsflyerEvents}
              """.trimMargin())
        }
        val _columnsTags: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTags.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("path", TableInfo.Column("path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTags: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTags: MutableSet<TableInfo.Index> = mutableSetOf()
        // tags has no foreign keys or indices, so both expected sets are empty.
        val _infoTags: TableInfo = TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags)
        val _existingTags: TableInfo = TableInfo.read(connection, "tags")
        if (!_infoTags.equals(_existingTags)) {
          return ValidationResult(false, """
              |tags(com.cyvimex.chirp.kingfisher.core.persistence.Tag).
              | Expected:
              |${_infoTags}
              | Found:
              |${_existingTags}
              """.trimMargin())
        }
        val _columnsAudiobookTags: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAudiobookTags.put("audiobookId", TableInfo.Column("audiobookId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        // tagId is the second key column, after audiobookId at position 1.
        _columnsAudiobookTags.put("tagId", TableInfo.Column("tagId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudiobookTags: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Two foreign keys are expected, one per parent table, each with CASCADE on delete and NO
        // ACTION on update; the set comparison means their order does not matter.
        _foreignKeysAudiobookTags.add(TableInfo.ForeignKey("audiobooks", "CASCADE", "NO ACTION",
            listOf("audiobookId"), listOf("id")))
        _foreignKeysAudiobookTags.add(TableInfo.ForeignKey("tags", "CASCADE", "NO ACTION",
            listOf("tagId"), listOf("id")))
        // No index is expected on tagId or audiobookId for this table, so adding one only in
        // createAllTables would fail validation.
        val _indicesAudiobookTags: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudiobookTags: TableInfo = TableInfo("audiobook_tags", _columnsAudiobookTags,
            _foreignKeysAudiobookTags, _indicesAudiobookTags)
        val _existingAudiobookTags: TableInfo = TableInfo.read(connection, "audiobook_tags")
        if (!_infoAudiobookTags.equals(_existingAudiobookTags)) {
          return ValidationResult(false, """
              |audiobook_tags(com.cyvimex.chirp.kingfisher.core.persistence.AudiobookTagCrossRef).
              | Expected:
              |${_infoAudiobookTags}
              | Found:
              |${_existingAudiobookTags}
              """.trimMargin())
        }
        // Reached only when all 18 tables matched; a null message goes with a successful result.
        return ValidationResult(true, null)
      }

      // Nothing is inserted when the file is created, so every table, including app_config, starts
      // empty and DAOs must handle the absence of rows.
      public override fun onCreate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that records writes to each listed table and notifies queries that read
   * them.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Maps the FTS table to its content table, so a query that reads audiobooks_fts is also
    // refreshed when audiobooks changes, which is where its text comes from.
    _shadowTablesMap.put("audiobooks_fts", "audiobooks")
    // The schema has no database views, so the view map stays empty.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "audiobooks", "audiobooks_fts",
        "audiobook_tracks", "audiobook_chapters", "client_events", "position_updates",
        "listened_days", "listened_day_events", "listening_summary", "user_audiobook_positions",
        "user_audiobook_attributes", "app_config", "remote_feature_switches", "bookmarks",
        "bookmark_events", "appsflyer_events", "tags", "audiobook_tags")
  }

  /**
   * Deletes all rows from the 18 tables but keeps the schema and the room_master_table identity,
   * so the file stays valid for version 59.
   */
  public override fun clearAllTables() {
    // true tells Room the schema has foreign keys, so it defers foreign key checks until the
    // clearing transaction ends; with that, deleting audiobooks before audiobook_tracks in this
    // order does not fail even though tracks still reference books at that moment.
    super.performClear(true, "audiobooks", "audiobooks_fts", "audiobook_tracks",
        "audiobook_chapters", "client_events", "position_updates", "listened_days",
        "listened_day_events", "listening_summary", "user_audiobook_positions",
        "user_audiobook_attributes", "app_config", "remote_feature_switches", "bookmarks",
        "bookmark_events", "appsflyer_events", "tags", "audiobook_tags")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that every converter it must supply is available when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LibraryDao::class, LibraryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDataDao::class, UserDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ClientEventDao::class, ClientEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ListenedDayDao::class, ListenedDayDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ListenedDayEventDao::class,
        ListenedDayEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ListeningSummaryDao::class,
        ListeningSummaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PositionUpdateDao::class, PositionUpdateDao_Impl.getRequiredConverters())
    // AppConfigDao_Impl exposes its converter list as a property; it is read here without a call
    // but registered for AppConfigDao in the same way as the other entries.
    _typeConvertersMap.put(AppConfigDao::class, AppConfigDao_Impl.requiredConverters)
    _typeConvertersMap.put(RemoteFeatureSwitchDao::class,
        RemoteFeatureSwitchDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BookmarkDao::class, BookmarkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BookmarkEventDao::class, BookmarkEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppsFlyerEventDao::class, AppsFlyerEventDao_Impl.getRequiredConverters())
    // TagDao is the thirteenth entry; every DAO accessor of this class has one matching entry
    // here.
    _typeConvertersMap.put(TagDao::class, TagDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no migration spec instances are required from the builder for the
   * migrations listed below.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Each object migrates exactly one version step, and Room chains steps from the file's
       * version up to 59; a file at version 40 runs 40 to 41, 41 to 42 and so on. Room merges this
       * list with migrations given on its builder, so a step absent here, such as 23 to 24 or 52
       * to 53, can only be covered by those, or by the builder's fallback setting.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The earliest step listed is 9 to 10, so files older than version 9 have no automatic path in
    // this list.
    _autoMigrations.add(KingfisherDatabase_AutoMigration_9_10_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_10_11_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_11_12_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_12_13_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_13_14_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_14_15_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_15_16_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_16_17_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_17_18_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_18_19_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_19_20_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_20_21_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_21_22_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_22_23_Impl())
    // The list moves from 22 to 23 directly to 24 to 25; a file at version 23 needs a builder
    // migration to reach 24 before this chain can continue.
    _autoMigrations.add(KingfisherDatabase_AutoMigration_24_25_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_25_26_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_26_27_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_27_28_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_28_29_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_29_30_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_30_31_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_31_32_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_32_33_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_33_34_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_34_35_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_35_36_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_36_37_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_38_39_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_39_40_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_40_41_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_41_42_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_42_43_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_43_44_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_44_45_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_45_46_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_46_47_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_48_49_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_49_50_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_50_51_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_51_52_Impl())
    // The list moves from 51 to 52 directly to 54 to 55, so versions 52 and 53 must be bridged by
    // builder migrations for a file there to reach 59.
    _autoMigrations.add(KingfisherDatabase_AutoMigration_54_55_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_55_56_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_56_57_Impl())
    _autoMigrations.add(KingfisherDatabase_AutoMigration_57_58_Impl())
    // The last step ends at 59, the version passed to the open delegate; a new schema version
    // needs a new step here or a builder migration.
    _autoMigrations.add(KingfisherDatabase_AutoMigration_58_59_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor returns the DAO built on its first call and the same instance afterwards.
   */
  public override fun libraryDao(): LibraryDao = _libraryDao.value

  public override fun userDataDao(): UserDataDao = _userDataDao.value

  public override fun clientEventDao(): ClientEventDao = _clientEventDao.value

  public override fun listenedDayDao(): ListenedDayDao = _listenedDayDao.value

  public override fun listenedDayEventDao(): ListenedDayEventDao = _listenedDayEventDao.value

  public override fun listeningSummaryDao(): ListeningSummaryDao = _listeningSummaryDao.value

  public override fun positionUpdateDao(): PositionUpdateDao = _positionUpdateDao.value

  public override fun appConfigDao(): AppConfigDao = _appConfigDao.value

  public override fun remoteFeatureSwitchDao(): RemoteFeatureSwitchDao = _remoteFeatureSwitchDao.value

  public override fun bookmarkDao(): BookmarkDao = _bookmarkDao.value

  public override fun bookmarkEventDao(): BookmarkEventDao = _bookmarkEventDao.value

  public override fun appsFlyerEventDao(): AppsFlyerEventDao = _appsFlyerEventDao.value

  /**
   * The returned TagDao is bound to this database instance, like every other DAO here.
   */
  public override fun tagDao(): TagDao = _tagDao.value
}
