/*
 * Implements ClientEventDao against the Room database. Each method hands a block to
 * performSuspending, which runs it on a connection from __db as a read-write transaction. Reads
 * build ClientEvent objects column by column. Converters turns an Instant into a Long and back,
 * for nextAttemptAfter and for the current time. Writes go through __bindClientEvent, which both
 * halves of the upsert adapter share, so the placeholder order in the INSERT, the UPDATE and that
 * helper must stay the same.
 */
package com.cyvimex.chirp.tracking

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
public class ClientEventDao_Impl(
  __db: RoomDatabase,
) : ClientEventDao {
  private val __db: RoomDatabase = __db

  /**
   * nextAttemptAfter and currentTime both pass through here; a null Long from instantToLong is
   * stored as SQL NULL.
   */
  private val __converters: Converters = Converters()

  // An id of 0 is bound as NULL, so the INSERT takes a new id. A stored id conflicts and the
  // UPDATE by id runs instead.
  private val __upsertAdapterOfClientEvent: EntityUpsertAdapter<ClientEvent> =
      EntityUpsertAdapter<ClientEvent>(object : EntityInsertAdapter<ClientEvent>() {
    // Placeholders 1 to 5 follow the positions __bindClientEvent binds, with id last.
    protected override fun createQuery(): String =
        "INSERT INTO `client_events` (`payload`,`attempts`,`inFlight`,`nextAttemptAfter`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

    protected override fun bind(statement: SQLiteStatement, entity: ClientEvent) {
      __bindClientEvent(statement, entity)
    }
  }, object : EntityDeleteOrUpdateAdapter<ClientEvent>() {
    // id is set to its own value because position 5 is shared with the INSERT binding; position 6
    // is the key of the row to change.
    protected override fun createQuery(): String =
        "UPDATE `client_events` SET `payload` = ?,`attempts` = ?,`inFlight` = ?,`nextAttemptAfter` = ?,`id` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ClientEvent) {
      __bindClientEvent(statement, entity)
      statement.bindLong(6, entity.id.toLong())
    }
  })

  /**
   * The select and the update use the same condition inside one transaction, so the returned
   * events are exactly the ones marked in flight. The id is outside ClientEvent's constructor and
   * is set on each event after it is built.
   */
  public override suspend fun getAndLockReadyEvents(currentTime: Instant): List<ClientEvent> = performSuspending(__db, false, true) { _connection ->
    val _currentTime: Long = checkNotNull(__converters.instantToLong(currentTime))
    val _result: MutableList<ClientEvent> = mutableListOf()
    // A row is due when it has no nextAttemptAfter or when that time is at or before currentTime.
    // If currentTime converts to 1000, rows at 999 and 1000 are picked and a row at 1001 is not.
    _connection.prepare("SELECT * FROM client_events WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= ?)").use { _stmt ->
      _stmt.bindLong(1, _currentTime)
      // Columns are found by name in the result of SELECT *, so the table's column order does not
      // matter; a missing column throws.
      val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
      val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
      val _columnIndexOfInFlight: Int = getColumnIndexOrThrow(_stmt, "inFlight")
      val _columnIndexOfNextAttemptAfter: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAfter")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      while (_stmt.step()) {
        // Checked before reading, because getLong on a NULL column gives 0, not null.
        val _tmpNextAttemptAfter: Long? = if (_stmt.isNull(_columnIndexOfNextAttemptAfter)) null else _stmt.getLong(_columnIndexOfNextAttemptAfter)
        // inFlight is stored as an integer, and any non-zero value reads as true.
        val _item = ClientEvent(
            _stmt.getText(_columnIndexOfPayload),
            _stmt.getLong(_columnIndexOfAttempts).toInt(),
            _stmt.getLong(_columnIndexOfInFlight).toInt() != 0,
            __converters.longToInstant(_tmpNextAttemptAfter))
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _result.add(_item)
      }
    }
    _connection.prepare("UPDATE client_events SET inFlight = 1 WHERE inFlight = 0 AND (nextAttemptAfter IS NULL OR nextAttemptAfter <= ?)").use { _stmt ->
      _stmt.bindLong(1, _currentTime)
      _stmt.step()
    }
    // Empty when nothing is due; in that case the UPDATE above changes no rows.
    _result
  }

  /**
   * Clears the flag on every row whatever its nextAttemptAfter, so every event can be selected
   * again once it is due.
   */
  public override suspend fun clearInFlightEvents(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE client_events SET inFlight = 0").use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * An id with no matching row deletes nothing and raises no error.
   */
  public override suspend fun deleteEvent(id: Int): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM client_events WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id.toLong())
      _stmt.step()
    }
  }

  public override suspend fun upsertEvent(event: ClientEvent): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfClientEvent.upsert(_connection, event)
  }

  /**
   * Binds positions 1 to 5 for both the INSERT and the UPDATE of the upsert adapter.
   */
  private fun __bindClientEvent(statement: SQLiteStatement, entity: ClientEvent) {
    statement.bindText(1, entity.payload)
    statement.bindLong(2, entity.attempts.toLong())
    // Stored as 1 or 0; the read side turns it back with a non-zero test.
    statement.bindLong(3, if (entity.inFlight) 1L else 0L)
    val _tmp: Long? = __converters.instantToLong(entity.nextAttemptAfter)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp)
    }
    statement.bindLong(5, entity.id.toLong())
  }

  public companion object {
    /**
     * No converter classes have to be supplied from outside, because Converters is built directly
     * in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
