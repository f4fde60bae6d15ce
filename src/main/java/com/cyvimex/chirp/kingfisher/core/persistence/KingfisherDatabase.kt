/*
 * Room database for the app: it names every table entity, applies Converters, exposes one accessor
 * per DAO and keeps one shared instance per process. getDatabaseInstance builds that instance
 * lazily through databaseBuilder, which wires the create-time callback and manual migrations.
 * clearAllTables wipes the rows and drops the cached instance so the next call builds a new one;
 * both use the companion object as lock.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cyvimex.chirp.AppConfigDao
import com.cyvimex.chirp.AppConfig
import com.cyvimex.chirp.appsflyer.AppsFlyerEventDao
import com.cyvimex.chirp.appsflyer.AppsFlyerEvent
import com.cyvimex.chirp.kingfisher.ListenedDayDao
import com.cyvimex.chirp.kingfisher.ListenedDayEventDao
import com.cyvimex.chirp.kingfisher.ListenedDay
import com.cyvimex.chirp.kingfisher.ListenedDayEvent
import com.cyvimex.chirp.kingfisher.ListeningSummaryDao
import com.cyvimex.chirp.kingfisher.ListeningSummaryRecord
import com.cyvimex.chirp.kingfisher.PositionUpdateDao
import com.cyvimex.chirp.kingfisher.PositionUpdate
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventDao
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEvent
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao
import com.cyvimex.chirp.peldera.RemoteFeatureSwitch
import com.cyvimex.chirp.tracking.ClientEventDao
import com.cyvimex.chirp.tracking.ClientEvent

/** Maximum number of bind variables in a single SQLite statement. */
const val SQLITE_BIND_VARIABLE_LIMIT = 999
/**
 * Raising this needs a migration path from every older installed version, manual or automatic, or
 * opening the database fails.
 */
const val KINGFISHER_DATABASE_VERSION = 59

/**
 * Each listed entity becomes a table; adding, removing or changing one alters the schema and needs
 * a version bump.
 */
@Database(
    entities = [
        AudiobookRecord::class,
        AudiobookRecordFTS::class,
        AudiobookTrackRecord::class,
        AudiobookChapterRecord::class,
        UserAudiobookPosition::class,
        UserAudiobookAttributes::class,

        AppConfig::class,
        AppsFlyerEvent::class,
        Tag::class,
        AudiobookTagCrossRef::class,
        PositionUpdate::class,
        ClientEvent::class,

        RemoteFeatureSwitch::class,

        Bookmark::class,
        BookmarkEvent::class,

        ListeningSummaryRecord::class,
        ListenedDay::class,
        ListenedDayEvent::class,
    ],
    version = KINGFISHER_DATABASE_VERSION,
)
@TypeConverters(Converters::class)
abstract class KingfisherDatabase : RoomDatabase() {
    /**
     * Room supplies these implementations; each returns a DAO bound to this database instance.
     */
    abstract fun libraryDao(): LibraryDao
    abstract fun userDataDao(): UserDataDao
    abstract fun appConfigDao(): AppConfigDao
    abstract fun appsFlyerEventDao(): AppsFlyerEventDao
    abstract fun remoteFeatureSwitchDao(): RemoteFeatureSwitchDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun bookmarkEventDao(): BookmarkEventDao
    abstract fun positionUpdateDao(): PositionUpdateDao
    abstract fun clientEventDao(): ClientEventDao
    abstract fun listeningSummaryDao(): ListeningSummaryDao
    abstract fun listenedDayDao(): ListenedDayDao
    abstract fun listenedDayEventDao(): ListenedDayEventDao
    abstract fun tagDao(): TagDao

    companion object {
        /**
         * File name on disk; changing it would open a new empty database instead of the existing
         * one.
         */
        const val databaseName = "kingfisher_internal"

        /**
         * Volatile so a thread reading outside the lock sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var databaseInstance: KingfisherDatabase? = null

        // Inserts the single app_config row when the database is first created
        private val ensureAppConfigExists = object : Callback() {
            // Room calls this only when the file is first created, not on upgrades;
            // CONFLICT_REPLACE replaces any existing id 1 row, and the other columns take their
            // defaults.
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.insert(
                    "app_config",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    ContentValues().apply { put("id", 1) },
                )
            }
        }

        fun getDatabaseInstance(context: Context): KingfisherDatabase {
            // The unlocked read is the fast path; the second read inside the lock stops two
            // threads that both saw null from building two instances.
            return databaseInstance ?: synchronized(this) {
                databaseInstance ?: buildDatabaseInstance(context).also { databaseInstance = it }
            }
        }

        /**
         * Room chains these Migrations in version order to reach KINGFISHER_DATABASE_VERSION; any
         * step they do not cover must be reachable another way.
         */
        fun databaseBuilder(context: Context): Builder<KingfisherDatabase> =
            Room.databaseBuilder(context, KingfisherDatabase::class.java, databaseName)
                .fallbackToDestructiveMigrationOnDowngrade(false)
                .addCallback(ensureAppConfigExists)
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                    MIGRATION_4_5,
                    MIGRATION_5_6,
                    MIGRATION_6_7,
                    MIGRATION_7_8,
                    MIGRATION_8_9,
                    MIGRATION_23_24,
                    MIGRATION_24_25,
                    MIGRATION_37_38,
                    MIGRATION_47_48,
                    MIGRATION_52_53,
                    MIGRATION_53_54,
                )

        /**
         * Builds a new database on every call without caching it; use getDatabaseInstance for the
         * shared one.
         */
        fun buildDatabaseInstance(context: Context): KingfisherDatabase =
            databaseBuilder(context).build()

        fun clearAllTables(context: Context) {
            // getDatabaseInstance takes the same monitor, which is reentrant; clearing deletes
            // rows but keeps the tables.
            synchronized(this) {
                getDatabaseInstance(context).clearAllTables()
                databaseInstance = null
            }
        }

        fun getVersion(context: Context): Int {
            // Opening the readable database runs pending migrations first, so a successful open
            // reports KINGFISHER_DATABASE_VERSION.
            return KingfisherDatabase.getDatabaseInstance(context).openHelper.readableDatabase.version
        }
    }
}
