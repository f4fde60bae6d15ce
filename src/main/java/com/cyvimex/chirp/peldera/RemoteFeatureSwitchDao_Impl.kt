/*
 * Implements RemoteFeatureSwitchDao on a Room database by running each query through a prepared
 * SQLite statement and mapping its rows to Booleans or RemoteFeatureSwitch objects. Writes run
 * through performBlocking inside a transaction, and one-shot reads run read-only through
 * performBlocking or performSuspending. Watch methods go through createFlow, which reruns the
 * query whenever remote_feature_switches changes. Upserts combine the insert and update adapters.
 * Every statement is closed in a finally block, so a failed read still releases it.
 */
package com.cyvimex.chirp.peldera

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming")
public class RemoteFeatureSwitchDao_Impl(
    __db: RoomDatabase,
) : RemoteFeatureSwitchDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfRemoteFeatureSwitch: EntityUpsertAdapter<RemoteFeatureSwitch>

  init {
    this.__db = __db
    // For each switch, the upsert adapter tries an insert, and when the name primary key already
    // exists it falls back to the update adapter.
    this.__upsertAdapterOfRemoteFeatureSwitch = EntityUpsertAdapter<RemoteFeatureSwitch>(RemoteFeatureSwitchInsertAdapter(), RemoteFeatureSwitchUpdateAdapter())
  }

  public override fun upsertRemoteFeatureSwitches(switches: List<RemoteFeatureSwitch>) {
    // The arguments false and true mean not read-only and run in a transaction, so the whole list
    // is written inside one transaction.
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfRemoteFeatureSwitch.upsert(_connection, switches)
    }
  }

  public override fun unsafeWatchShowDevMenuRemoteFeatureSwitch(): Flow<Boolean?> = createFlow(__db, false, arrayOf("remote_feature_switches")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT enabled FROM remote_feature_switches WHERE name = 'zazu_show_dev_menu'")
    try {
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        val _tmpResult: Boolean?
        if (_tmp == null) {
          _tmpResult = null
        } else {
          // SQLite stores Booleans as integers and any non-zero value is true, so 1 gives true and
          // 0 gives false.
          _tmpResult = _tmp != 0
        }
        _result = _tmpResult
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getLogMissingDownloadManagerRemoteFeatureSwitch(): Boolean =
      performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COALESCE(enabled, false) FROM remote_feature_switches WHERE name = 'zazu_log_missing_download_manager'")
    try {
      val _result: Boolean
      // COALESCE covers a NULL column but not a missing row; a missing row reaches the else branch
      // and yields false.
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getAllRemoteFeatureSwitches(): List<RemoteFeatureSwitch> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM remote_feature_switches")
    try {
      // Column positions are looked up by name, so SELECT * still maps correctly if the column
      // order changes; a missing column throws.
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _result: MutableList<RemoteFeatureSwitch> = mutableListOf()
      // Each step advances one row, so an empty table returns an empty list.
      while (_stmt.step()) {
        val _item: RemoteFeatureSwitch
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpEnabled: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp != 0
        _item = RemoteFeatureSwitch(name = _tmpName, enabled = _tmpEnabled)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses the same row mapping as getAllRemoteFeatureSwitches, but emits again after each change to
   * the table.
   */
  public override fun watchAllRemoteFeatureSwitches(): Flow<List<RemoteFeatureSwitch>> = createFlow(__db, false, arrayOf("remote_feature_switches")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM remote_feature_switches")
    try {
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _result: MutableList<RemoteFeatureSwitch> = mutableListOf()
      while (_stmt.step()) {
        val _item: RemoteFeatureSwitch
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpEnabled: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp != 0
        _item = RemoteFeatureSwitch(name = _tmpName, enabled = _tmpEnabled)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun deleteRemoteFeatureSwitchesByName(switchNames: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM remote_feature_switches WHERE name IN (")
    val _inputSize: Int = switchNames.size
    // Adds one placeholder per name, so two names give WHERE name IN (?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1.
        var _argIndex: Int = 1
        for (_item: String in switchNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
