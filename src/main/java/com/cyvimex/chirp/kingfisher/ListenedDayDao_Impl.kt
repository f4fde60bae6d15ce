/*
 * Data access for the listened_days table, which holds one row per listened date with an optional
 * sync time. Each DAO method works through performSuspending or createFlow on the shared
 * RoomDatabase. The suspend reads run read-only outside a transaction, and the writes run inside
 * one. Dates are bound as text and instants as longs through one Converters instance, using the
 * private bind and read helpers, so parameters and results go through the same conversions.
 */
package com.cyvimex.chirp.kingfisher

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.cyvimex.chirp.kingfisher.core.persistence.Converters

import java.time.Instant
import java.time.LocalDate

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class ListenedDayDao_Impl(
  __db: RoomDatabase,
) : ListenedDayDao {
  private val __db: RoomDatabase = __db

  private val __converters: Converters = Converters()

  // INSERT OR IGNORE keeps an existing row for the same date untouched. An id of 0 is bound as
  // NULL, so SQLite hands out a new id.
  private val __insertAdapterOfListenedDay: EntityInsertAdapter<ListenedDay> =
      object : EntityInsertAdapter<ListenedDay>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `listened_days` (`id`,`date`,`synced_at`) VALUES (nullif(?, 0),?,?)"

    // Parameters follow the column list: id, date, synced_at. A date that already has a row makes
    // the insert a no-op, even if this entity's synced_at differs from the stored one.
    protected override fun bind(statement: SQLiteStatement, entity: ListenedDay) {
      statement.bindLong(1, entity.id)
      __bindDate(statement, 2, entity.date)
      __bindInstant(statement, 3, entity.syncedAt)
    }
  }

  /**
   * Steps at most once and maps that row, so a null result means no row exists for the date.
   */
  public override suspend fun getByDate(date: LocalDate): ListenedDay? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM listened_days WHERE date = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      __bindDate(_stmt, 1, date)
      if (_stmt.step()) __readListenedDay(_stmt) else null
    }
  }

  /**
   * `:syncedAt` appears twice in the statement, so it is bound at both places.
   */
  public override suspend fun upsertWithSyncedAt(date: LocalDate, syncedAt: Instant?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "INSERT INTO listened_days (date, synced_at) VALUES (?, ?) ON CONFLICT(date) DO UPDATE SET synced_at = ?"
    // ON CONFLICT(date) only works if the table has a unique key on date. A new date is inserted
    // with a fresh id. For an existing date the row keeps its id and only synced_at changes. A
    // null syncedAt writes NULL, which puts the day back into getUnsynced.
    _connection.prepare(_sql).use { _stmt ->
      __bindDate(_stmt, 1, date)
      __bindInstant(_stmt, 2, syncedAt)
      __bindInstant(_stmt, 3, syncedAt)
      _stmt.step()
    }
  }

  public override suspend fun getUnsynced(): List<ListenedDay> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM listened_days WHERE synced_at IS NULL ORDER BY date ASC"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<ListenedDay> = mutableListOf()
      // Only rows with synced_at NULL are returned, in ascending date order. When there are none,
      // the result is an empty list.
      while (_stmt.step()) {
        _result.add(__readListenedDay(_stmt))
      }
      _result
    }
  }

  public override suspend fun markSynced(date: LocalDate, syncedAt: Instant): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE listened_days SET synced_at = ? WHERE date = ?"
    _connection.prepare(_sql).use { _stmt ->
      __bindInstant(_stmt, 1, syncedAt)
      __bindDate(_stmt, 2, date)
      // A date with no row matches nothing, so the update changes nothing and raises no error.
      _stmt.step()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM listened_days").use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Dates are stored as ISO text, so the text comparison orders them by date.
   */
  public override suspend fun deleteBefore(threshold: LocalDate): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM listened_days WHERE date < ?").use { _stmt ->
      __bindDate(_stmt, 1, threshold)
      // The comparison is strict, so a row dated exactly on threshold is kept.
      _stmt.step()
    }
  }

  public override suspend fun insertIfMissing(day: ListenedDay): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfListenedDay.insert(_connection, day)
  }

  public override fun watchListenedDatesSince(start: LocalDate): Flow<List<LocalDate>> {
    val _sql: String = "SELECT date FROM listened_days WHERE date >= ? ORDER BY date ASC"
    // createFlow re-runs the query and emits a fresh list whenever listened_days changes. The
    // start bound is inclusive. A stored date that converts to null makes checkNotNull throw
    // IllegalStateException.
    return createFlow(__db, false, arrayOf("listened_days")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        __bindDate(_stmt, 1, start)
        val _result: MutableList<LocalDate> = mutableListOf()
        while (_stmt.step()) {
          _result.add(checkNotNull(__converters.stringToLocalDate(_stmt.getText(0))))
        }
        _result
      }
    }
  }

  /**
   * The query must return `start_date` and `end_date` as ISO dates, as ListeningStreakQueryBuilder
   * does.
   */
  public override suspend fun getStreaks(query: SupportSQLiteQuery): List<StreakRecord> {
    // The caller's query is copied into raw form before a connection is taken. Its binding
    // function later applies the caller's arguments to the prepared statement.
    val _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_rawQuery.sql).use { _stmt ->
        _rawQuery.getBindingFunction().invoke(_stmt)
        // Both columns are looked up once by name, so a query missing either one throws here
        // before any row is read.
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end_date")
        val _result: MutableList<StreakRecord> = mutableListOf()
        while (_stmt.step()) {
          _result.add(StreakRecord(
              checkNotNull(__converters.stringToLocalDate(_stmt.getText(_columnIndexOfStart))),
              checkNotNull(__converters.stringToLocalDate(_stmt.getText(_columnIndexOfEnd)))))
        }
        _result
      }
    }
  }

  private fun __readListenedDay(_stmt: SQLiteStatement): ListenedDay {
    val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
    // NULL is checked first because reading a NULL column as a long gives 0. Without the check, an
    // unsynced day would reach longToInstant as if it had a real value.
    val _tmpSyncedAt: Long? = if (_stmt.isNull(_columnIndexOfSyncedAt)) null else _stmt.getLong(_columnIndexOfSyncedAt)
    return ListenedDay(
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
        checkNotNull(__converters.stringToLocalDate(_stmt.getText(getColumnIndexOrThrow(_stmt, "date")))),
        __converters.longToInstant(_tmpSyncedAt))
  }

  private fun __bindDate(_stmt: SQLiteStatement, _index: Int, _value: LocalDate) {
    // If the converter returns null, checkNotNull throws IllegalStateException instead of binding
    // NULL, so date parameters are never NULL.
    _stmt.bindText(_index, checkNotNull(__converters.localDateToString(_value)))
  }

  private fun __bindInstant(_stmt: SQLiteStatement, _index: Int, _value: Instant?) {
    val _tmp: Long? = __converters.instantToLong(_value)
    // A null instant becomes SQL NULL, which the synced_at IS NULL filter in getUnsynced depends
    // on.
    if (_tmp == null) {
      _stmt.bindNull(_index)
    } else {
      _stmt.bindLong(_index, _tmp)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
