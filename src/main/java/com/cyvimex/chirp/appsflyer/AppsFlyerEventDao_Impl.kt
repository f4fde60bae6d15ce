/*
 * Implements AppsFlyerEventDao on Room, storing each enum value as its name text and each Instant
 * as a Long through Converters. insertEvent binds both columns into an INSERT OR REPLACE
 * statement. getEvent binds the type name, reads at most the first row and rebuilds the entity,
 * converting the text back to the enum. The two private mapping functions must stay mirror images,
 * or a stored row could no longer be read back.
 */
package com.cyvimex.chirp.appsflyer

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.cyvimex.chirp.kingfisher.core.persistence.Converters
import java.time.Instant
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class AppsFlyerEventDao_Impl(
  __db: RoomDatabase,
) : AppsFlyerEventDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  /**
   * A second insert for the same eventType overwrites the earlier dateRecorded, keeping one row
   * per type.
   */
  private val __insertAdapterOfAppsFlyerEvent:
      EntityInsertAdapter<AppsFlyerEvent> = object : EntityInsertAdapter<AppsFlyerEvent>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `appsflyer_events` (`eventType`,`dateRecorded`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AppsFlyerEvent) {
      val _tmp: String = __AppsFlyerEventType_enumToString(entity.eventType)
      statement.bindText(1, _tmp)
      val _tmp_1: Long? = __converters.instantToLong(entity.dateRecorded)
      // The converter's result is nullable, so a null is bound as SQL NULL rather than a number.
      if (_tmp_1 == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmp_1)
      }
    }
  }

  init {
    this.__db = __db
  }

  /**
   * The flags ask for a writable connection and a transaction around the insert.
   */
  public override suspend fun insertEvent(event: AppsFlyerEvent): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppsFlyerEvent.insert(_connection, event)
  }

  public override suspend fun getEvent(eventType: AppsFlyerEventType): AppsFlyerEvent? {
    val _sql: String = "SELECT * FROM appsflyer_events WHERE eventType = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released both on a normal return and on a
      // thrown conversion error.
      try {
        val _tmp: String = __AppsFlyerEventType_enumToString(eventType)
        _stmt.bindText(1, _tmp)
        // Both lookups throw if the result lacks the named column.
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "eventType")
        val _columnIndexOfDateRecorded: Int = getColumnIndexOrThrow(_stmt, "dateRecorded")
        val _result: AppsFlyerEvent?
        if (_stmt.step()) {
          val _tmpEventType: AppsFlyerEventType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfEventType)
          _tmpEventType = __AppsFlyerEventType_stringToEnum(_tmp_1)
          val _tmpDateRecorded: Instant
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfDateRecorded)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfDateRecorded)
          }
          val _tmp_3: Instant? = __converters.longToInstant(_tmp_2)
          // A row whose dateRecorded converts to null cannot form an AppsFlyerEvent, so the read
          // fails with an IllegalStateException instead of returning null.
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpDateRecorded = _tmp_3
          }
          _result = AppsFlyerEvent(_tmpEventType,_tmpDateRecorded)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  private
      /**
       * The when has no else branch, so adding an AppsFlyerEventType entry fails to compile until
       * it gets a text here.
       */
      fun __AppsFlyerEventType_enumToString(_value: AppsFlyerEventType): String = when (_value) {
        AppsFlyerEventType.SIGN_IN_CLICK -> "SIGN_IN_CLICK"
        AppsFlyerEventType.SIGN_UP_NAVIGATED_TO -> "SIGN_UP_NAVIGATED_TO"
        AppsFlyerEventType.SIGN_UP_SUBMITTED -> "SIGN_UP_SUBMITTED"
        AppsFlyerEventType.SIGN_UP_COMPLETE -> "SIGN_UP_COMPLETE"
        AppsFlyerEventType.COMPLETE_CATEGORIES_NEW_USER -> "COMPLETE_CATEGORIES_NEW_USER"
        AppsFlyerEventType.SEE_DEALS_CLICK -> "SEE_DEALS_CLICK"
        AppsFlyerEventType.FIRST_LIBRARY_LOAD_AFTER_PURCHASE -> "FIRST_LIBRARY_LOAD_AFTER_PURCHASE"
        AppsFlyerEventType.FIRST_AUDIOBOOK_START -> "FIRST_AUDIOBOOK_START"
      }

  private
      /**
       * Any stored text that matches no entry, for example after an entry is renamed, throws
       * IllegalArgumentException and aborts the read.
       */
      fun __AppsFlyerEventType_stringToEnum(_value: String): AppsFlyerEventType = when (_value) {
        "SIGN_IN_CLICK" -> AppsFlyerEventType.SIGN_IN_CLICK
        "SIGN_UP_NAVIGATED_TO" -> AppsFlyerEventType.SIGN_UP_NAVIGATED_TO
        "SIGN_UP_SUBMITTED" -> AppsFlyerEventType.SIGN_UP_SUBMITTED
        "SIGN_UP_COMPLETE" -> AppsFlyerEventType.SIGN_UP_COMPLETE
        "COMPLETE_CATEGORIES_NEW_USER" -> AppsFlyerEventType.COMPLETE_CATEGORIES_NEW_USER
        "SEE_DEALS_CLICK" -> AppsFlyerEventType.SEE_DEALS_CLICK
        "FIRST_LIBRARY_LOAD_AFTER_PURCHASE" -> AppsFlyerEventType.FIRST_LIBRARY_LOAD_AFTER_PURCHASE
        "FIRST_AUDIOBOOK_START" -> AppsFlyerEventType.FIRST_AUDIOBOOK_START
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
      }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
