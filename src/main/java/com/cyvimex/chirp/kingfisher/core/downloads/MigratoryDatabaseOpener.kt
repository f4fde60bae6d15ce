/*
 * Opens the database that media3 download storage uses, and on each open runs the app's own data
 * migrations over it before handing it on. Table creation and upgrades are passed to media3's
 * StandaloneDatabaseProvider. Each open builds a MigrationRunner from the migrations list, a
 * ledger over the same database, and the ledger table and column names. The one real migration
 * reads the ExoPlayer download rows and picks those whose id is not yet a valid track id. It then
 * looks up their book ids through the library DAO in batches and rewrites each such id as a
 * TrackId of book id and old id.
 */
package com.cyvimex.chirp.kingfisher.core.downloads

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider

import com.cyvimex.chirp.kingfisher.AudiobookTrackUri
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.isValidTrackId
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.utils.ExoplayerMigrationLedger
import com.cyvimex.chirp.utils.MigrationRunner

import kotlinx.coroutines.runBlocking

class MigratoryDatabaseOpener(
    val context: Context,
    name: String,
    version: Int
) : SQLiteOpenHelper(context, name, null, version), DatabaseProvider {

    /**
     * Does nothing when called; it fills the second slot of the migrations list.
     */
    val noopMigration: (SQLiteDatabase) -> Unit = {}

    /**
     * Migrations are handed to the runner in this list order.
     */
    val migrations: List<(SQLiteDatabase) -> Unit> = listOf(
        this::assignCompositeTrackIdsToExoDownloads,
        noopMigration
    )

    private val migrationTableName = "KingfisherExoplayerMigrations"
    private val migrationColumnName = "migration"
    private val exoDownloadTableName = "ExoPlayerDownloads"

    /**
     * Built on first access, which happens only when book ids must be looked up.
     */
    private val libraryDao: LibraryDao by lazy { KingfisherDatabase.getDatabaseInstance(context).libraryDao() }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.let {
            StandaloneDatabaseProvider(context).onCreate(it)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.let { StandaloneDatabaseProvider(context).onUpgrade(it, oldVersion, newVersion) }
    }

    override fun onOpen(db: SQLiteDatabase?) {
        db?.let {

            // Each migration is wrapped in a no-argument lambda bound to this database, and all of
            // this runs before super.onOpen.
            MigrationRunner(
                migrations = migrations.map { func -> { func(it) } },
                ledger = ExoplayerMigrationLedger(it),
                migrationTableName = migrationTableName,
                migrationColumnName = migrationColumnName
            ).runMigrations()
        }
        super.onOpen(db)
    }

    // Replaces plain track ids of stored downloads with composite ids built from the book id and the track id.
    fun assignCompositeTrackIdsToExoDownloads(db: SQLiteDatabase) {
        if (!hasExoDownloadsTable(db)) {
            return
        }
        val downloads = getExoDownloads(db)
        if (downloads.isEmpty()) return

        // Rows whose id already passes isValidTrackId are left untouched.
        val nonCompositeIdDownloads = downloads.filterNot { it.first.isValidTrackId() }
        val trackUrls = nonCompositeIdDownloads.map { it.second }
        val mapOfTrackUrlsToBookIds = getBookIdsFromTrackUris(trackUrls)
        nonCompositeIdDownloads.forEach { (id, uri) ->
            mapOfTrackUrlsToBookIds[uri]?.let { bookId ->
                val newTrackId = TrackId(bookId, id)
                val contentValues = ContentValues()
                contentValues.put("id", newTrackId.toString())
                // The match is on the stored uri text, so every row holding that uri gets the same
                // new id.
                db.update(
                    exoDownloadTableName,
                    contentValues,
                    "uri = ?",
                    arrayOf(uri.encrypted)
                )
            }
        }
    }

    private fun getBookIdsFromTrackUris(trackUris: List<AudiobookTrackUri>): Map<AudiobookTrackUri, String> {
        // URIs are deduplicated and then queried 100 at a time, each query blocking. For example,
        // 250 distinct URIs give three queries of 100, 100 and 50. If two tracks share a media
        // URL, toMap keeps the last one.
        return trackUris.asSequence().distinct().map { it.encrypted }.chunked(100).flatMap {
            runBlocking {
                libraryDao.unsafeGetTracksFromUris(it).map { track ->
                    AudiobookTrackUri(track.mediaUrl) to track.audiobookId
                }
            }
        }.toMap()
    }

    private fun hasExoDownloadsTable(db: SQLiteDatabase): Boolean {
        // A table that is missing makes the count zero, so the migration returns without reading.
        return db.rawQuery(
            "select DISTINCT tbl_name from sqlite_master where tbl_name = '$exoDownloadTableName'",
            null
        ).use { it.count > 0 }
    }

    private fun getExoDownloads(db: SQLiteDatabase): List<Pair<String, AudiobookTrackUri>> {
        val downloadsCursor =
            db.rawQuery("SELECT id, uri FROM $exoDownloadTableName", null)

        return downloadsCursor.use {
            val results = mutableListOf<Pair<String, AudiobookTrackUri>>()
            while (it.moveToNext()) {
                // Rows with a null id or uri are skipped, so they are never migrated.
                if (it.isNull(0) || it.isNull(1)) continue
                val id = it.getString(0)
                val uri = AudiobookTrackUri(it.getString(1))
                results.add(id to uri)
            }
            results
        }
    }
}
