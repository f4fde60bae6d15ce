/*
 * Implements BookmarkDao over a Room database, keeping bookmarks in the bookmarks table and
 * matching rows on audiobookId together with overallOffset. Writes go through adapters built once
 * in init. Each adapter binds a Bookmark's four fields to the ? positions of its SQL, with
 * recordedAt turned into a nullable Long by the shared Converters. Reads prepare a statement, bind
 * their arguments, map each row back into a Bookmark and close the statement in a finally block.
 * Suspending calls and paging loads run through performSuspending, two writes block the caller
 * through performBlocking, and the watch methods return Flows that rerun their query whenever the
 * bookmarks table changes.
 */
package com.cyvimex.chirp.kingfisher.bookmarks

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.cyvimex.chirp.kingfisher.core.persistence.Converters

import java.time.Instant

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Every method takes its connection from __db, and every mapping of recordedAt in either direction
 * goes through the single __converters instance, so the column format is decided in one place.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class BookmarkDao_Impl(
  __db: RoomDatabase,
) : BookmarkDao {
  /**
   * Handed to every perform and createFlow call and to the paging source, which also uses it to
   * learn when the bookmarks table changes.
   */
  private val __db: RoomDatabase

  /**
   * Shared by all four bind methods and all row readers; instantToLong may return null, which is
   * bound as SQL NULL, and longToInstant's result must be non-null on read or the read throws.
   */
  private val __converters: Converters = Converters()

  /**
   * Backs createBookmark and insertBookmarks; because of OR REPLACE, writing a bookmark whose
   * audiobookId and overallOffset already exist overwrites that row's recordedAt and pelderaId
   * instead of failing.
   */
  private val __insertAdapterOfBookmark: EntityInsertAdapter<Bookmark>

  private val __insertAdapterOfBookmark_1: EntityInsertAdapter<Bookmark>

  /**
   * Backs deleteBookmark.
   */
  private val __deleteAdapterOfBookmark: EntityDeleteOrUpdateAdapter<Bookmark>

  /**
   * Backs upsertBookmark; pairs a plain insert with an update keyed on the same two columns.
   */
  private val __upsertAdapterOfBookmark: EntityUpsertAdapter<Bookmark>
  /**
   * Adapters are built once per DAO and reused for every call; each adapter's bind order must
   * match the column list in its SQL, or values land in the wrong columns.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfBookmark = object : EntityInsertAdapter<Bookmark>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `bookmarks` (`audiobookId`,`overallOffset`,`recordedAt`,`pelderaId`) VALUES (?,?,?,?)"

      // Positions 1 to 4 follow the column list audiobookId, overallOffset, recordedAt, pelderaId.
      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
        // A null from the converter binds NULL rather than a number, so the stored column can hold
        // NULL even though the readers below reject it.
        val _tmp: Long? = __converters.instantToLong(entity.recordedAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        // pelderaId is nullable and stored as NULL when absent; deleteSyncedBookmarks relies on
        // this to tell rows with a pelderaId from rows without one.
        val _tmpPelderaId: String? = entity.pelderaId
        if (_tmpPelderaId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpPelderaId)
        }
      }
    }
    this.__insertAdapterOfBookmark_1 = object : EntityInsertAdapter<Bookmark>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `bookmarks` (`audiobookId`,`overallOffset`,`recordedAt`,`pelderaId`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
        val _tmp: Long? = __converters.instantToLong(entity.recordedAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        val _tmpPelderaId: String? = entity.pelderaId
        if (_tmpPelderaId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpPelderaId)
        }
      }
    }
    // Matches only on audiobookId and overallOffset; recordedAt and pelderaId play no part, and
    // a bookmark with no matching row changes nothing.
    this.__deleteAdapterOfBookmark = object : EntityDeleteOrUpdateAdapter<Bookmark>() {
      protected override fun createQuery(): String =
          "DELETE FROM `bookmarks` WHERE `audiobookId` = ? AND `overallOffset` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
      }
    }
    // The insert has no OR clause, so a bookmark at an existing audiobookId and overallOffset
    // raises a constraint conflict; the upsert adapter then runs the update below instead. For
    // example, upserting (book A, offset 5000) when that row exists rewrites its recordedAt and
    // pelderaId; otherwise a new row is added.
    this.__upsertAdapterOfBookmark = EntityUpsertAdapter<Bookmark>(object :
        EntityInsertAdapter<Bookmark>() {
      protected override fun createQuery(): String =
          "INSERT INTO `bookmarks` (`audiobookId`,`overallOffset`,`recordedAt`,`pelderaId`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
        val _tmp: Long? = __converters.instantToLong(entity.recordedAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        val _tmpPelderaId: String? = entity.pelderaId
        if (_tmpPelderaId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpPelderaId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<Bookmark>() {
      // Positions 1 to 4 fill SET and positions 5 and 6 fill WHERE; since both take the key from
      // the same entity, the key columns are rewritten to the values they already hold.
      protected override fun createQuery(): String =
          "UPDATE `bookmarks` SET `audiobookId` = ?,`overallOffset` = ?,`recordedAt` = ?,`pelderaId` = ? WHERE `audiobookId` = ? AND `overallOffset` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Bookmark) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
        val _tmp: Long? = __converters.instantToLong(entity.recordedAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        val _tmpPelderaId: String? = entity.pelderaId
        if (_tmpPelderaId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpPelderaId)
        }
        // Rebinds the key so the WHERE clause finds the row being replaced.
        statement.bindText(5, entity.audiobookId)
        statement.bindLong(6, entity.overallOffset)
      }
    })
  }

  /**
   * Runs writable and inside a transaction; OR REPLACE means recreating a bookmark at an existing
   * offset replaces the old row, so it never throws for a duplicate key.
   */
  public override suspend fun createBookmark(bookmark: Bookmark): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfBookmark.insert(_connection, bookmark)
  }

  /**
   * Runs in one transaction with INSERT OR REPLACE, so a bookmark with the key of an existing row,
   * or of an earlier one in the list, replaces it; an empty list writes nothing.
   */
  public override suspend fun insertBookmarks(bookmarks: List<Bookmark>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBookmark.insert(_connection, bookmarks)
  }

  /**
   * Blocks the calling thread until the delete finishes; deleting a bookmark that is not stored
   * leaves the table unchanged.
   */
  public override fun deleteBookmark(bookmark: Bookmark): Unit = performBlocking(__db, false, true)
      { _connection ->
    __deleteAdapterOfBookmark.handle(_connection, bookmark)
  }

  /**
   * Runs the interface's own implementation inside one transaction, so all database writes it
   * makes commit together or, if it throws, roll back together.
   */
  public override suspend fun replaceSyncedBookmarks(bookmarks: List<Bookmark>): Unit =
      performInTransactionSuspending(__db) {
    super@BookmarkDao_Impl.replaceSyncedBookmarks(bookmarks)
  }

  /**
   * Blocking like deleteBookmark; see the upsert adapter for how an existing row is detected and
   * updated.
   */
  public override fun upsertBookmark(bookmark: Bookmark): Unit = performBlocking(__db, false, true)
      { _connection ->
    __upsertAdapterOfBookmark.upsert(_connection, bookmark)
  }

  /**
   * Pages are ordered by overallOffset ascending; LimitOffsetPagingSource appends LIMIT and OFFSET
   * to this query for each page and invalidates itself when the bookmarks table changes, so a new
   * source must be requested after any write.
   */
  public override fun getBookmarks(audiobookId: String): PagingSource<Int, Bookmark> {
    val _rawStatement: RoomRawQuery = RoomRawQuery("SELECT * FROM bookmarks WHERE audiobookId = ? ORDER BY overallOffset ASC",
        { _stmt ->
      _stmt.bindText(1, audiobookId)
    })
    return object : LimitOffsetPagingSource<Bookmark>(_rawStatement, __db, "bookmarks") {
      // Receives the query with LIMIT and OFFSET already added and runs it read-only, outside a
      // transaction.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<Bookmark> {
        val _sql: String = limitOffsetQuery.sql
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          // Re-applies the audiobookId binding from _rawStatement; without it the ? would stay
          // unbound and match no row.
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            // Each lookup throws if the SELECT * result lacks that column, so a schema without one
            // of these four columns fails the page load rather than building partial bookmarks.
            val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
            val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
            val _columnIndexOfRecordedAt: Int = getColumnIndexOrThrow(_stmt, "recordedAt")
            val _columnIndexOfPelderaId: Int = getColumnIndexOrThrow(_stmt, "pelderaId")
            val _result: MutableList<Bookmark> = mutableListOf<Bookmark>()
            while (_stmt.step()) {
              val _item: Bookmark
              val _tmpAudiobookId: String
              _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
              val _tmpOverallOffset: Long
              _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
              val _tmpRecordedAt: Instant
              // A NULL column is read as null before conversion, since getLong alone cannot tell
              // NULL from zero.
              val _tmp: Long?
              if (_stmt.isNull(_columnIndexOfRecordedAt)) {
                _tmp = null
              } else {
                _tmp = _stmt.getLong(_columnIndexOfRecordedAt)
              }
              val _tmp_1: Instant? = __converters.longToInstant(_tmp)
              if (_tmp_1 == null) {
                // A row written with a NULL recordedAt, or one the converter maps to null, throws
                // IllegalStateException here and aborts the whole page, not just that row.
                error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
              } else {
                _tmpRecordedAt = _tmp_1
              }
              // pelderaId stays null when the column is NULL, so unsynced bookmarks load normally.
              val _tmpPelderaId: String?
              if (_stmt.isNull(_columnIndexOfPelderaId)) {
                _tmpPelderaId = null
              } else {
                _tmpPelderaId = _stmt.getText(_columnIndexOfPelderaId)
              }
              _item = Bookmark(_tmpAudiobookId,_tmpOverallOffset,_tmpRecordedAt,_tmpPelderaId)
              _result.add(_item)
            }
            _result
          } finally {
            // Closes the statement even when a row fails to convert.
            _stmt.close()
          }
        }
      }
    }
  }

  /**
   * Read-only and outside a transaction; an audiobookId with no bookmarks gives 0.
   */
  public override suspend fun countBookmarks(audiobookId: String): Int {
    val _sql: String = "SELECT count(*) FROM bookmarks WHERE audiobookId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        val _result: Int
        // count(*) always returns exactly one row, so the else branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Ordered by overallOffset descending, the opposite of the paging source, so the bookmark
   * furthest into the book comes first.
   */
  public override fun watchBookmarks(audiobookId: String): Flow<List<Bookmark>> {
    val _sql: String = "SELECT * FROM bookmarks WHERE audiobookId = ? ORDER BY overallOffset DESC"
    // The query reruns and a new list is emitted whenever anything in the bookmarks table changes,
    // including rows of other audiobooks, because invalidation is tracked per table.
    return createFlow(__db, false, arrayOf("bookmarks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
        val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
        val _columnIndexOfRecordedAt: Int = getColumnIndexOrThrow(_stmt, "recordedAt")
        val _columnIndexOfPelderaId: Int = getColumnIndexOrThrow(_stmt, "pelderaId")
        val _result: MutableList<Bookmark> = mutableListOf<Bookmark>()
        while (_stmt.step()) {
          val _item: Bookmark
          val _tmpAudiobookId: String
          _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
          val _tmpOverallOffset: Long
          _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
          val _tmpRecordedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfRecordedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfRecordedAt)
          }
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRecordedAt = _tmp_1
          }
          val _tmpPelderaId: String?
          if (_stmt.isNull(_columnIndexOfPelderaId)) {
            _tmpPelderaId = null
          } else {
            _tmpPelderaId = _stmt.getText(_columnIndexOfPelderaId)
          }
          _item = Bookmark(_tmpAudiobookId,_tmpOverallOffset,_tmpRecordedAt,_tmpPelderaId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns null when no row matches both audiobookId and overallOffset; only the first row is
   * read.
   */
  public override suspend fun getBookmark(audiobookId: String, overallOffset: Long): Bookmark? {
    val _sql: String = "SELECT * FROM bookmarks WHERE audiobookId = ? AND overallOffset = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, overallOffset)
        val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
        val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
        val _columnIndexOfRecordedAt: Int = getColumnIndexOrThrow(_stmt, "recordedAt")
        val _columnIndexOfPelderaId: Int = getColumnIndexOrThrow(_stmt, "pelderaId")
        // One step is enough: the match is on both key columns, which the delete and update
        // statements also use to find a single row.
        val _result: Bookmark?
        if (_stmt.step()) {
          val _tmpAudiobookId: String
          _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
          val _tmpOverallOffset: Long
          _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
          val _tmpRecordedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfRecordedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfRecordedAt)
          }
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRecordedAt = _tmp_1
          }
          val _tmpPelderaId: String?
          if (_stmt.isNull(_columnIndexOfPelderaId)) {
            _tmpPelderaId = null
          } else {
            _tmpPelderaId = _stmt.getText(_columnIndexOfPelderaId)
          }
          _result = Bookmark(_tmpAudiobookId,_tmpOverallOffset,_tmpRecordedAt,_tmpPelderaId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both bounds are inclusive: with lower 1000 and upper 5000, bookmarks at offsets 1000, 3000 and
   * 5000 are returned in that order, while one at 5001 is not; if lower exceeds upper the list is
   * empty.
   */
  public override fun watchBookmarksInRange(
    audiobookId: String,
    lower: Long,
    upper: Long,
  ): Flow<List<Bookmark>> {
    // trimMargin strips the leading margins and blank lines; the leftover spaces inside the SQL do
    // not change the query.
    val _sql: String = """
            |
            |        SELECT * FROM bookmarks 
            |        WHERE audiobookId = ? 
            |        AND overallOffset >= ? 
            |        AND overallOffset <= ? 
            |        ORDER BY overallOffset ASC
            |      
            """.trimMargin()
    // Reruns and emits a new list on every change to the bookmarks table, as watchBookmarks does.
    return createFlow(__db, false, arrayOf("bookmarks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, lower)
        _argIndex = 3
        _stmt.bindLong(_argIndex, upper)
        val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
        val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
        val _columnIndexOfRecordedAt: Int = getColumnIndexOrThrow(_stmt, "recordedAt")
        val _columnIndexOfPelderaId: Int = getColumnIndexOrThrow(_stmt, "pelderaId")
        val _result: MutableList<Bookmark> = mutableListOf<Bookmark>()
        while (_stmt.step()) {
          val _item: Bookmark
          val _tmpAudiobookId: String
          _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
          val _tmpOverallOffset: Long
          _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
          val _tmpRecordedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfRecordedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfRecordedAt)
          }
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRecordedAt = _tmp_1
          }
          val _tmpPelderaId: String?
          if (_stmt.isNull(_columnIndexOfPelderaId)) {
            _tmpPelderaId = null
          } else {
            _tmpPelderaId = _stmt.getText(_columnIndexOfPelderaId)
          }
          _item = Bookmark(_tmpAudiobookId,_tmpOverallOffset,_tmpRecordedAt,_tmpPelderaId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null while the bookmark is absent and emits again after any change to the bookmarks
   * table, so a delete shows up as a null value.
   */
  public override fun watchBookmark(audiobookId: String, overallOffset: Long): Flow<Bookmark?> {
    val _sql: String = "SELECT * FROM bookmarks WHERE audiobookId = ? AND overallOffset = ?"
    return createFlow(__db, false, arrayOf("bookmarks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, overallOffset)
        val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
        val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
        val _columnIndexOfRecordedAt: Int = getColumnIndexOrThrow(_stmt, "recordedAt")
        val _columnIndexOfPelderaId: Int = getColumnIndexOrThrow(_stmt, "pelderaId")
        // Stays null when step finds no row; the converter check runs only when a row exists.
        val _result: Bookmark?
        if (_stmt.step()) {
          val _tmpAudiobookId: String
          _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
          val _tmpOverallOffset: Long
          _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
          val _tmpRecordedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfRecordedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfRecordedAt)
          }
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpRecordedAt = _tmp_1
          }
          val _tmpPelderaId: String?
          if (_stmt.isNull(_columnIndexOfPelderaId)) {
            _tmpPelderaId = null
          } else {
            _tmpPelderaId = _stmt.getText(_columnIndexOfPelderaId)
          }
          _result = Bookmark(_tmpAudiobookId,_tmpOverallOffset,_tmpRecordedAt,_tmpPelderaId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only rows that have a pelderaId are removed; rows where it is NULL stay.
   */
  public override suspend fun deleteSyncedBookmarks(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM bookmarks WHERE pelderaId IS NOT NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A DELETE returns no rows, so one step runs the whole statement; it runs in the transaction
      // opened by performSuspending.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because the only converter used here, Converters, is built in place in the
     * __converters field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
