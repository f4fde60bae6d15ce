/*
 * Data access for position_updates, the send queue of playback positions with one row per
 * audiobook and its retry state. Each DAO method runs in a write transaction through
 * performSuspending. The upsert adapter stores new positions and getAndLockReadyEvents claims due
 * rows. clearInFlightEvents releases every claim, and deleteEvent removes a book's row only while
 * it is claimed. __bindPositionUpdate gives the insert and the update one shared column order.
 */
package com.cyvimex.chirp.kingfisher

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.cyvimex.chirp.kingfisher.core.persistence.Converters

import java.time.Instant

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class PositionUpdateDao_Impl(
  __db: RoomDatabase,
) : PositionUpdateDao {
  private val __db: RoomDatabase = __db

  private val __converters: Converters = Converters()

  // Upsert tries the INSERT first; on a conflict with the book's stored row it runs the UPDATE,
  // which rewrites every column of that row.
  private val __upsertAdapterOfPositionUpdate: EntityUpsertAdapter<PositionUpdate> =
      EntityUpsertAdapter<PositionUpdate>(object : EntityInsertAdapter<PositionUpdate>() {
    // There is no nullif here: audiobook_id is bound as given, so a second row for the same book
    // conflicts instead of getting a new key.
    protected override fun createQuery(): String =
        "INSERT INTO `position_updates` (`audiobook_id`,`recorded_at`,`overall_offset`,`reason`,`allow_unmarking_book_as_finished`,`attempts`,`inFlight`,`nextAttemptAfter`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PositionUpdate) {
      __bindPositionUpdate(statement, entity)
    }
  }, object : EntityDeleteOrUpdateAdapter<PositionUpdate>() {
    protected override fun createQuery(): String =
        "UPDATE `position_updates` SET `audiobook_id` = ?,`recorded_at` = ?,`overall_offset` = ?,`reason` = ?,`allow_unmarking_book_as_finished` = ?,`attempts` = ?,`inFlight` = ?,`nextAttemptAfter` = ? WHERE `audiobook_id` = ?"

    // Parameter 9 is the audiobook_id in the WHERE clause. Setting audiobook_id to its own value
    // keeps the key, and the other seven columns, inFlight included, take the new entity's values.
    protected override fun bind(statement: SQLiteStatement, entity: PositionUpdate) {
      __bindPositionUpdate(statement, entity)
      statement.bindText(9, entity.audiobookId)
    }
  })

  /**
   * The select and the update use the same condition inside one transaction, so the returned
   * updates are exactly the ones marked in flight.
   */
  public override suspend fun getAndLockReadyEvents(currentTime: Instant): List<PositionUpdate> = performSuspending(__db, false, true) { _connection ->
    val _currentTime: Long = checkNotNull(__converters.instantToLong(currentTime))
    val _result: MutableList<PositionUpdate> = mutableListOf()
    _connection.prepare("SELECT * FROM position_updates WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= ?)").use { _stmt ->
      _stmt.bindLong(1, _currentTime)
      val _columnIndexOfAudiobookId: Int = getColumnIndexOrThrow(_stmt, "audiobook_id")
      val _columnIndexOfRecordedAt: Int = getColumnIndexOrThrow(_stmt, "recorded_at")
      val _columnIndexOfOverallOffset: Int = getColumnIndexOrThrow(_stmt, "overall_offset")
      val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
      // Column positions are resolved once by name, so a missing column throws before any row is
      // built.
      val _columnIndexOfAllowUnmarkingBooksAsFinished: Int = getColumnIndexOrThrow(_stmt, "allow_unmarking_book_as_finished")
      val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
      val _columnIndexOfInFlight: Int = getColumnIndexOrThrow(_stmt, "inFlight")
      val _columnIndexOfNextAttemptAfter: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAfter")
      while (_stmt.step()) {
        // NULL is checked first because reading NULL as a long gives 0. recorded_at and
        // overall_offset are read as raw longs, without a converter.
        val _tmpNextAttemptAfter: Long? = if (_stmt.isNull(_columnIndexOfNextAttemptAfter)) null else _stmt.getLong(_columnIndexOfNextAttemptAfter)
        // The returned updates carry inFlight false, as read before the UPDATE below marks their
        // rows.
        _result.add(PositionUpdate(
            _stmt.getText(_columnIndexOfAudiobookId),
            _stmt.getLong(_columnIndexOfRecordedAt),
            _stmt.getLong(_columnIndexOfOverallOffset),
            _stmt.getText(_columnIndexOfReason),
            _stmt.getLong(_columnIndexOfAllowUnmarkingBooksAsFinished).toInt() != 0,
            _stmt.getLong(_columnIndexOfAttempts).toInt(),
            _stmt.getLong(_columnIndexOfInFlight).toInt() != 0,
            __converters.longToInstant(_tmpNextAttemptAfter)))
      }
    }
    _connection.prepare("UPDATE position_updates SET inFlight = 1 WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= ?)").use { _stmt ->
      _stmt.bindLong(1, _currentTime)
      _stmt.step()
    }
    _result
  }

  /**
   * Resets every row to unclaimed, so each becomes a candidate again at the next
   * getAndLockReadyEvents once its due time has passed.
   */
  public override suspend fun clearInFlightEvents(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE position_updates SET inFlight = 0").use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun upsertEvent(event: PositionUpdate): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPositionUpdate.upsert(_connection, event)
  }

  /**
   * Example: book A's row is claimed and being sent when a newer position for A arrives with
   * inFlight false and overwrites it, setting inFlight to 0. A later deleteEvent for A then
   * matches nothing, so the newer position stays queued.
   */
  public override suspend fun deleteEvent(audiobookId: String): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM position_updates WHERE audiobook_id = ? AND inFlight = 1").use { _stmt ->
      _stmt.bindText(1, audiobookId)
      _stmt.step()
    }
  }

  private fun __bindPositionUpdate(statement: SQLiteStatement, entity: PositionUpdate) {
    statement.bindText(1, entity.audiobookId)
    statement.bindLong(2, entity.recordedAt)
    statement.bindLong(3, entity.overallOffset)
    statement.bindText(4, entity.reason)
    // Booleans are stored as 1 or 0, the form that the inFlight conditions compare against.
    statement.bindLong(5, if (entity.allowUnmarkingBooksAsFinished) 1L else 0L)
    statement.bindLong(6, entity.attempts.toLong())
    statement.bindLong(7, if (entity.inFlight) 1L else 0L)
    // A null nextAttemptAfter is stored as NULL, which the IS NULL branch of the ready condition
    // treats as due at once.
    val _tmp: Long? = __converters.instantToLong(entity.nextAttemptAfter)
    if (_tmp == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmp)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
