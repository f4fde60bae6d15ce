/*
 * Data access for listened_day_events, the queue of listened days waiting to be sent, with their
 * retry state. Each DAO method runs in a write transaction through performSuspending. Rows are
 * written by the upsert adapter, claimed by getAndLockReadyEvents, released all at once by
 * clearInFlightEvents and deleted by date. __bindEvent keeps the insert and the update on one
 * column order.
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
import java.time.LocalDate

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class ListenedDayEventDao_Impl(
  __db: RoomDatabase,
) : ListenedDayEventDao {
  private val __db: RoomDatabase = __db

  private val __converters: Converters = Converters()

  // Upsert tries the INSERT first; on a key or date conflict it runs the UPDATE by id.
  private val __upsertAdapterOfListenedDayEvent: EntityUpsertAdapter<ListenedDayEvent> =
      EntityUpsertAdapter<ListenedDayEvent>(object : EntityInsertAdapter<ListenedDayEvent>() {
    // nullif turns an id of 0 into NULL, so SQLite assigns a new id; any other id is inserted as
    // given.
    protected override fun createQuery(): String =
        "INSERT INTO `listened_day_events` (`id`,`date`,`attempts`,`inFlight`,`nextAttemptAfter`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ListenedDayEvent) {
      __bindEvent(statement, entity)
    }
  }, object : EntityDeleteOrUpdateAdapter<ListenedDayEvent>() {
    protected override fun createQuery(): String =
        "UPDATE `listened_day_events` SET `id` = ?,`date` = ?,`attempts` = ?,`inFlight` = ?,`nextAttemptAfter` = ? WHERE `id` = ?"

    // Parameter 6 is the id in the WHERE clause. An id of 0 matches no stored row, which is why a
    // date clash from a new event ends with nothing changed.
    protected override fun bind(statement: SQLiteStatement, entity: ListenedDayEvent) {
      __bindEvent(statement, entity)
      statement.bindLong(6, entity.id)
    }
  })

  /**
   * The select and the update use the same condition inside one transaction, so the returned
   * events are exactly the ones marked in flight.
   */
  public override suspend fun getAndLockReadyEvents(currentTime: Instant): List<ListenedDayEvent> = performSuspending(__db, false, true) { _connection ->
    val _currentTime: Long = checkNotNull(__converters.instantToLong(currentTime))
    val _result: MutableList<ListenedDayEvent> = mutableListOf()
    // Example: two free rows have nextAttemptAfter stored as 100 and 500, and a third row is
    // already in flight. A currentTime stored as 300 selects only the first row. A due time equal
    // to currentTime also counts as ready.
    _connection.prepare("SELECT * FROM listened_day_events WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= ?)").use { _stmt ->
      _stmt.bindLong(1, _currentTime)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
      val _columnIndexOfInFlight: Int = getColumnIndexOrThrow(_stmt, "inFlight")
      val _columnIndexOfNextAttemptAfter: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAfter")
      while (_stmt.step()) {
        val _tmpNextAttemptAfter: Long? = if (_stmt.isNull(_columnIndexOfNextAttemptAfter)) null else _stmt.getLong(_columnIndexOfNextAttemptAfter)
        // These objects are built before the UPDATE below, so they still report inFlight false
        // although their rows are now stored as 1.
        _result.add(ListenedDayEvent(
            _stmt.getLong(_columnIndexOfId),
            checkNotNull(__converters.stringToLocalDate(_stmt.getText(_columnIndexOfDate))),
            _stmt.getLong(_columnIndexOfAttempts).toInt(),
            _stmt.getLong(_columnIndexOfInFlight).toInt() != 0,
            __converters.longToInstant(_tmpNextAttemptAfter)))
      }
    }
    _connection.prepare("UPDATE listened_day_events SET inFlight = 1 WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= ?)").use { _stmt ->
      _stmt.bindLong(1, _currentTime)
      _stmt.step()
    }
    _result
  }

  /**
   * Releases every claimed row. Each one can be claimed again by getAndLockReadyEvents once its
   * due time has passed.
   */
  public override suspend fun clearInFlightEvents(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE listened_day_events SET inFlight = 0").use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun upsertEvent(event: ListenedDayEvent): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfListenedDayEvent.upsert(_connection, event)
  }

  public override suspend fun deleteEvent(date: LocalDate): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM listened_day_events WHERE date = ?").use { _stmt ->
      _stmt.bindText(1, checkNotNull(__converters.localDateToString(date)))
      // Deletes by date alone, whether or not the row is in flight. An unknown date deletes
      // nothing.
      _stmt.step()
    }
  }

  private fun __bindEvent(statement: SQLiteStatement, entity: ListenedDayEvent) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, checkNotNull(__converters.localDateToString(entity.date)))
    statement.bindLong(3, entity.attempts.toLong())
    // Booleans are stored as 1 and 0, the values the inFlight conditions in the queries compare
    // against.
    statement.bindLong(4, if (entity.inFlight) 1L else 0L)
    val _tmp: Long? = __converters.instantToLong(entity.nextAttemptAfter)
    if (_tmp == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmp)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
