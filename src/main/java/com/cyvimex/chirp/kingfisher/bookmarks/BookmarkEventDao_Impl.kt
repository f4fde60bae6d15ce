/*
 * Stores BookmarkEvent rows in the bookmark_events table of a Room database and reads them back.
 * Each row is identified by the pair audiobookId and overallOffset. The inFlight Boolean is stored
 * as 0 or 1, and the nullable nextAttemptAfter Instant is stored through Converters. Three
 * adapters are built once in init and handle writes of a whole entity: insert-or-replace, delete
 * by key, and an upsert that inserts or else updates. The hand-written queries select events that
 * are due and not in flight, fetch or watch one event by key, and set or clear the inFlight flag.
 */
package com.cyvimex.chirp.kingfisher.bookmarks

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.cyvimex.chirp.kingfisher.core.persistence.Converters

import java.time.Instant

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class BookmarkEventDao_Impl(
  __db: RoomDatabase,
) : BookmarkEventDao {
  /**
   * Every method gets its connection from this database, so no statement outlives the call that
   * opened it.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance is shared by all adapters and queries, so an Instant is turned into a
   * Long the same way whether it is written or compared in a WHERE clause.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfBookmarkEvent: EntityInsertAdapter<BookmarkEvent>

  private val __deleteAdapterOfBookmarkEvent: EntityDeleteOrUpdateAdapter<BookmarkEvent>

  private val __upsertAdapterOfBookmarkEvent: EntityUpsertAdapter<BookmarkEvent>
  init {
    this.__db = __db
    // With OR REPLACE, an existing row with the same key is removed and the new one written whole.
    // Its attempts and nextAttemptAfter come only from the passed entity, not from the old row.
    this.__insertAdapterOfBookmarkEvent = object : EntityInsertAdapter<BookmarkEvent>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `bookmark_events` (`audiobookId`,`overallOffset`,`inFlight`,`attempts`,`nextAttemptAfter`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkEvent) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
        // The Boolean becomes an integer because the column holds 0 or 1; true binds 1 and false
        // binds 0.
        val _tmp: Int = if (entity.inFlight) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.attempts.toLong())
        // A null Instant, or a null from the converter, is bound as SQL NULL. The due-time query
        // treats such a row as ready at any time.
        val _tmpNextAttemptAfter: Long? = __converters.instantToLong(entity.nextAttemptAfter)
        if (_tmpNextAttemptAfter == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpNextAttemptAfter)
        }
      }
    }
    // Only the two key fields are bound, so the other fields of the passed entity do not affect
    // which row is deleted. If no row has that key, nothing is removed.
    this.__deleteAdapterOfBookmarkEvent = object : EntityDeleteOrUpdateAdapter<BookmarkEvent>() {
      protected override fun createQuery(): String =
          "DELETE FROM `bookmark_events` WHERE `audiobookId` = ? AND `overallOffset` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkEvent) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
      }
    }
    // Room's upsert adapter runs the plain INSERT first and falls back to the UPDATE below when
    // the insert hits a uniqueness conflict. Unlike createEvent, it updates the row in place
    // instead of replacing it.
    this.__upsertAdapterOfBookmarkEvent = EntityUpsertAdapter<BookmarkEvent>(object :
        EntityInsertAdapter<BookmarkEvent>() {
      protected override fun createQuery(): String =
          "INSERT INTO `bookmark_events` (`audiobookId`,`overallOffset`,`inFlight`,`attempts`,`nextAttemptAfter`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkEvent) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
        val _tmp: Int = if (entity.inFlight) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.attempts.toLong())
        val _tmpNextAttemptAfter: Long? = __converters.instantToLong(entity.nextAttemptAfter)
        if (_tmpNextAttemptAfter == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpNextAttemptAfter)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<BookmarkEvent>() {
      protected override fun createQuery(): String =
          "UPDATE `bookmark_events` SET `audiobookId` = ?,`overallOffset` = ?,`inFlight` = ?,`attempts` = ?,`nextAttemptAfter` = ? WHERE `audiobookId` = ? AND `overallOffset` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BookmarkEvent) {
        statement.bindText(1, entity.audiobookId)
        statement.bindLong(2, entity.overallOffset)
        val _tmp: Int = if (entity.inFlight) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.attempts.toLong())
        val _tmpNextAttemptAfter: Long? = __converters.instantToLong(entity.nextAttemptAfter)
        if (_tmpNextAttemptAfter == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpNextAttemptAfter)
        }
        // Parameters 6 and 7 reuse the entity's own key, so the UPDATE finds the row under its
        // current key and writes the same key values back.
        statement.bindText(6, entity.audiobookId)
        statement.bindLong(7, entity.overallOffset)
      }
    })
  }

  /**
   * Runs as a blocking write inside a transaction on the calling thread.
   */
  public override fun createEvent(bookmarkEvent: BookmarkEvent): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfBookmarkEvent.insert(_connection, bookmarkEvent)
  }

  public override fun deleteEvent(event: BookmarkEvent): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfBookmarkEvent.handle(_connection, event)
  }

  /**
   * Used by both repository write paths, including marking an event in flight.
   */
  public override fun upsertEvent(event: BookmarkEvent): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfBookmarkEvent.upsert(_connection, event)
  }

  /**
   * Returns events that are not in flight and whose retry time is unset or not later than
   * currentTime. For example, a row with nextAttemptAfter equal to currentTime is included,
   * because the query uses less-than-or-equal.
   */
  public override suspend fun getReadyEvents(currentTime: Instant): List<BookmarkEvent> {
    val _sql: String = "SELECT * FROM bookmark_events WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long? = __converters.instantToLong(currentTime)
        // If the converter yields null, the comparison with NULL is never true, so only rows with
        // a NULL nextAttemptAfter match.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        // Column positions are looked up by name because the query uses SELECT *. A missing column
        // throws instead of reading the wrong field.
        val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
        val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
        val _columnIndexOfInFlight: Int = getColumnIndexOrThrow(_stmt, "inFlight")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _columnIndexOfNextAttemptAfter: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAfter")
        val _result: MutableList<BookmarkEvent> = mutableListOf()
        while (_stmt.step()) {
          val _item: BookmarkEvent
          val _tmpAudiobookId: String
          _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
          val _tmpOverallOffset: Long
          _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
          val _tmpInFlight: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfInFlight).toInt()
          // Any nonzero stored value reads back as true, not only 1.
          _tmpInFlight = _tmp_1 != 0
          val _tmpAttempts: Int
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          val _tmpNextAttemptAfter: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfNextAttemptAfter)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfNextAttemptAfter)
          }
          _tmpNextAttemptAfter = __converters.longToInstant(_tmp_2)
          _item = BookmarkEvent(_tmpAudiobookId,_tmpOverallOffset,_tmpInFlight,_tmpAttempts,_tmpNextAttemptAfter)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one event by its two-part key and returns null when no row matches.
   */
  public override suspend fun getEvent(audiobookId: String, overallOffset: Long): BookmarkEvent? {
    val _sql: String = "SELECT * FROM bookmark_events WHERE audiobookId = ? AND overallOffset = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, overallOffset)
        val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
        val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
        val _columnIndexOfInFlight: Int = getColumnIndexOrThrow(_stmt, "inFlight")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _columnIndexOfNextAttemptAfter: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAfter")
        val _result: BookmarkEvent?
        if (_stmt.step()) {
          val _tmpAudiobookId: String
          _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
          val _tmpOverallOffset: Long
          _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
          val _tmpInFlight: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInFlight).toInt()
          _tmpInFlight = _tmp != 0
          val _tmpAttempts: Int
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          val _tmpNextAttemptAfter: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfNextAttemptAfter)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfNextAttemptAfter)
          }
          _tmpNextAttemptAfter = __converters.longToInstant(_tmp_1)
          _result = BookmarkEvent(_tmpAudiobookId,_tmpOverallOffset,_tmpInFlight,_tmpAttempts,_tmpNextAttemptAfter)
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
   * The returned Flow runs the query again whenever Room sees bookmark_events change. A write to
   * any other row of that table also triggers a new emission, and null is emitted while the row is
   * absent.
   */
  public override fun watchEvent(audiobookId: String, overallOffset: Long): Flow<BookmarkEvent?> {
    val _sql: String = "SELECT * FROM bookmark_events WHERE audiobookId = ? AND overallOffset = ?"
    return createFlow(__db, false, arrayOf("bookmark_events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, overallOffset)
        val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobookId")
        val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overallOffset")
        val _columnIndexOfInFlight: Int = getColumnIndexOrThrow(_stmt, "inFlight")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _columnIndexOfNextAttemptAfter: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAfter")
        val _result: BookmarkEvent?
        if (_stmt.step()) {
          val _tmpAudiobookId: String
          _tmpAudiobookId = _stmt.getText(_columnIndexOfAudiobookId)
          val _tmpOverallOffset: Long
          _tmpOverallOffset = _stmt.getLong(_columnIndexOfOverallOffset)
          val _tmpInFlight: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInFlight).toInt()
          _tmpInFlight = _tmp != 0
          val _tmpAttempts: Int
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          val _tmpNextAttemptAfter: Instant?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfNextAttemptAfter)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfNextAttemptAfter)
          }
          _tmpNextAttemptAfter = __converters.longToInstant(_tmp_1)
          _result = BookmarkEvent(_tmpAudiobookId,_tmpOverallOffset,_tmpInFlight,_tmpAttempts,_tmpNextAttemptAfter)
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
   * Resets the flag on every row, with no filter. Afterwards, any row whose nextAttemptAfter is
   * null or due is returned by getReadyEvents again.
   */
  public override suspend fun clearInFlightEvents() {
    val _sql: String = "UPDATE bookmark_events SET inFlight = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the flag of the matching row. If no row has this key, the update affects nothing
   * and does not throw.
   */
  public override suspend fun markInFlight(audiobookId: String, overallOffset: Long) {
    val _sql: String = "UPDATE bookmark_events SET inFlight = 1 WHERE audiobookId = ? AND overallOffset = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, audiobookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, overallOffset)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun getAndLockReadyEvents(currentTime: Instant): List<BookmarkEvent> = performInTransactionSuspending(__db) {
    // Calls that the default makes through this DAO run on that transaction's connection, so its
    // reads and writes commit or roll back together.
    super@BookmarkEventDao_Impl.getAndLockReadyEvents(currentTime)
  }

  /**
   * No converter classes are reported here; Converters is created directly in the field above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
