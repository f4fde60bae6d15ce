/*
 * Stores and reads audiobooks, their tracks and chapters, and the per-user rows linked to them in
 * SQLite through Room, implementing LibraryDao. Every write of an AudiobookRecord goes through one
 * shared 26-column binder, used by both the insert and the update statement, and
 * replaceOrCreateAll upserts each book before it replaces that book's tracks and chapters. Reads
 * that assemble a book with related rows first load the books, then fetch each related table with
 * chunked IN queries keyed by audiobookId and group the rows by that id, all inside one
 * transaction. Observables, Flows and paging sources rerun their query whenever a table in their
 * list changes, and top-level helpers map rows by column name and bind nullable values.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.rxjava3.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.bookmarks.Bookmark
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus

import io.reactivex.rxjava3.core.Observable

import java.time.Instant

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Write methods call performSuspending with read-only false and a transaction, single-statement
 * reads run read-only without one, and reads that join several queries run read-only inside a
 * transaction so every query sees the same data.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class LibraryDao_Impl(
  __db: RoomDatabase,
) : LibraryDao {
  /**
   * Every method runs against this database, and its invalidation tracker reruns the Flows,
   * Observables and paging sources below.
   */
  private val __db: RoomDatabase = __db

  /**
   * One instance serves both the binders and the row readers, so URL, Instant and TrackId values
   * convert the same way in both directions.
   */
  private val __converters: Converters = Converters()

  private val __updateAdapterOfAudiobookRecord: EntityDeleteOrUpdateAdapter<AudiobookRecord> =
      object : EntityDeleteOrUpdateAdapter<AudiobookRecord>() {
    // __bindAudiobookRecord fills the 26 SET placeholders in column order, and placeholder 27 is
    // the WHERE id.
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `audiobooks` SET `id` = ?,`coverURL` = ?,`displayTitle` = ?,`actualSizeBytes` = ?,`mediaVersionHash` = ?,`isStale` = ?,`shouldAutoDownload` = ?,`displayAuthors` = ?,`displayNarrators` = ?,`searchableTitle` = ?,`searchableAuthors` = ?,`durationMs` = ?,`abridged` = ?,`chapterized` = ?,`copyright` = ?,`description` = ?,`publisher` = ?,`releasedOn` = ?,`displayRuntime` = ?,`subtitle` = ?,`mediaUpdatedAt` = ?,`urlPath` = ?,`seriesName` = ?,`seriesNumber` = ?,`seriesId` = ?,`seriesSlug` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AudiobookRecord) {
      __bindAudiobookRecord(statement, entity)
      // The WHERE id is the same value bound to SET `id` at index 1, so the key of the matched row
      // never changes.
      statement.bindText(27, entity.id)
    }
  }

  // The upsert never deletes a book row, so the tracks, chapters and tag links that cascade from
  // it are kept.
  private val __upsertAdapterOfAudiobookRecord: EntityUpsertAdapter<AudiobookRecord> =
      EntityUpsertAdapter<AudiobookRecord>(object : EntityInsertAdapter<AudiobookRecord>() {
    // This is a plain INSERT, so an existing id raises a constraint error, and the upsert adapter
    // then runs the update adapter for that record instead.
    protected override fun createQuery(): String =
        "INSERT INTO `audiobooks` (`id`,`coverURL`,`displayTitle`,`actualSizeBytes`,`mediaVersionHash`,`isStale`,`shouldAutoDownload`,`displayAuthors`,`displayNarrators`,`searchableTitle`,`searchableAuthors`,`durationMs`,`abridged`,`chapterized`,`copyright`,`description`,`publisher`,`releasedOn`,`displayRuntime`,`subtitle`,`mediaUpdatedAt`,`urlPath`,`seriesName`,`seriesNumber`,`seriesId`,`seriesSlug`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AudiobookRecord) {
      __bindAudiobookRecord(statement, entity)
    }
  }, __updateAdapterOfAudiobookRecord)

  private val __deleteAdapterOfAudiobookRecord: EntityDeleteOrUpdateAdapter<AudiobookRecord> =
      object : EntityDeleteOrUpdateAdapter<AudiobookRecord>() {
    // Only the id is bound, so the other fields of the passed record play no part in the match.
    protected override fun createQuery(): String = "DELETE FROM `audiobooks` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AudiobookRecord) {
      statement.bindText(1, entity.id)
    }
  }

  // A null id is given a new rowid; a set id replaces that stored track.
  private val __insertAdapterOfAudiobookTrackRecord: EntityInsertAdapter<AudiobookTrackRecord> =
      object : EntityInsertAdapter<AudiobookTrackRecord>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `audiobook_tracks` (`audiobookId`,`partNumber`,`chapterNumber`,`mediaUrl`,`durationMs`,`offsetFromBookStartMs`,`mediaVersionHash`,`id`) VALUES (?,?,?,?,?,?,?,?)"

    // The bind order follows the column list with id last, and Int fields are widened to Long.
    protected override fun bind(statement: SQLiteStatement, entity: AudiobookTrackRecord) {
      statement.bindText(1, entity.audiobookId)
      statement.bindLong(2, entity.partNumber.toLong())
      statement.bindLong(3, entity.chapterNumber.toLong())
      statement.bindText(4, entity.mediaUrl)
      statement.bindLong(5, entity.durationMs.toLong())
      statement.bindLong(6, entity.offsetFromBookStartMs.toLong())
      statement.bindText(7, entity.mediaVersionHash)
      bindLongOrNull(statement, 8, entity.id?.toLong())
    }
  }

  private val __insertAdapterOfAudiobookChapterRecord: EntityInsertAdapter<AudiobookChapterRecord> =
      object : EntityInsertAdapter<AudiobookChapterRecord>() {
    // With OR ABORT, a chapter whose id already exists fails the statement, and inside
    // replaceOrCreateAll that failure rolls back every book in the call.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `audiobook_chapters` (`audiobookId`,`durationMs`,`offsetFromBookStartMs`,`displayName`,`id`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AudiobookChapterRecord) {
      statement.bindText(1, entity.audiobookId)
      statement.bindLong(2, entity.durationMs)
      statement.bindLong(3, entity.offsetFromBookStartMs)
      statement.bindText(4, entity.displayName)
      bindLongOrNull(statement, 5, entity.id?.toLong())
    }
  }

  /**
   * All books share one transaction, so one failing book undoes the rows already written for the
   * others.
   */
  public override suspend fun replaceOrCreateAll(books: List<IAudiobookWithTracksAndChapters>): Unit = performSuspending(__db, false, true) { _connection ->
    for (_book in books) {
      // The upsert comes first so the book row exists before the new tracks and chapters that
      // point at it are inserted.
      __upsertAdapterOfAudiobookRecord.upsert(_connection, _book.audiobook)
      // The old tracks and chapters are deleted before the inserts, so entries missing from the
      // new lists do not survive. Reused chapter ids of the same book therefore no longer clash
      // with the OR ABORT insert.
      __executeForIds(_connection, "DELETE FROM audiobook_tracks WHERE audiobookId IN (", listOf(_book.audiobook.id))
      __executeForIds(_connection, "DELETE FROM audiobook_chapters WHERE audiobookId IN (", listOf(_book.audiobook.id))
      __insertAdapterOfAudiobookTrackRecord.insert(_connection, _book.tracks)
      __insertAdapterOfAudiobookChapterRecord.insert(_connection, _book.chapters)
    }
  }

  /**
   * The flag is passed as 1 or 0 for the SET placeholder that comes before the id list. Ids with
   * no row change nothing.
   */
  public override suspend fun markShouldAutoDownload(audiobookIds: List<String>, shouldAutoDownload: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    __executeForIds(_connection, "UPDATE audiobooks SET shouldAutoDownload = ? WHERE id IN (", audiobookIds, if (shouldAutoDownload) 1L else 0L)
  }

  /**
   * Only sets the flag. It is cleared only when a record with isStale false is written through
   * updateBook or replaceOrCreateAll.
   */
  public override suspend fun markStale(audiobookIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    __executeForIds(_connection, "UPDATE audiobooks SET isStale = 1 WHERE id IN (", audiobookIds)
  }

  /**
   * Matches on the record's id. If no row has that id, nothing changes and no error is raised.
   */
  public override suspend fun updateBook(book: AudiobookRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAudiobookRecord.handle(_connection, book)
  }

  public override suspend fun insertTracks(tracks: List<AudiobookTrackRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAudiobookTrackRecord.insert(_connection, tracks)
  }

  public override suspend fun deleteAudiobook(audiobook: AudiobookRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAudiobookRecord.handle(_connection, audiobook)
  }

  public override suspend fun deleteAudiobooksById(ids: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    __executeForIds(_connection, "DELETE FROM audiobooks WHERE id IN (", ids)
  }

  /**
   * The statement is stepped once because DELETE returns no rows.
   */
  public override suspend fun deleteAllAudiobooks(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM audiobooks").use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getAudiobook(id: String): AudiobookRecord? = performSuspending(__db, true, false) { _connection ->
    __queryAudiobook(_connection, id)
  }

  /**
   * Rows come back in SQLite's order, chunk by chunk, not in the order of ids. Ids with no row are
   * skipped.
   */
  public override suspend fun getAudiobooks(ids: List<String>): List<AudiobookRecord> = performSuspending(__db, true, false) { _connection ->
    __queryForIds(_connection, "SELECT * FROM audiobooks WHERE id IN (", ids) { _stmt -> readAudiobookRecord(_stmt, __converters) }
  }

  public override suspend fun getAudiobooks(query: SupportSQLiteQuery): List<AudiobookWithAttributes> {
    // The caller's query and its arguments are copied into a RoomRawQuery before the suspending
    // block runs.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    return performSuspending(__db, true, true) { _connection ->
      __queryAudiobooksWithAttributes(_connection, _rawQuery)
    }
  }

  /**
   * Invalidation watches only the three listed tables, so a change to any other table the caller's
   * query reads does not refresh the pages.
   */
  public override fun getSortedFilteredLibraryAudiobooks(query: SupportSQLiteQuery): PagingSource<Int, AudiobookWithAttributes> =
      __pagingSourceOfAudiobooksWithAttributes(RoomSQLiteQuery.copyFrom(query).toRoomRawQuery(), "audiobooks", "user_audiobook_attributes", "user_audiobook_positions")

  public override suspend fun getAllAudiobookIds(): List<String> = performSuspending(__db, true, false) { _connection ->
    __queryStrings(_connection, RoomRawQuery("SELECT id FROM audiobooks"))
  }

  public override suspend fun getStaleAudiobookIds(): List<String> = performSuspending(__db, true, false) { _connection ->
    __queryStrings(_connection, RoomRawQuery("SELECT id FROM audiobooks WHERE isStale = 1"))
  }

  /**
   * The status is bound as text through the enum converter, so it must match the stored form of
   * downloadStatus exactly.
   */
  public override suspend fun getBookIdsByDownloadStatus(status: KfDownloadStatus): List<String> = performSuspending(__db, true, false) { _connection ->
    __queryStrings(_connection, RoomRawQuery("SELECT audiobooks.id FROM audiobooks INNER JOIN user_audiobook_attributes ON user_audiobook_attributes.audiobookId = audiobooks.id WHERE user_audiobook_attributes.downloadStatus = ?") { _stmt ->
      _stmt.bindText(1, __KfDownloadStatus_enumToString(status))
    })
  }

  public override suspend fun getBooksForAutoDownload(): List<AudiobookRecord> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM audiobooks WHERE shouldAutoDownload = 1").use { _stmt ->
      __readAll(_stmt) { readAudiobookRecord(_stmt, __converters) }
    }
  }

  /**
   * finishedSince is inclusive, and a NULL finishedAt never passes the >= test. If the converter
   * yields null, the parameter is bound as NULL and no row matches.
   */
  public override suspend fun getFinishedDownloadedAudiobookIds(finishedSince: Instant): List<String> = performSuspending(__db, true, false) { _connection ->
    __queryStrings(_connection, RoomRawQuery("SELECT audiobooks.id FROM audiobooks INNER JOIN user_audiobook_attributes ON user_audiobook_attributes.audiobookId = audiobooks.id WHERE user_audiobook_attributes.finishedAt >= ? AND user_audiobook_attributes.downloadStatus = 'DOWNLOADED'") { _stmt ->
      bindLongOrNull(_stmt, 1, __converters.instantToLong(finishedSince))
    })
  }

  /**
   * COUNT(*) always returns a row, so the ?: 0 only covers the nullable return type of __queryInt.
   */
  public override fun watchDownloadedFinishedAudiobooksCount(): Flow<Int> = createFlow(__db, false, arrayOf("audiobooks", "user_audiobook_attributes")) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT COUNT(*) FROM audiobooks INNER JOIN user_audiobook_attributes ON user_audiobook_attributes.audiobookId = audiobooks.id WHERE user_audiobook_attributes.finishedAt IS NOT NULL AND user_audiobook_attributes.downloadStatus = 'DOWNLOADED'")) ?: 0
  }

  /**
   * Returns only those given ids whose attributes row has playable = 0, so ids with no attributes
   * row are left out.
   */
  public override suspend fun getNewlyPlayableBooksAmong(ids: Collection<String>): List<String> = performSuspending(__db, true, false) { _connection ->
    __queryForIds(_connection, "SELECT audiobookId FROM user_audiobook_attributes WHERE playable = 0 AND audiobookId IN (", ids) { _stmt -> _stmt.getText(0) }
  }

  /**
   * The columns are read by position in the SELECT order 0, 1, 2, and any nonzero integer maps to
   * true.
   */
  public override suspend fun getBooksAndDownloadInfo(ids: Collection<String>): List<AudiobookWithDownloadInfo> = performSuspending(__db, true, false) { _connection ->
    __queryForIds(_connection, "SELECT id, shouldAutoDownload, isStale FROM audiobooks WHERE id IN (", ids) { _stmt ->
      AudiobookWithDownloadInfo(_stmt.getText(0), _stmt.getLong(1).toInt() != 0, _stmt.getLong(2).toInt() != 0)
    }
  }

  public override suspend fun getAudiobooksWithEverything(ids: Collection<String>): List<AudiobookWithEverything> = performSuspending(__db, true, true) { _connection ->
    __withEverything(_connection, __queryForIds(_connection, "SELECT * FROM audiobooks WHERE id IN (", ids) { _stmt -> readAudiobookRecord(_stmt, __converters) })
  }

  /**
   * A missing book gives an empty list, so __withEverything runs no related queries and
   * firstOrNull returns null.
   */
  public override suspend fun findAudiobooksWithEverything(id: String): AudiobookWithEverything? = performSuspending(__db, true, true) { _connection ->
    __withEverything(_connection, listOfNotNull(__queryAudiobook(_connection, id))).firstOrNull()
  }

  /**
   * Runs three queries in one transaction so the book, tracks and chapters match. It returns the
   * same thing as getAudiobookAndData.
   */
  public override suspend fun findAudiobookWithTracksAndChapters(id: String): AudiobookWithTracksAndChapters? = performSuspending(__db, true, true) { _connection ->
    __queryAudiobookWithTracksAndChapters(_connection, id)
  }

  public override suspend fun getAudiobookAndData(id: String): AudiobookWithTracksAndChapters? = performSuspending(__db, true, true) { _connection ->
    __queryAudiobookWithTracksAndChapters(_connection, id)
  }

  /**
   * Reruns when tracks, chapters or books change. Attribute and position tables are not watched.
   */
  public override fun getAudiobookWithTracksAndChapters(id: String): Observable<AudiobookWithTracksAndChapters> = RxRoom.createObservable(__db, true, arrayOf("audiobook_tracks", "audiobook_chapters", "audiobooks")) { _connection ->
    __queryAudiobookWithTracksAndChapters(_connection, id)
  }

  /**
   * In SQLite a NULL sorts below every value, so books with no position row come last under DESC,
   * and ties fall back to title order.
   */
  public override suspend fun getSortedLibrary(): List<AudiobookRecord> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT audiobooks.* FROM audiobooks LEFT JOIN user_audiobook_positions ON user_audiobook_positions.audiobookId = audiobooks.id ORDER BY user_audiobook_positions.recordedAt DESC, audiobooks.displayTitle ASC").use { _stmt ->
      __readAll(_stmt) { readAudiobookRecord(_stmt, __converters) }
    }
  }

  /**
   * Null both when the book is missing and when its durationMs is NULL.
   */
  public override suspend fun getAudiobookDuration(id: String): Long? = performSuspending(__db, true, false) { _connection ->
    __queryLong(_connection, RoomRawQuery("SELECT durationMs FROM audiobooks WHERE id = ?") { _stmt -> _stmt.bindText(1, id) })
  }

  /**
   * A book is listed when any of the 13 named columns is NULL. The series columns and
   * actualSizeBytes are not checked.
   */
  public override suspend fun getAudiobookIdsNeedingReduxBackfill(): List<String> = performSuspending(__db, true, false) { _connection ->
    __queryStrings(_connection, RoomRawQuery("SELECT id FROM audiobooks WHERE displayAuthors IS NULL OR displayNarrators IS NULL OR abridged IS NULL OR chapterized IS NULL OR copyright IS NULL OR releasedOn IS NULL OR mediaUpdatedAt IS NULL OR durationMs IS NULL OR displayRuntime IS NULL OR subtitle IS NULL OR description IS NULL OR publisher IS NULL OR urlPath IS NULL"))
  }

  public override suspend fun getChapter(audiobookId: String, bookOffset: Long): AudiobookChapterRecord? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM audiobook_chapters WHERE audiobookId = ? AND offsetFromBookStartMs <= ? AND offsetFromBookStartMs + durationMs > ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, audiobookId)
      // The offset is bound twice because the range test uses it twice: a chapter covers
      // [offsetFromBookStartMs, offsetFromBookStartMs + durationMs). For example, a chapter at
      // 60000 with duration 30000 matches 60000 to 89999, while 90000 falls to the next chapter.
      _stmt.bindLong(2, bookOffset)
      _stmt.bindLong(3, bookOffset)
      if (_stmt.step()) readAudiobookChapterRecord(_stmt) else null
    }
  }

  public override fun getChapters(audiobookId: String): PagingSource<Int, AudiobookChapterRecord> {
    val _rawStatement: RoomRawQuery = RoomRawQuery("SELECT * FROM audiobook_chapters WHERE audiobookId = ? ORDER BY offsetFromBookStartMs ASC") { _stmt ->
      _stmt.bindText(1, audiobookId)
    }
    // The paging source adds LIMIT and OFFSET to this query and invalidates when
    // audiobook_chapters changes.
    return object : LimitOffsetPagingSource<AudiobookChapterRecord>(_rawStatement, __db, "audiobook_chapters") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<AudiobookChapterRecord> = performSuspending(__db, true, false) { _connection ->
        _connection.prepare(limitOffsetQuery.sql).use { _stmt ->
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          __readAll(_stmt) { readAudiobookChapterRecord(_stmt) }
        }
      }
    }
  }

  public override fun watchChapters(audiobookId: String): Flow<List<AudiobookChapterRecord>> = createFlow(__db, false, arrayOf("audiobook_chapters")) { _connection ->
    _connection.prepare("SELECT * FROM audiobook_chapters WHERE audiobookId = ? ORDER BY offsetFromBookStartMs ASC").use { _stmt ->
      _stmt.bindText(1, audiobookId)
      __readAll(_stmt) { readAudiobookChapterRecord(_stmt) }
    }
  }

  /**
   * With LIMIT 1 and no ORDER BY, a book with several tracks sharing the hash returns whichever
   * row SQLite reaches first.
   */
  public override suspend fun getTrack(audiobookId: String, mediaVersionHash: String): AudiobookTrackRecord? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM audiobook_tracks WHERE audiobookId = ? AND mediaVersionHash = ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, audiobookId)
      _stmt.bindText(2, mediaVersionHash)
      if (_stmt.step()) readAudiobookTrackRecord(_stmt) else null
    }
  }

  /**
   * SQLite does the sum and returns the track's start plus the in-track offset. For example, a
   * track at 120000 with offsetWithinTrackMs 5000 yields 125000. The result is null when no track
   * matches.
   */
  public override suspend fun getOverallOffset(audiobookId: String, mediaVersionHash: String, offsetWithinTrackMs: Long): Long? = performSuspending(__db, true, false) { _connection ->
    __queryLong(_connection, RoomRawQuery("SELECT offsetFromBookStartMs + ? FROM audiobook_tracks WHERE audiobookId = ? AND mediaVersionHash = ? LIMIT 1") { _stmt ->
      _stmt.bindLong(1, offsetWithinTrackMs)
      _stmt.bindText(2, audiobookId)
      _stmt.bindText(3, mediaVersionHash)
    })
  }

  /**
   * Each TrackId is turned into a string and compared with audiobookId joined to mediaVersionHash
   * by '::', so a track matches only when the converter's form equals that joined text.
   */
  public override suspend fun unsafeGetTracks(trackIds: List<TrackId>): List<AudiobookTrackRecord> = performSuspending(__db, true, false) { _connection ->
    __queryForIds(_connection, "SELECT * FROM audiobook_tracks WHERE audiobookId || '::' || mediaVersionHash IN (", trackIds.map { __converters.trackIdToString(it) }) { _stmt ->
      readAudiobookTrackRecord(_stmt)
    }
  }

  /**
   * Matches mediaUrl exactly, in chunks of ids.
   */
  public override suspend fun unsafeGetTracksFromUris(encryptedUris: List<String>): List<AudiobookTrackRecord> = performSuspending(__db, true, false) { _connection ->
    __queryForIds(_connection, "SELECT * FROM audiobook_tracks WHERE mediaUrl IN (", encryptedUris) { _stmt -> readAudiobookTrackRecord(_stmt) }
  }

  public override suspend fun unsafeGetTracksFromMediaHash(mediaHash: String): List<AudiobookTrackRecord> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM audiobook_tracks WHERE mediaVersionHash = ?").use { _stmt ->
      _stmt.bindText(1, mediaHash)
      __readAll(_stmt) { readAudiobookTrackRecord(_stmt) }
    }
  }

  public override suspend fun getTrackCount(): Int = performSuspending(__db, true, false) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT COUNT(*) FROM audiobook_tracks")) ?: 0
  }

  /**
   * EXISTS yields 0 or 1. The result is true when any track's mediaUrl does not begin with the
   * literal prefix in the LIKE pattern.
   */
  public override suspend fun hasUnencryptedTrackUrls(): Boolean = performSuspending(__db, true, false) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT EXISTS(SELECT 1 FROM audiobook_tracks WHERE mediaUrl NOT LIKE 'kffile%')")) == 1
  }

  /**
   * Counts rows of the full-text table that the MATCH expression selects, and the query text is
   * passed to MATCH unchanged.
   */
  public override suspend fun countBooksMatchingSearch(query: String): Int = performSuspending(__db, true, false) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT COUNT(*) FROM audiobooks_fts WHERE audiobooks_fts MATCH ?") { _stmt -> _stmt.bindText(1, query) }) ?: 0
  }

  /**
   * Books join their full-text rows through rowid = docid. The FTS table is in the invalidation
   * list so index changes refresh the pages.
   */
  public override fun search(query: String): PagingSource<Int, AudiobookWithAttributes> =
      __pagingSourceOfAudiobooksWithAttributes(RoomRawQuery("SELECT audiobooks.* FROM audiobooks JOIN audiobooks_fts ON audiobooks.rowid = audiobooks_fts.docid WHERE audiobooks_fts MATCH ? ORDER BY audiobooks.displayTitle ASC") { _stmt ->
        _stmt.bindText(1, query)
      }, "audiobooks", "audiobooks_fts", "user_audiobook_attributes")

  /**
   * OFFSET is pageNumber times pageSize, so pages start at 0. For example, pageSize 20 and
   * pageNumber 2 skip 40 rows and return rows 41 to 60.
   */
  public override suspend fun search(query: String, pageSize: Int, pageNumber: Int): List<AudiobookWithAttributes> = performSuspending(__db, true, true) { _connection ->
    __queryAudiobooksWithAttributes(_connection, RoomRawQuery("SELECT audiobooks.* FROM audiobooks JOIN audiobooks_fts ON audiobooks.rowid = audiobooks_fts.docid WHERE audiobooks_fts MATCH ? ORDER BY audiobooks.displayTitle ASC LIMIT ? OFFSET ? * ?") { _stmt ->
      _stmt.bindText(1, query)
      _stmt.bindLong(2, pageSize.toLong())
      _stmt.bindLong(3, pageNumber.toLong())
      _stmt.bindLong(4, pageSize.toLong())
    })
  }

  public override fun observeAudiobook(id: String): Observable<AudiobookRecord> = RxRoom.createObservable(__db, false, arrayOf("audiobooks")) { _connection ->
    __queryAudiobook(_connection, id)
  }

  public override fun observeAudiobookWithAttributes(id: String): Observable<AudiobookWithAttributes> = RxRoom.createObservable(__db, true, arrayOf("user_audiobook_attributes", "audiobooks")) { _connection ->
    __queryAudiobookWithAttributes(_connection, id)
  }

  public override fun watchAudiobookWithAttributes(id: String): Flow<AudiobookWithAttributes?> = createFlow(__db, true, arrayOf("user_audiobook_attributes", "audiobooks")) { _connection ->
    __queryAudiobookWithAttributes(_connection, id)
  }

  /**
   * A missing book gives null through the ?.let, and any nonzero value means stale.
   */
  public override fun observeIsStale(id: String): Observable<Boolean> = RxRoom.createObservable(__db, false, arrayOf("audiobooks")) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT isStale FROM audiobooks WHERE id = ?") { _stmt -> _stmt.bindText(1, id) })?.let { it != 0 }
  }

  /**
   * Picks the latest chapter that starts at or before the stored position. For example, with
   * chapters at 0, 60000 and 120000 and a position of 90000, it returns the chapter at 60000. With
   * no position row, IFNULL uses 0, so only a chapter starting at 0 qualifies.
   */
  public override fun getCurrentChapterTitleForAudiobook(id: String): Observable<String> = RxRoom.createObservable(__db, false, arrayOf("audiobook_chapters", "user_audiobook_positions")) { _connection ->
    _connection.prepare("SELECT displayName FROM audiobook_chapters WHERE audiobookId = ? AND offsetFromBookStartMs <= IFNULL((SELECT overallOffset FROM user_audiobook_positions WHERE audiobookId = ?), 0) ORDER BY offsetFromBookStartMs DESC LIMIT 1").use { _stmt ->
      _stmt.bindText(1, id)
      _stmt.bindText(2, id)
      if (_stmt.step()) _stmt.getText(0) else null
    }
  }

  /**
   * Uses the same chapter choice as the title query. durationMs is narrowed to Int by __queryInt.
   */
  public override fun getCurrentChapterDurationForAudiobook(id: String): Observable<Int> = RxRoom.createObservable(__db, false, arrayOf("audiobook_chapters", "user_audiobook_positions")) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT durationMs FROM audiobook_chapters WHERE audiobookId = ? AND offsetFromBookStartMs <= IFNULL((SELECT overallOffset FROM user_audiobook_positions WHERE audiobookId = ?), 0) ORDER BY offsetFromBookStartMs DESC LIMIT 1") { _stmt ->
      _stmt.bindText(1, id)
      _stmt.bindText(2, id)
    })
  }

  /**
   * Applies the same at-or-before rule to tracks, giving the start offset of the track that holds
   * the position.
   */
  public override fun getStartingOffsetForCurrentTrack(id: String): Observable<Int> = RxRoom.createObservable(__db, false, arrayOf("audiobook_tracks", "user_audiobook_positions")) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT offsetFromBookStartMs FROM audiobook_tracks WHERE audiobookId = ? AND offsetFromBookStartMs <= IFNULL((SELECT overallOffset FROM user_audiobook_positions WHERE audiobookId = ?), 0) ORDER BY offsetFromBookStartMs DESC LIMIT 1") { _stmt ->
      _stmt.bindText(1, id)
      _stmt.bindText(2, id)
    })
  }

  /**
   * MAX returns one NULL row when the book has no tracks, which __queryLong turns into null.
   */
  public override fun getOffsetForLastTrackInAudiobook(id: String): Observable<Int> = RxRoom.createObservable(__db, false, arrayOf("audiobook_tracks")) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT MAX(offsetFromBookStartMs) FROM audiobook_tracks WHERE audiobookId = ?") { _stmt -> _stmt.bindText(1, id) })
  }

  public override fun watchAudiobooksCount(): Flow<Int> = createFlow(__db, false, arrayOf("audiobooks")) { _connection ->
    __queryInt(_connection, RoomRawQuery("SELECT COUNT(*) FROM audiobooks")) ?: 0
  }

  /**
   * With no ORDER BY, which book comes first is up to SQLite. Null when the table is empty.
   */
  public override fun watchFirstAudiobook(): Flow<AudiobookRecord?> = createFlow(__db, false, arrayOf("audiobooks")) { _connection ->
    _connection.prepare("SELECT * FROM audiobooks LIMIT 1").use { _stmt ->
      if (_stmt.step()) readAudiobookRecord(_stmt, __converters) else null
    }
  }

  private fun __pagingSourceOfAudiobooksWithAttributes(_rawQuery: RoomRawQuery, vararg _tables: String): PagingSource<Int, AudiobookWithAttributes> =
      object : LimitOffsetPagingSource<AudiobookWithAttributes>(_rawQuery, __db, *_tables) {
    // A page needs two queries, books and then attributes, so they share a transaction.
    protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<AudiobookWithAttributes> = performSuspending(__db, true, true) { _connection ->
      __queryAudiobooksWithAttributes(_connection, limitOffsetQuery)
    }
  }

  private fun __queryAudiobook(_connection: SQLiteConnection, id: String): AudiobookRecord? =
      _connection.prepare("SELECT * FROM audiobooks WHERE id = ?").use { _stmt ->
    _stmt.bindText(1, id)
    if (_stmt.step()) readAudiobookRecord(_stmt, __converters) else null
  }

  /**
   * Reuses the list path for a single id, so the attribute lookup stays the same as for pages.
   */
  private fun __queryAudiobookWithAttributes(_connection: SQLiteConnection, id: String): AudiobookWithAttributes? =
      __queryAudiobooksWithAttributes(_connection, RoomRawQuery("SELECT * FROM audiobooks WHERE id = ?") { _stmt -> _stmt.bindText(1, id) }).firstOrNull()

  private fun __queryAudiobookWithTracksAndChapters(_connection: SQLiteConnection, id: String): AudiobookWithTracksAndChapters? {
    // Returns early for a missing book without querying tracks or chapters.
    val _audiobook: AudiobookRecord = __queryAudiobook(_connection, id) ?: return null
    return AudiobookWithTracksAndChapters(
        _audiobook,
        __fetchByAudiobookId(_connection, "audiobook_tracks", listOf(id)) { _stmt -> readAudiobookTrackRecord(_stmt) }[id].orEmpty(),
        __fetchByAudiobookId(_connection, "audiobook_chapters", listOf(id)) { _stmt -> readAudiobookChapterRecord(_stmt) }[id].orEmpty())
  }

  /**
   * Reads the books the query selects, then their attributes in a second query.
   */
  private fun __queryAudiobooksWithAttributes(_connection: SQLiteConnection, _query: RoomRawQuery): List<AudiobookWithAttributes> {
    val _audiobooks: List<AudiobookRecord> = _connection.prepare(_query.sql).use { _stmt ->
      _query.getBindingFunction().invoke(_stmt)
      __readAll(_stmt) { readAudiobookRecord(_stmt, __converters) }
    }
    val _attributes: Map<String, List<UserAudiobookAttributes>> =
        __fetchByAudiobookId(_connection, "user_audiobook_attributes", _audiobooks.map { it.id }) { _stmt -> readUserAudiobookAttributes(_stmt, __converters) }
    // Keeps the book order of the caller's query, which paging depends on. A book with no
    // attributes row gets null, and only the first attributes row of a book is used.
    return _audiobooks.map { AudiobookWithAttributes(it, _attributes[it.id]?.firstOrNull()) }
  }

  /**
   * With an empty list, every chunked query runs zero statements, so the result is an empty list.
   */
  private fun __withEverything(_connection: SQLiteConnection, _audiobooks: List<AudiobookRecord>): List<AudiobookWithEverything> {
    val _ids: List<String> = _audiobooks.map { it.id }
    val _tracks = __fetchByAudiobookId(_connection, "audiobook_tracks", _ids) { _stmt -> readAudiobookTrackRecord(_stmt) }
    val _chapters = __fetchByAudiobookId(_connection, "audiobook_chapters", _ids) { _stmt -> readAudiobookChapterRecord(_stmt) }
    val _positions = __fetchByAudiobookId(_connection, "user_audiobook_positions", _ids) { _stmt -> readUserAudiobookPosition(_stmt) }
    val _attributes = __fetchByAudiobookId(_connection, "user_audiobook_attributes", _ids) { _stmt -> readUserAudiobookAttributes(_stmt, __converters) }
    // Each related table is queried once for all ids rather than once per book.
    val _bookmarks = __fetchByAudiobookId(_connection, "bookmarks", _ids) { _stmt -> __readBookmark(_stmt) }
    // Tags are reached through the audiobook_tags junction; each row carries its book's id.
    val _tags: Map<String, List<Tag>> = __queryForIds(_connection, "SELECT tags.*, audiobook_tags.audiobookId AS _junction_audiobookId FROM audiobook_tags INNER JOIN tags ON tags.id = audiobook_tags.tagId WHERE audiobook_tags.audiobookId IN (", _ids) { _stmt ->
      _stmt.getText(getColumnIndexOrThrow(_stmt, "_junction_audiobookId")) to Tag(
          _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "displayName")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "slug")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "path")))
    }.groupBy({ it.first }, { it.second })
    return _audiobooks.map {
      AudiobookWithEverything(
          audiobook = it,
          tracks = _tracks[it.id].orEmpty(),
          chapters = _chapters[it.id].orEmpty(),
          position = _positions[it.id]?.firstOrNull(),
          attributes = _attributes[it.id]?.firstOrNull(),
          bookmarks = _bookmarks[it.id].orEmpty(),
          tags = _tags[it.id].orEmpty(),
      )
    }
  }

  /**
   * The related rows of each book, in the order the table returns them.
   */
  private fun <T> __fetchByAudiobookId(_connection: SQLiteConnection, _table: String, _ids: Collection<String>, _read: (SQLiteStatement) -> T): Map<String, List<T>> =
      __queryForIds(_connection, "SELECT * FROM `$_table` WHERE audiobookId IN (", _ids) { _stmt ->
    _stmt.getText(getColumnIndexOrThrow(_stmt, "audiobookId")) to _read(_stmt)
  }.groupBy({ it.first }, { it.second })

  /**
   * Runs `prefix` followed by one placeholder per id, in chunks that stay within the bind variable
   * limit, and reads every row.
   */
  private fun <T> __queryForIds(_connection: SQLiteConnection, _prefix: String, _ids: Collection<String>, _read: (SQLiteStatement) -> T): List<T> =
      _ids.chunked(SQLITE_BIND_VARIABLE_LIMIT).flatMap { _chunk ->
    val _stringBuilder: StringBuilder = StringBuilder(_prefix)
    appendPlaceholders(_stringBuilder, _chunk.size)
    _stringBuilder.append(")")
    _connection.prepare(_stringBuilder.toString()).use { _stmt ->
      _chunk.forEachIndexed { _i, _id -> _stmt.bindText(_i + 1, _id) }
      __readAll(_stmt) { _read(_stmt) }
    }
  }

  private fun __queryStrings(_connection: SQLiteConnection, _query: RoomRawQuery): List<String> =
      _connection.prepare(_query.sql).use { _stmt ->
    _query.getBindingFunction().invoke(_stmt)
    __readAll(_stmt) { _stmt.getText(0) }
  }

  /**
   * The first column of the first row; null without a row or for a NULL value.
   */
  private fun __queryLong(_connection: SQLiteConnection, _query: RoomRawQuery): Long? =
      _connection.prepare(_query.sql).use { _stmt ->
    _query.getBindingFunction().invoke(_stmt)
    // isNull is checked first, so a NULL result such as MAX over no rows does not read as 0.
    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
  }

  /**
   * Narrows the Long with toInt, which wraps values outside the Int range.
   */
  private fun __queryInt(_connection: SQLiteConnection, _query: RoomRawQuery): Int? = __queryLong(_connection, _query)?.toInt()

  /**
   * Steps until no row is left. _read reads from the same statement, which the caller captures.
   */
  private fun <T> __readAll(_stmt: SQLiteStatement, _read: () -> T): List<T> {
    val _result: MutableList<T> = mutableListOf()
    while (_stmt.step()) {
      _result.add(_read())
    }
    return _result
  }

  private fun __readBookmark(_stmt: SQLiteStatement): Bookmark {
    // pelderaId is the only nullable column here. A null from the recordedAt converter throws
    // through checkNotNull.
    val _columnIndexOfPelderaId: Int = getColumnIndexOrThrow(_stmt, "pelderaId")
    return Bookmark(
        _stmt.getText(getColumnIndexOrThrow(_stmt, "audiobookId")),
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "overallOffset")),
        checkNotNull(__converters.longToInstant(_stmt.getLong(getColumnIndexOrThrow(_stmt, "recordedAt")))),
        if (_stmt.isNull(_columnIndexOfPelderaId)) null else _stmt.getText(_columnIndexOfPelderaId))
  }

  /**
   * Indexes 1 to 26 follow the column order shared by the INSERT and UPDATE statements, so a
   * column added to one statement needs the same place here and in the other. Booleans are stored
   * as 1 or 0, nullable booleans as NULL, 1 or 0, and a null from the coverURL converter throws.
   */
  private fun __bindAudiobookRecord(statement: SQLiteStatement, entity: AudiobookRecord) {
    statement.bindText(1, entity.id)
    statement.bindText(2, checkNotNull(__converters.urlToString(entity.coverURL)))
    statement.bindText(3, entity.displayTitle)
    bindLongOrNull(statement, 4, entity.actualSizeBytes)
    statement.bindText(5, entity.mediaVersionHash)
    statement.bindLong(6, if (entity.isStale) 1L else 0L)
    statement.bindLong(7, if (entity.shouldAutoDownload) 1L else 0L)
    bindTextOrNull(statement, 8, entity.displayAuthors)
    bindTextOrNull(statement, 9, entity.displayNarrators)
    statement.bindText(10, entity.searchableTitle)
    statement.bindText(11, entity.searchableAuthors)
    bindLongOrNull(statement, 12, entity.durationMs?.toLong())
    bindLongOrNull(statement, 13, entity.abridged?.let { if (it) 1L else 0L })
    bindLongOrNull(statement, 14, entity.chapterized?.let { if (it) 1L else 0L })
    bindTextOrNull(statement, 15, entity.copyright)
    bindTextOrNull(statement, 16, entity.description)
    bindTextOrNull(statement, 17, entity.publisher)
    bindTextOrNull(statement, 18, entity.releasedOn)
    bindTextOrNull(statement, 19, entity.displayRuntime)
    bindTextOrNull(statement, 20, entity.subtitle)
    bindLongOrNull(statement, 21, __converters.instantToLong(entity.mediaUpdatedAt))
    bindTextOrNull(statement, 22, entity.urlPath)
    bindTextOrNull(statement, 23, entity.seriesName)
    bindLongOrNull(statement, 24, entity.seriesNumber?.toLong())
    bindLongOrNull(statement, 25, entity.seriesId?.toLong())
    bindTextOrNull(statement, 26, entity.seriesSlug)
  }

  public companion object {
    /**
     * Returns an empty list, since this class builds its own Converters instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * Columns are found by name, so the reader works for SELECT * and for SELECT audiobooks.* in any
 * column order.
 */
internal fun readAudiobookRecord(_stmt: SQLiteStatement, __converters: Converters): AudiobookRecord {
  fun _index(_name: String): Int = getColumnIndexOrThrow(_stmt, _name)
  // The local helpers map SQL NULL to null for the nullable fields. Non-null fields are read
  // directly.
  fun _text(_name: String): String? = _index(_name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
  fun _long(_name: String): Long? = _index(_name).let { if (_stmt.isNull(it)) null else _stmt.getLong(it) }
  return AudiobookRecord(
      id = _stmt.getText(_index("id")),
      coverURL = checkNotNull(__converters.stringToUrl(_stmt.getText(_index("coverURL")))),
      displayTitle = _stmt.getText(_index("displayTitle")),
      actualSizeBytes = _long("actualSizeBytes"),
      mediaVersionHash = _stmt.getText(_index("mediaVersionHash")),
      isStale = _stmt.getLong(_index("isStale")).toInt() != 0,
      shouldAutoDownload = _stmt.getLong(_index("shouldAutoDownload")).toInt() != 0,
      displayAuthors = _text("displayAuthors"),
      displayNarrators = _text("displayNarrators"),
      searchableTitle = _stmt.getText(_index("searchableTitle")),
      searchableAuthors = _stmt.getText(_index("searchableAuthors")),
      durationMs = _long("durationMs")?.toInt(),
      abridged = _long("abridged")?.let { it.toInt() != 0 },
      chapterized = _long("chapterized")?.let { it.toInt() != 0 },
      copyright = _text("copyright"),
      description = _text("description"),
      publisher = _text("publisher"),
      releasedOn = _text("releasedOn"),
      displayRuntime = _text("displayRuntime"),
      subtitle = _text("subtitle"),
      mediaUpdatedAt = __converters.longToInstant(_long("mediaUpdatedAt")),
      urlPath = _text("urlPath"),
      seriesName = _text("seriesName"),
      seriesNumber = _long("seriesNumber")?.toInt(),
      seriesId = _long("seriesId")?.toInt(),
      seriesSlug = _text("seriesSlug"),
  )
}

/**
 * Track durations and offsets are narrowed to Int, while chapter values stay Long.
 */
internal fun readAudiobookTrackRecord(_stmt: SQLiteStatement): AudiobookTrackRecord {
  val _item = AudiobookTrackRecord(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "audiobookId")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "partNumber")).toInt(),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "chapterNumber")).toInt(),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "mediaUrl")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "durationMs")).toInt(),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "offsetFromBookStartMs")).toInt(),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "mediaVersionHash")))
  val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
  // id is set after construction, and a NULL id stays null.
  _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId).toInt()
  return _item
}

internal fun readAudiobookChapterRecord(_stmt: SQLiteStatement): AudiobookChapterRecord {
  val _item = AudiobookChapterRecord(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "audiobookId")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "durationMs")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "offsetFromBookStartMs")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "displayName")))
  val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
  // Uses the same NULL-to-null handling for the id as the track reader.
  _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId).toInt()
  return _item
}

/**
 * Binds NULL for a null value so nullable columns keep SQL NULL rather than a text value.
 */
internal fun bindTextOrNull(_stmt: SQLiteStatement, _index: Int, _value: String?) {
  if (_value == null) {
    _stmt.bindNull(_index)
  } else {
    _stmt.bindText(_index, _value)
  }
}

internal fun bindLongOrNull(_stmt: SQLiteStatement, _index: Int, _value: Long?) {
  if (_value == null) {
    _stmt.bindNull(_index)
  } else {
    _stmt.bindLong(_index, _value)
  }
}
