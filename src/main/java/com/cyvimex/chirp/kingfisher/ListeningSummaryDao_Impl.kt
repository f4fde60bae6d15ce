/*
 * Stores one listening-summary row in the `listening_summary` table and reads it back as a
 * ListeningSummaryRecord, both once and as a live stream. Writes go through a single insert
 * adapter. Its bind step turns sixteen nullable LocalDate fields into text, and the fetch Instant
 * into a long, using the shared Converters instance. get and watch run the same SELECT for id 1
 * and rebuild the record with the reverse conversions, while clear deletes that same row. upsert
 * writes whatever id the record carries, but get, watch and clear only address id 1. A record
 * stored under any other id is never returned or deleted by these methods.
 */
package com.cyvimex.chirp.kingfisher

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.cyvimex.chirp.kingfisher.core.persistence.Converters

import java.time.Instant
import java.time.LocalDate

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements ListeningSummaryDao against the RoomDatabase passed in. Each method gets its own
 * connection through a Room helper inside the call, so the only state the instance holds is the
 * converter and the prepared adapter, and none of it changes after construction.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
public class ListeningSummaryDao_Impl(
    private val __db: RoomDatabase,
) : ListeningSummaryDao {
  /**
   * One instance serves bind, get and watch. Each column written by localDateToString or
   * instantToLong is read back by stringToLocalDate or longToInstant, so the paired functions must
   * stay inverse for a stored record to come back equal.
   */
  private val converters: Converters = Converters()

  /**
   * Holds the insert statement text and the binding logic. upsert hands its connection and the
   * record to this adapter's insert, which prepares the statement, calls bind and executes it.
   */
  private val insertAdapterOfListeningSummaryRecord: EntityInsertAdapter<ListeningSummaryRecord> =
      object : EntityInsertAdapter<ListeningSummaryRecord>() {
        // The 18 columns and 18 placeholders pair up by position with the bind indices below.
        // Adding, removing or reordering a column means changing the list, the placeholder count
        // and every later bind index together. With OR REPLACE, a conflicting row is deleted and
        // the new one inserted whole, so a null field overwrites a stored value with NULL instead
        // of keeping it.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `listening_summary` (`id`,`remote_latest_day_start`,`remote_latest_day_end`,`remote_latest_week_start`,`remote_latest_week_end`,`remote_longest_day_start`,`remote_longest_day_end`,`remote_longest_week_start`,`remote_longest_week_end`,`latest_day_start`,`latest_day_end`,`latest_week_start`,`latest_week_end`,`longest_day_start`,`longest_day_end`,`longest_week_start`,`longest_week_end`,`fetched_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // SQLite bind indices start at 1, so index n fills the nth column named in createQuery.
        // Each nullable field follows the same steps: convert, then bind NULL when the converter
        // returns null, or bind the converted value otherwise.
        override fun bind(statement: SQLiteStatement, entity: ListeningSummaryRecord) {
          // The Int id is widened to Long because SQLite integers are bound as 64-bit values. This
          // is the only non-nullable field and is always bound.
          statement.bindLong(1, entity.id.toLong())
          val _tmpRemoteLatestDayStart: LocalDate? = entity.remoteLatestDayStart
          // Whether this is null depends only on what the converter returns, so a non-null date
          // that the converter maps to null is also stored as NULL.
          val _tmp: String? = converters.localDateToString(_tmpRemoteLatestDayStart)
          if (_tmp == null) {
            statement.bindNull(2)
          } else {
            statement.bindText(2, _tmp)
          }
          val _tmpRemoteLatestDayEnd: LocalDate? = entity.remoteLatestDayEnd
          val _tmp_1: String? = converters.localDateToString(_tmpRemoteLatestDayEnd)
          if (_tmp_1 == null) {
            statement.bindNull(3)
          } else {
            statement.bindText(3, _tmp_1)
          }
          val _tmpRemoteLatestWeekStart: LocalDate? = entity.remoteLatestWeekStart
          val _tmp_2: String? = converters.localDateToString(_tmpRemoteLatestWeekStart)
          if (_tmp_2 == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmp_2)
          }
          val _tmpRemoteLatestWeekEnd: LocalDate? = entity.remoteLatestWeekEnd
          val _tmp_3: String? = converters.localDateToString(_tmpRemoteLatestWeekEnd)
          if (_tmp_3 == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmp_3)
          }
          val _tmpRemoteLongestDayStart: LocalDate? = entity.remoteLongestDayStart
          val _tmp_4: String? = converters.localDateToString(_tmpRemoteLongestDayStart)
          if (_tmp_4 == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, _tmp_4)
          }
          val _tmpRemoteLongestDayEnd: LocalDate? = entity.remoteLongestDayEnd
          val _tmp_5: String? = converters.localDateToString(_tmpRemoteLongestDayEnd)
          if (_tmp_5 == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmp_5)
          }
          val _tmpRemoteLongestWeekStart: LocalDate? = entity.remoteLongestWeekStart
          val _tmp_6: String? = converters.localDateToString(_tmpRemoteLongestWeekStart)
          if (_tmp_6 == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmp_6)
          }
          val _tmpRemoteLongestWeekEnd: LocalDate? = entity.remoteLongestWeekEnd
          val _tmp_7: String? = converters.localDateToString(_tmpRemoteLongestWeekEnd)
          if (_tmp_7 == null) {
            statement.bindNull(9)
          } else {
            statement.bindText(9, _tmp_7)
          }
          // From here on, the property names carry "Streak" but the columns do not. For example,
          // latestDayStreakStart goes to `latest_day_start` at index 10. The same pairing is
          // repeated by name in both readers.
          val _tmpLatestDayStreakStart: LocalDate? = entity.latestDayStreakStart
          val _tmp_8: String? = converters.localDateToString(_tmpLatestDayStreakStart)
          if (_tmp_8 == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmp_8)
          }
          val _tmpLatestDayStreakEnd: LocalDate? = entity.latestDayStreakEnd
          val _tmp_9: String? = converters.localDateToString(_tmpLatestDayStreakEnd)
          if (_tmp_9 == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmp_9)
          }
          val _tmpLatestWeekStreakStart: LocalDate? = entity.latestWeekStreakStart
          val _tmp_10: String? = converters.localDateToString(_tmpLatestWeekStreakStart)
          if (_tmp_10 == null) {
            statement.bindNull(12)
          } else {
            statement.bindText(12, _tmp_10)
          }
          val _tmpLatestWeekStreakEnd: LocalDate? = entity.latestWeekStreakEnd
          val _tmp_11: String? = converters.localDateToString(_tmpLatestWeekStreakEnd)
          if (_tmp_11 == null) {
            statement.bindNull(13)
          } else {
            statement.bindText(13, _tmp_11)
          }
          // Indices 14 to 17 take the longest-streak fields. Their order must match
          // `longest_day_start` through `longest_week_end` in the insert list.
          val _tmpLongestDayStreakStart: LocalDate? = entity.longestDayStreakStart
          val _tmp_12: String? = converters.localDateToString(_tmpLongestDayStreakStart)
          if (_tmp_12 == null) {
            statement.bindNull(14)
          } else {
            statement.bindText(14, _tmp_12)
          }
          val _tmpLongestDayStreakEnd: LocalDate? = entity.longestDayStreakEnd
          val _tmp_13: String? = converters.localDateToString(_tmpLongestDayStreakEnd)
          if (_tmp_13 == null) {
            statement.bindNull(15)
          } else {
            statement.bindText(15, _tmp_13)
          }
          val _tmpLongestWeekStreakStart: LocalDate? = entity.longestWeekStreakStart
          val _tmp_14: String? = converters.localDateToString(_tmpLongestWeekStreakStart)
          if (_tmp_14 == null) {
            statement.bindNull(16)
          } else {
            statement.bindText(16, _tmp_14)
          }
          val _tmpLongestWeekStreakEnd: LocalDate? = entity.longestWeekStreakEnd
          val _tmp_15: String? = converters.localDateToString(_tmpLongestWeekStreakEnd)
          if (_tmp_15 == null) {
            statement.bindNull(17)
          } else {
            statement.bindText(17, _tmp_15)
          }
          // fetchedAt is the only non-date field after the id. It goes through instantToLong, not
          // a string conversion.
          val _tmpFetchedAt: Instant? = entity.fetchedAt
          val _tmp_16: Long? = converters.instantToLong(_tmpFetchedAt)
          if (_tmp_16 == null) {
            statement.bindNull(18)
          } else {
            // Bound as an integer, not text, so `fetched_at` holds a number. Both readers fetch it
            // back with getLong.
            statement.bindLong(18, _tmp_16)
          }
        }
      }


  /**
   * Runs with isReadOnly false and inTransaction true, so the insert takes a writer connection
   * inside a transaction. Once it commits, Room can tell open watch flows that `listening_summary`
   * changed.
   */
  public override suspend fun upsert(summary: ListeningSummaryRecord): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapterOfListeningSummaryRecord.insert(_connection, summary)
  }

  /**
   * Runs read-only and outside a transaction. It returns null when no row with id 1 exists, and a
   * full record otherwise.
   */
  public override suspend fun `get`(): ListeningSummaryRecord? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM listening_summary WHERE id = 1"
    // use closes the prepared statement when the block ends, whether it returns or throws.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfRemoteLatestDayStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_day_start")
      val _columnIndexOfRemoteLatestDayEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_day_end")
      val _columnIndexOfRemoteLatestWeekStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_week_start")
      val _columnIndexOfRemoteLatestWeekEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_week_end")
      val _columnIndexOfRemoteLongestDayStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_day_start")
      val _columnIndexOfRemoteLongestDayEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_day_end")
      val _columnIndexOfRemoteLongestWeekStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_week_start")
      val _columnIndexOfRemoteLongestWeekEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_week_end")
      val _columnIndexOfLatestDayStreakStart: Int = getColumnIndexOrThrow(_stmt, "latest_day_start")
      val _columnIndexOfLatestDayStreakEnd: Int = getColumnIndexOrThrow(_stmt, "latest_day_end")
      val _columnIndexOfLatestWeekStreakStart: Int = getColumnIndexOrThrow(_stmt, "latest_week_start")
      val _columnIndexOfLatestWeekStreakEnd: Int = getColumnIndexOrThrow(_stmt, "latest_week_end")
      val _columnIndexOfLongestDayStreakStart: Int = getColumnIndexOrThrow(_stmt, "longest_day_start")
      val _columnIndexOfLongestDayStreakEnd: Int = getColumnIndexOrThrow(_stmt, "longest_day_end")
      val _columnIndexOfLongestWeekStreakStart: Int = getColumnIndexOrThrow(_stmt, "longest_week_start")
      val _columnIndexOfLongestWeekStreakEnd: Int = getColumnIndexOrThrow(_stmt, "longest_week_end")
      val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetched_at")
      // Declared without a value and assigned exactly once in one of the two branches below, so
      // the compiler checks that both paths set it.
      val _result: ListeningSummaryRecord?
      if (_stmt.step()) {
        val _tmpId: Int
        // The stored integer is read as Long and narrowed with toInt. Any id written by upsert
        // started as an Int, so it comes back unchanged.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpRemoteLatestDayStart: LocalDate?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestDayStart)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfRemoteLatestDayStart)
        }
        // Any text the converter cannot turn into a date is handled inside stringToLocalDate, not
        // here. Whatever it returns, null included, becomes the field.
        _tmpRemoteLatestDayStart = converters.stringToLocalDate(_tmp)
        val _tmpRemoteLatestDayEnd: LocalDate?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestDayEnd)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfRemoteLatestDayEnd)
        }
        _tmpRemoteLatestDayEnd = converters.stringToLocalDate(_tmp_1)
        val _tmpRemoteLatestWeekStart: LocalDate?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestWeekStart)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfRemoteLatestWeekStart)
        }
        _tmpRemoteLatestWeekStart = converters.stringToLocalDate(_tmp_2)
        val _tmpRemoteLatestWeekEnd: LocalDate?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestWeekEnd)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfRemoteLatestWeekEnd)
        }
        _tmpRemoteLatestWeekEnd = converters.stringToLocalDate(_tmp_3)
        val _tmpRemoteLongestDayStart: LocalDate?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestDayStart)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfRemoteLongestDayStart)
        }
        _tmpRemoteLongestDayStart = converters.stringToLocalDate(_tmp_4)
        val _tmpRemoteLongestDayEnd: LocalDate?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestDayEnd)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfRemoteLongestDayEnd)
        }
        _tmpRemoteLongestDayEnd = converters.stringToLocalDate(_tmp_5)
        val _tmpRemoteLongestWeekStart: LocalDate?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestWeekStart)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfRemoteLongestWeekStart)
        }
        _tmpRemoteLongestWeekStart = converters.stringToLocalDate(_tmp_6)
        val _tmpRemoteLongestWeekEnd: LocalDate?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestWeekEnd)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRemoteLongestWeekEnd)
        }
        _tmpRemoteLongestWeekEnd = converters.stringToLocalDate(_tmp_7)
        // These reads use the indices found for `latest_day_start` and its siblings, matching the
        // renamed columns the insert fills at indices 10 to 17.
        val _tmpLatestDayStreakStart: LocalDate?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfLatestDayStreakStart)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfLatestDayStreakStart)
        }
        _tmpLatestDayStreakStart = converters.stringToLocalDate(_tmp_8)
        val _tmpLatestDayStreakEnd: LocalDate?
        val _tmp_9: String?
        if (_stmt.isNull(_columnIndexOfLatestDayStreakEnd)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _stmt.getText(_columnIndexOfLatestDayStreakEnd)
        }
        _tmpLatestDayStreakEnd = converters.stringToLocalDate(_tmp_9)
        val _tmpLatestWeekStreakStart: LocalDate?
        val _tmp_10: String?
        if (_stmt.isNull(_columnIndexOfLatestWeekStreakStart)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getText(_columnIndexOfLatestWeekStreakStart)
        }
        _tmpLatestWeekStreakStart = converters.stringToLocalDate(_tmp_10)
        val _tmpLatestWeekStreakEnd: LocalDate?
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfLatestWeekStreakEnd)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfLatestWeekStreakEnd)
        }
        _tmpLatestWeekStreakEnd = converters.stringToLocalDate(_tmp_11)
        val _tmpLongestDayStreakStart: LocalDate?
        val _tmp_12: String?
        if (_stmt.isNull(_columnIndexOfLongestDayStreakStart)) {
          _tmp_12 = null
        } else {
          _tmp_12 = _stmt.getText(_columnIndexOfLongestDayStreakStart)
        }
        _tmpLongestDayStreakStart = converters.stringToLocalDate(_tmp_12)
        val _tmpLongestDayStreakEnd: LocalDate?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfLongestDayStreakEnd)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfLongestDayStreakEnd)
        }
        _tmpLongestDayStreakEnd = converters.stringToLocalDate(_tmp_13)
        val _tmpLongestWeekStreakStart: LocalDate?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfLongestWeekStreakStart)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfLongestWeekStreakStart)
        }
        _tmpLongestWeekStreakStart = converters.stringToLocalDate(_tmp_14)
        val _tmpLongestWeekStreakEnd: LocalDate?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfLongestWeekStreakEnd)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfLongestWeekStreakEnd)
        }
        _tmpLongestWeekStreakEnd = converters.stringToLocalDate(_tmp_15)
        // The timestamp is read as a Long, mirroring the bindLong in the insert adapter, and only
        // then turned into an Instant.
        val _tmpFetchedAt: Instant?
        val _tmp_16: Long?
        if (_stmt.isNull(_columnIndexOfFetchedAt)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getLong(_columnIndexOfFetchedAt)
        }
        _tmpFetchedAt = converters.longToInstant(_tmp_16)
        // Named arguments tie each value to its property. The only place a column swap could go
        // unnoticed is the index lookups above, not this constructor call.
        _result = ListeningSummaryRecord(
          id = _tmpId,
          remoteLatestDayStart = _tmpRemoteLatestDayStart,
          remoteLatestDayEnd = _tmpRemoteLatestDayEnd,
          remoteLatestWeekStart = _tmpRemoteLatestWeekStart,
          remoteLatestWeekEnd = _tmpRemoteLatestWeekEnd,
          remoteLongestDayStart = _tmpRemoteLongestDayStart,
          remoteLongestDayEnd = _tmpRemoteLongestDayEnd,
          remoteLongestWeekStart = _tmpRemoteLongestWeekStart,
          remoteLongestWeekEnd = _tmpRemoteLongestWeekEnd,
          latestDayStreakStart = _tmpLatestDayStreakStart,
          latestDayStreakEnd = _tmpLatestDayStreakEnd,
          latestWeekStreakStart = _tmpLatestWeekStreakStart,
          latestWeekStreakEnd = _tmpLatestWeekStreakEnd,
          longestDayStreakStart = _tmpLongestDayStreakStart,
          longestDayStreakEnd = _tmpLongestDayStreakEnd,
          longestWeekStreakStart = _tmpLongestWeekStreakStart,
          longestWeekStreakEnd = _tmpLongestWeekStreakEnd,
          fetchedAt = _tmpFetchedAt
        )
      } else {
        // With no row the result is null rather than a record of nulls, so callers can tell "never
        // stored" apart from "stored with empty dates".
        _result = null
      }
      // This value is returned by use, then by the performSuspending block, and so becomes the
      // result of get.
      _result
    }
  }

  /**
   * createFlow runs the query when the flow is collected, and again each time Room marks
   * `listening_summary` as changed, such as after upsert or clear commit. Each run emits the
   * current record, or null when no row with id 1 exists. The false argument means these reads do
   * not run inside a transaction.
   */
  public override fun watch(): Flow<ListeningSummaryRecord?> = createFlow(__db, false, arrayOf("listening_summary")) { _connection ->
    val _sql: String = "SELECT * FROM listening_summary WHERE id = 1"
    // A fresh statement is prepared and closed on every run of the query, not kept between
    // emissions.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfRemoteLatestDayStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_day_start")
      val _columnIndexOfRemoteLatestDayEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_day_end")
      val _columnIndexOfRemoteLatestWeekStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_week_start")
      val _columnIndexOfRemoteLatestWeekEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_latest_week_end")
      val _columnIndexOfRemoteLongestDayStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_day_start")
      val _columnIndexOfRemoteLongestDayEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_day_end")
      val _columnIndexOfRemoteLongestWeekStart: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_week_start")
      val _columnIndexOfRemoteLongestWeekEnd: Int = getColumnIndexOrThrow(_stmt,
          "remote_longest_week_end")
      val _columnIndexOfLatestDayStreakStart: Int = getColumnIndexOrThrow(_stmt, "latest_day_start")
      val _columnIndexOfLatestDayStreakEnd: Int = getColumnIndexOrThrow(_stmt, "latest_day_end")
      val _columnIndexOfLatestWeekStreakStart: Int = getColumnIndexOrThrow(_stmt, "latest_week_start")
      val _columnIndexOfLatestWeekStreakEnd: Int = getColumnIndexOrThrow(_stmt, "latest_week_end")
      val _columnIndexOfLongestDayStreakStart: Int = getColumnIndexOrThrow(_stmt, "longest_day_start")
      val _columnIndexOfLongestDayStreakEnd: Int = getColumnIndexOrThrow(_stmt, "longest_day_end")
      val _columnIndexOfLongestWeekStreakStart: Int = getColumnIndexOrThrow(_stmt, "longest_week_start")
      val _columnIndexOfLongestWeekStreakEnd: Int = getColumnIndexOrThrow(_stmt, "longest_week_end")
      val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetched_at")
      val _result: ListeningSummaryRecord?
      if (_stmt.step()) {
        val _tmpId: Int
        // The id is narrowed to Int the same way as in get.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpRemoteLatestDayStart: LocalDate?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestDayStart)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfRemoteLatestDayStart)
        }
        _tmpRemoteLatestDayStart = converters.stringToLocalDate(_tmp)
        val _tmpRemoteLatestDayEnd: LocalDate?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestDayEnd)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfRemoteLatestDayEnd)
        }
        _tmpRemoteLatestDayEnd = converters.stringToLocalDate(_tmp_1)
        val _tmpRemoteLatestWeekStart: LocalDate?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestWeekStart)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfRemoteLatestWeekStart)
        }
        _tmpRemoteLatestWeekStart = converters.stringToLocalDate(_tmp_2)
        val _tmpRemoteLatestWeekEnd: LocalDate?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfRemoteLatestWeekEnd)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfRemoteLatestWeekEnd)
        }
        _tmpRemoteLatestWeekEnd = converters.stringToLocalDate(_tmp_3)
        val _tmpRemoteLongestDayStart: LocalDate?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestDayStart)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfRemoteLongestDayStart)
        }
        _tmpRemoteLongestDayStart = converters.stringToLocalDate(_tmp_4)
        val _tmpRemoteLongestDayEnd: LocalDate?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestDayEnd)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfRemoteLongestDayEnd)
        }
        _tmpRemoteLongestDayEnd = converters.stringToLocalDate(_tmp_5)
        val _tmpRemoteLongestWeekStart: LocalDate?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestWeekStart)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfRemoteLongestWeekStart)
        }
        _tmpRemoteLongestWeekStart = converters.stringToLocalDate(_tmp_6)
        val _tmpRemoteLongestWeekEnd: LocalDate?
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfRemoteLongestWeekEnd)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfRemoteLongestWeekEnd)
        }
        _tmpRemoteLongestWeekEnd = converters.stringToLocalDate(_tmp_7)
        // The local streak fields read from the columns without "streak" in their names, the same
        // pairing as in bind and get.
        val _tmpLatestDayStreakStart: LocalDate?
        val _tmp_8: String?
        if (_stmt.isNull(_columnIndexOfLatestDayStreakStart)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _stmt.getText(_columnIndexOfLatestDayStreakStart)
        }
        _tmpLatestDayStreakStart = converters.stringToLocalDate(_tmp_8)
        val _tmpLatestDayStreakEnd: LocalDate?
        val _tmp_9: String?
        if (_stmt.isNull(_columnIndexOfLatestDayStreakEnd)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _stmt.getText(_columnIndexOfLatestDayStreakEnd)
        }
        _tmpLatestDayStreakEnd = converters.stringToLocalDate(_tmp_9)
        val _tmpLatestWeekStreakStart: LocalDate?
        val _tmp_10: String?
        if (_stmt.isNull(_columnIndexOfLatestWeekStreakStart)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _stmt.getText(_columnIndexOfLatestWeekStreakStart)
        }
        _tmpLatestWeekStreakStart = converters.stringToLocalDate(_tmp_10)
        val _tmpLatestWeekStreakEnd: LocalDate?
        val _tmp_11: String?
        if (_stmt.isNull(_columnIndexOfLatestWeekStreakEnd)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getText(_columnIndexOfLatestWeekStreakEnd)
        }
        _tmpLatestWeekStreakEnd = converters.stringToLocalDate(_tmp_11)
        val _tmpLongestDayStreakStart: LocalDate?
        val _tmp_12: String?
        if (_stmt.isNull(_columnIndexOfLongestDayStreakStart)) {
          _tmp_12 = null
        } else {
          _tmp_12 = _stmt.getText(_columnIndexOfLongestDayStreakStart)
        }
        _tmpLongestDayStreakStart = converters.stringToLocalDate(_tmp_12)
        val _tmpLongestDayStreakEnd: LocalDate?
        val _tmp_13: String?
        if (_stmt.isNull(_columnIndexOfLongestDayStreakEnd)) {
          _tmp_13 = null
        } else {
          _tmp_13 = _stmt.getText(_columnIndexOfLongestDayStreakEnd)
        }
        _tmpLongestDayStreakEnd = converters.stringToLocalDate(_tmp_13)
        val _tmpLongestWeekStreakStart: LocalDate?
        val _tmp_14: String?
        if (_stmt.isNull(_columnIndexOfLongestWeekStreakStart)) {
          _tmp_14 = null
        } else {
          _tmp_14 = _stmt.getText(_columnIndexOfLongestWeekStreakStart)
        }
        _tmpLongestWeekStreakStart = converters.stringToLocalDate(_tmp_14)
        val _tmpLongestWeekStreakEnd: LocalDate?
        val _tmp_15: String?
        if (_stmt.isNull(_columnIndexOfLongestWeekStreakEnd)) {
          _tmp_15 = null
        } else {
          _tmp_15 = _stmt.getText(_columnIndexOfLongestWeekStreakEnd)
        }
        _tmpLongestWeekStreakEnd = converters.stringToLocalDate(_tmp_15)
        // The same Long-to-Instant path as in get, so a timestamp written by upsert comes back
        // through longToInstant.
        val _tmpFetchedAt: Instant?
        val _tmp_16: Long?
        if (_stmt.isNull(_columnIndexOfFetchedAt)) {
          _tmp_16 = null
        } else {
          _tmp_16 = _stmt.getLong(_columnIndexOfFetchedAt)
        }
        _tmpFetchedAt = converters.longToInstant(_tmp_16)
        // Any field added to ListeningSummaryRecord must be added here, in get and in bind.
        // Otherwise the live view would drop or default it.
        _result = ListeningSummaryRecord(
          id = _tmpId,
          remoteLatestDayStart = _tmpRemoteLatestDayStart,
          remoteLatestDayEnd = _tmpRemoteLatestDayEnd,
          remoteLatestWeekStart = _tmpRemoteLatestWeekStart,
          remoteLatestWeekEnd = _tmpRemoteLatestWeekEnd,
          remoteLongestDayStart = _tmpRemoteLongestDayStart,
          remoteLongestDayEnd = _tmpRemoteLongestDayEnd,
          remoteLongestWeekStart = _tmpRemoteLongestWeekStart,
          remoteLongestWeekEnd = _tmpRemoteLongestWeekEnd,
          latestDayStreakStart = _tmpLatestDayStreakStart,
          latestDayStreakEnd = _tmpLatestDayStreakEnd,
          latestWeekStreakStart = _tmpLatestWeekStreakStart,
          latestWeekStreakEnd = _tmpLatestWeekStreakEnd,
          longestDayStreakStart = _tmpLongestDayStreakStart,
          longestDayStreakEnd = _tmpLongestDayStreakEnd,
          longestWeekStreakStart = _tmpLongestWeekStreakStart,
          longestWeekStreakEnd = _tmpLongestWeekStreakEnd,
          fetchedAt = _tmpFetchedAt
        )
      } else {
        // A missing row emits null, which is also what subscribers see after clear.
        _result = null
      }
      // Becomes the value emitted for this run of the query.
      _result
    }
  }

  /**
   * Runs with isReadOnly false and inTransaction true, like upsert. Only the row with id 1 is
   * deleted, and if it does not exist the statement deletes nothing and still succeeds.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM listening_summary WHERE id = 1"
    // A single step executes the DELETE. Its boolean result is not used, because a DELETE returns
    // no rows.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Lists no type converters that must be supplied from outside, since this class builds its own
   * Converters instance at construction.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
