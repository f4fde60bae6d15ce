/*
 * Stores and reads one row of app settings in the app_config table, either as a whole AppConfig or
 * as single columns. Each method prepares one SQL statement on a connection supplied by
 * performSuspending, performBlocking, createFlow or RxRoom.createObservable, steps it, converts
 * the values and closes the statement in a finally block. Reads ask for a read-only connection
 * outside a transaction; writes ask for a writable one inside a transaction. The shared Converters
 * instance turns Instants into Longs and sort and filter options into text and back, and two
 * private helpers do the same for theme modes. A row must be inserted first with
 * insertEmptyConfigIfMissing or resetConfig: getAppConfig and the sort, filter and theme watchers
 * throw on an empty table, while the other reads fall back to null, false or 0.
 */
package com.cyvimex.chirp

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.cyvimex.chirp.kingfisher.core.persistence.Converters
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["RedundantVisibilityModifier", "LocalVariableName", "RedundantUnitReturnType", "ReplaceArrayOfWithLiteral", "LocalVariableCanBeVal"])
public class AppConfigDao_Impl(
  __db: RoomDatabase,
) : AppConfigDao {
  /**
   * Database every query runs against; the perform and observe helpers take it and hand each block
   * a connection.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance, built in init and shared by all methods, for Instant/Long and
   * sort/filter option/String conversions.
   */
  private val __converters: Converters
  init {
    this.__db = __db
    this.__converters = Converters()
  }

  /**
   * Looks up every column index by name before stepping, so the column order of the table does not
   * matter, and a missing column throws before any row is read. Only the first row is read;
   * further rows are ignored.
   */
  public override suspend fun getAppConfig(): AppConfig = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfLastServerMessageCheck: Int = getColumnIndexOrThrow(_stmt, "lastServerMessageCheck")
      val _columnIndexOfFirstAppReviewPrompt: Int = getColumnIndexOrThrow(_stmt, "firstAppReviewPrompt")
      val _columnIndexOfSecondAppReviewPrompt: Int = getColumnIndexOrThrow(_stmt, "secondAppReviewPrompt")
      val _columnIndexOfLastAuthenticatedUserId: Int = getColumnIndexOrThrow(_stmt, "lastAuthenticatedUserId")
      val _columnIndexOfLastPromptForAutomaticDownloads: Int = getColumnIndexOrThrow(_stmt, "lastPromptForAutomaticDownloads")
      val _columnIndexOfAutomaticDownloadsSetting: Int = getColumnIndexOrThrow(_stmt, "automaticDownloadsSetting")
      val _columnIndexOfWifiOnlyDownloadSettings: Int = getColumnIndexOrThrow(_stmt, "wifiOnlyDownloadSettings")
      val _columnIndexOfHasBeenPromptedForDownloadCleaning: Int = getColumnIndexOrThrow(_stmt, "hasBeenPromptedForDownloadCleaning")
      val _columnIndexOfLibrarySortOption: Int = getColumnIndexOrThrow(_stmt, "librarySortOption")
      val _columnIndexOfLibraryFilterOption: Int = getColumnIndexOrThrow(_stmt, "libraryFilterOption")
      val _columnIndexOfPlayerSpeed: Int = getColumnIndexOrThrow(_stmt, "playerSpeed")
      val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
      val _columnIndexOfThemeMode: Int = getColumnIndexOrThrow(_stmt, "themeMode")
      val _columnIndexOfHasSyncedAfterStaleBooksFix: Int = getColumnIndexOrThrow(_stmt, "hasSyncedAfterStaleBooksFix")
      val _columnIndexOfRemoveFinishedDownloadsEnabledAt: Int = getColumnIndexOrThrow(_stmt, "removeFinishedDownloadsEnabledAt")
      val _result: AppConfig
      if (_stmt.step()) {
        val _tmpId: Int
        // The id is read as a 64-bit integer and narrowed to Int.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpLastServerMessageCheck: Instant?
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfLastServerMessageCheck)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfLastServerMessageCheck)
        }
        // The converter gets null whenever the column is NULL; the same pattern repeats for each
        // nullable timestamp below.
        _tmpLastServerMessageCheck = __converters.longToInstant(_tmp)
        val _tmpFirstAppReviewPrompt: Instant?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfFirstAppReviewPrompt)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfFirstAppReviewPrompt)
        }
        _tmpFirstAppReviewPrompt = __converters.longToInstant(_tmp_1)
        val _tmpSecondAppReviewPrompt: Instant?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfSecondAppReviewPrompt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfSecondAppReviewPrompt)
        }
        _tmpSecondAppReviewPrompt = __converters.longToInstant(_tmp_2)
        val _tmpLastAuthenticatedUserId: String?
        if (_stmt.isNull(_columnIndexOfLastAuthenticatedUserId)) {
          _tmpLastAuthenticatedUserId = null
        } else {
          _tmpLastAuthenticatedUserId = _stmt.getText(_columnIndexOfLastAuthenticatedUserId)
        }
        val _tmpLastPromptForAutomaticDownloads: Instant?
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfLastPromptForAutomaticDownloads)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfLastPromptForAutomaticDownloads)
        }
        _tmpLastPromptForAutomaticDownloads = __converters.longToInstant(_tmp_3)
        val _tmpAutomaticDownloadsSetting: Boolean
        val _tmp_4: Int
        // Booleans are stored as integers and read without a null check: any nonzero value, such
        // as 1 or 2, becomes true and 0 becomes false.
        _tmp_4 = _stmt.getLong(_columnIndexOfAutomaticDownloadsSetting).toInt()
        _tmpAutomaticDownloadsSetting = _tmp_4 != 0
        val _tmpWifiOnlyDownloadSettings: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfWifiOnlyDownloadSettings).toInt()
        _tmpWifiOnlyDownloadSettings = _tmp_5 != 0
        val _tmpHasBeenPromptedForDownloadCleaning: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfHasBeenPromptedForDownloadCleaning).toInt()
        _tmpHasBeenPromptedForDownloadCleaning = _tmp_6 != 0
        val _tmpLibrarySortOption: LibrarySortOption
        val _tmp_7: String
        // Sort option text is read without a null check and parsed by the shared converter.
        _tmp_7 = _stmt.getText(_columnIndexOfLibrarySortOption)
        _tmpLibrarySortOption = __converters.stringToSortOption(_tmp_7)
        val _tmpLibraryFilterOption: LibraryFilterOption
        val _tmp_8: String
        _tmp_8 = _stmt.getText(_columnIndexOfLibraryFilterOption)
        _tmpLibraryFilterOption = __converters.stringToFilterOption(_tmp_8)
        val _tmpPlayerSpeed: Float
        // playerSpeed is read as a double and narrowed to Float, so 1.25 stays exact while 1.1 is
        // rounded to the nearest Float.
        _tmpPlayerSpeed = _stmt.getDouble(_columnIndexOfPlayerSpeed).toFloat()
        val _tmpSource: String?
        if (_stmt.isNull(_columnIndexOfSource)) {
          _tmpSource = null
        } else {
          _tmpSource = _stmt.getText(_columnIndexOfSource)
        }
        val _tmpThemeMode: ThemeModeOption
        val _tmp_9: String
        _tmp_9 = _stmt.getText(_columnIndexOfThemeMode)
        // Theme text is parsed by the private helper, which throws IllegalArgumentException on
        // text it does not know.
        _tmpThemeMode = __ThemeModeOption_stringToEnum(_tmp_9)
        val _tmpHasSyncedAfterStaleBooksFix: Boolean
        val _tmp_10: Int
        _tmp_10 = _stmt.getLong(_columnIndexOfHasSyncedAfterStaleBooksFix).toInt()
        _tmpHasSyncedAfterStaleBooksFix = _tmp_10 != 0
        val _tmpRemoveFinishedDownloadsEnabledAt: Instant?
        val _tmp_11: Long?
        if (_stmt.isNull(_columnIndexOfRemoveFinishedDownloadsEnabledAt)) {
          _tmp_11 = null
        } else {
          _tmp_11 = _stmt.getLong(_columnIndexOfRemoveFinishedDownloadsEnabledAt)
        }
        _tmpRemoveFinishedDownloadsEnabledAt = __converters.longToInstant(_tmp_11)
        // Arguments are positional, so their order must match the AppConfig constructor.
        _result = AppConfig(_tmpId,_tmpLastServerMessageCheck,_tmpFirstAppReviewPrompt,_tmpSecondAppReviewPrompt,_tmpLastAuthenticatedUserId,_tmpLastPromptForAutomaticDownloads,_tmpAutomaticDownloadsSetting,_tmpWifiOnlyDownloadSettings,_tmpHasBeenPromptedForDownloadCleaning,_tmpLibrarySortOption,_tmpLibraryFilterOption,_tmpPlayerSpeed,_tmpSource,_tmpThemeMode,_tmpHasSyncedAfterStaleBooksFix,_tmpRemoveFinishedDownloadsEnabledAt)
      } else {
        // With no row in the table there is nothing to build, so the call fails instead of
        // returning a partial object.
        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.cyvimex.chirp.AppConfig>.".toString())
      }
      return@performSuspending _result
    } finally {
      // Closing in finally releases the statement even when a column lookup or conversion throws.
      _stmt.close()
    }
  }

  /**
   * Returns null both when the column is NULL and when the table has no row, so callers cannot
   * tell the two cases apart.
   */
  public override suspend fun getLastServerMessageCheck(): Instant? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT lastServerMessageCheck FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Instant?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = __converters.longToInstant(_tmp)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * RxRoom runs the query once and again whenever app_config is marked changed; the false argument
   * keeps each run outside a transaction.
   */
  public override fun observeLastServerMessageCheck(): Observable<Instant> = RxRoom.createObservable(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT lastServerMessageCheck FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Instant?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = __converters.longToInstant(_tmp)
      } else {
        _result = null
      }
      return@createObservable _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Same read pattern as getLastServerMessageCheck, for the first review prompt time.
   */
  public override suspend fun getFirstAppReviewPrompt(): Instant? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT firstAppReviewPrompt FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Instant?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = __converters.longToInstant(_tmp)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same read pattern, for the second review prompt time.
   */
  public override suspend fun getSecondAppReviewPrompt(): Instant? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT secondAppReviewPrompt FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Instant?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = __converters.longToInstant(_tmp)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Text column read without a converter; null when the column is NULL or the table is empty.
   */
  public override suspend fun getLastAuthenticatedUserId(): String? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT lastAuthenticatedUserId FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: String?
      if (_stmt.step()) {
        val _tmp: String?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns false when the table has no row, the same value as a stored 0.
   */
  public override suspend fun getAutomaticDownloadsSetting(): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT automaticDownloadsSetting FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Flow re-runs the query whenever app_config changes and emits false while the table is empty.
   */
  public override fun watchAutomaticDownloadsSetting(): Flow<Boolean> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT automaticDownloadsSetting FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Emits null both for a NULL column and for an empty table.
   */
  public override fun watchLastPromptForAutomaticDownloads(): Flow<Instant?> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT lastPromptForAutomaticDownloads FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Instant?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = __converters.longToInstant(_tmp)
      } else {
        _result = null
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Blocking variant: the calling thread waits for the query.
   */
  public override fun getLastPromptForAutomaticDownloads(): Instant? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT lastPromptForAutomaticDownloads FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Instant?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = __converters.longToInstant(_tmp)
      } else {
        _result = null
      }
      return@performBlocking _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The boolean is derived in SQL: IS NOT NULL yields 1 when a timestamp is stored and 0 when it
   * is NULL. After enableRemoveFinishedDownloadsSetting the column holds a time, so 1 becomes
   * true; after disableRemoveFinishedDownloadsSetting it is NULL, so 0 becomes false.
   */
  public override fun getRemoveFinishedDownloadsSetting(): Boolean = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT removeFinishedDownloadsEnabledAt IS NOT NULL FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@performBlocking _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the stored enable time, or null when the setting is off or the table is empty.
   */
  public override fun getRemoveFinishedDownloadsEnabledAt(): Instant? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT removeFinishedDownloadsEnabledAt FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Instant?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = __converters.longToInstant(_tmp)
      } else {
        _result = null
      }
      return@performBlocking _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Flow form of getRemoveFinishedDownloadsSetting, re-evaluated on every change to app_config.
   */
  public override fun watchRemoveFinishedDownloadsSetting(): Flow<Boolean> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT removeFinishedDownloadsEnabledAt IS NOT NULL FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Emits false while the table is empty, and the stored flag otherwise.
   */
  public override fun watchWifiOnlyDownloadSettings(): Flow<Boolean> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT wifiOnlyDownloadSettings FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * One-shot read of the same column as watchWifiOnlyDownloadSettings.
   */
  public override suspend fun getWifiOnlySetting(): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT wifiOnlyDownloadSettings FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns false for an empty table, as the other boolean getters do.
   */
  public override suspend fun getHasBeenPromptedForDownloadCleaning(): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT hasBeenPromptedForDownloadCleaning FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the suspend getter, this read checks the column for NULL and yields null, not false,
   * for a NULL value or an empty table.
   */
  public override fun observeHasBeenPromptedForDownloadCleaning(): Observable<Boolean> = RxRoom.createObservable(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT hasBeenPromptedForDownloadCleaning FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Boolean?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _tmp = _tmp_1 != 0
        }
        _result = _tmp
      } else {
        _result = null
      }
      return@createObservable _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * An empty table makes the query block throw IllegalStateException, which reaches the collector
   * instead of emitting a default.
   */
  public override fun watchLibrarySortOption(): Flow<LibrarySortOption> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT librarySortOption FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: LibrarySortOption
      if (_stmt.step()) {
        val _tmp: String
        _tmp = _stmt.getText(0)
        _result = __converters.stringToSortOption(_tmp)
      } else {
        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.cyvimex.chirp.ui.library.LibrarySortOption>.".toString())
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Same behaviour as watchLibrarySortOption, using the filter option converter.
   */
  public override fun watchLibraryFilterOption(): Flow<LibraryFilterOption> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT libraryFilterOption FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: LibraryFilterOption
      if (_stmt.step()) {
        val _tmp: String
        _tmp = _stmt.getText(0)
        _result = __converters.stringToFilterOption(_tmp)
      } else {
        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.cyvimex.chirp.ui.library.LibraryFilterOption>.".toString())
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Nullable text read; null for a NULL column or an empty table.
   */
  public override suspend fun getSource(): String? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT source from app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: String?
      if (_stmt.step()) {
        val _tmp: String?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Falls back to 0.0F when the table has no row, a value the caller must tell apart from a stored
   * speed.
   */
  public override suspend fun getPlayerSpeed(): Float = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT playerSpeed FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Float
      if (_stmt.step()) {
        val _tmp: Float
        _tmp = _stmt.getDouble(0).toFloat()
        _result = _tmp
      } else {
        _result = 0.0F
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Flow form of getPlayerSpeed with the same 0.0F fallback.
   */
  public override fun watchPlayerSpeed(): Flow<Float> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT playerSpeed FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Float
      if (_stmt.step()) {
        val _tmp: Float
        _tmp = _stmt.getDouble(0).toFloat()
        _result = _tmp
      } else {
        _result = 0.0F
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Can fail in two ways: the table is empty, or the stored text is not one of the three theme
   * names.
   */
  public override fun watchThemeMode(): Flow<ThemeModeOption> = createFlow(__db, false, arrayOf("app_config"), { _connection ->
    val _sql: String = "SELECT themeMode from app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: ThemeModeOption
      if (_stmt.step()) {
        val _tmp: String
        _tmp = _stmt.getText(0)
        _result = __ThemeModeOption_stringToEnum(_tmp)
      } else {
        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.cyvimex.chirp.ui.settings.ThemeModeOption>.".toString())
      }
      return@createFlow _result
    } finally {
      _stmt.close()
    }
  })

  /**
   * Returns false until recordFirstSyncAfterStaleBooksFix has stored 1, and also when the table
   * has no row.
   */
  public override suspend fun hasSyncedAfterStaleBooksFix(): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT hasSyncedAfterStaleBooksFix FROM app_config"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp != 0
      } else {
        _result = false
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Like every UPDATE here except enableRemoveFinishedDownloadsSetting, this has no WHERE clause,
   * so it changes every row and does nothing on an empty table. The flags request a writable
   * connection inside a transaction.
   */
  public override suspend fun updateLastServerMessageCheck(timestamp: Instant?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET lastServerMessageCheck = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Parameters are numbered from 1; a null from the converter is bound as SQL NULL instead of
      // a number.
      val _tmp: Long? = __converters.instantToLong(timestamp)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same write pattern as updateLastServerMessageCheck, for the first review prompt time.
   */
  public override suspend fun updateFirstAppReviewPrompt(timestamp: Instant?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET firstAppReviewPrompt = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Long? = __converters.instantToLong(timestamp)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same write pattern, for the second review prompt time.
   */
  public override suspend fun updateSecondAppReviewPrompt(timestamp: Instant?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET secondAppReviewPrompt = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Long? = __converters.instantToLong(timestamp)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The id cannot be null, so it is always bound as text.
   */
  public override suspend fun recordAuthentication(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET lastAuthenticatedUserId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking write; true is stored as 1 and false as 0, matching the nonzero test used by the
   * reads.
   */
  public override fun updateAutomaticDownloadsSetting(flag: Boolean): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET automaticDownloadsSetting = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (flag) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Nullable timestamp write, read back by watchLastPromptForAutomaticDownloads and
   * getLastPromptForAutomaticDownloads.
   */
  public override suspend fun setLastAutomaticDownloadsPrompt(timestamp: Instant?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET lastPromptForAutomaticDownloads = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Long? = __converters.instantToLong(timestamp)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Only changes row 1, and only while its timestamp is NULL, so repeated calls keep the first
   * enable time; a second call matches no row. strftime('%s', 'now') yields the current Unix time
   * in seconds.
   */
  public override fun enableRemoveFinishedDownloadsSetting(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET removeFinishedDownloadsEnabledAt = strftime('%s', 'now') WHERE id = 1 AND removeFinishedDownloadsEnabledAt IS NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clearing the timestamp turns getRemoveFinishedDownloadsSetting and its Flow back to false, and
   * lets the next enable store a new time.
   */
  public override fun disableRemoveFinishedDownloadsSetting(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET removeFinishedDownloadsEnabledAt = null"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores the flag as 1 or 0 for watchWifiOnlyDownloadSettings and getWifiOnlySetting.
   */
  public override fun updateWifiOnlyDownloadSettings(flag: Boolean): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET wifiOnlyDownloadSettings = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (flag) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores the flag as 1 or 0; observeHasBeenPromptedForDownloadCleaning will emit the new value.
   */
  public override fun updateHasBeenPromptedForDownloadCleaning(flag: Boolean): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET hasBeenPromptedForDownloadCleaning = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (flag) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The text produced by sortOptionToString must parse again through stringToSortOption, or
   * watchLibrarySortOption and getAppConfig will fail on the next read.
   */
  public override fun updateLibrarySortOption(librarySortOption: LibrarySortOption): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET librarySortOption = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String = __converters.sortOptionToString(librarySortOption)
      _stmt.bindText(_argIndex, _tmp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Must round-trip through stringToFilterOption for the same reason as the sort option.
   */
  public override fun updateLibraryFilterOption(libraryFilterOption: LibraryFilterOption): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET libraryFilterOption = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String = __converters.filterOptionToString(libraryFilterOption)
      _stmt.bindText(_argIndex, _tmp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * A null source is bound as SQL NULL, which getSource returns as null.
   */
  public override suspend fun updateSource(source: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET source = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (source == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, source)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The Float is widened to Double for binding, so 1.5F is stored as exactly 1.5.
   */
  public override suspend fun setPlayerSpeed(speed: Float): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET playerSpeed = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, speed.toDouble())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores the enum as the exact text that __ThemeModeOption_stringToEnum accepts.
   */
  public override suspend fun setThemeMode(themeMode: ThemeModeOption): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET themeMode = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String = __ThemeModeOption_enumToString(themeMode)
      _stmt.bindText(_argIndex, _tmp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the flag to the literal 1 with no parameter to bind.
   */
  public override suspend fun recordFirstSyncAfterStaleBooksFix(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET hasSyncedAfterStaleBooksFix = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the flag back to 0, so hasSyncedAfterStaleBooksFix returns false again.
   */
  public override suspend fun resetFirstSyncAfterStaleBooksFixForTests(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE app_config SET hasSyncedAfterStaleBooksFix = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * If id is a unique key, an existing row 1 is removed and inserted again with only id given, so
   * every other column takes its column default.
   */
  public override suspend fun resetConfig(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "INSERT OR REPLACE INTO app_config (id) VALUES (1)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * If id is a unique key and row 1 already exists, the insert is skipped and stored settings stay
   * as they are; otherwise a row with only id set is added.
   */
  public override suspend fun insertEmptyConfigIfMissing(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "INSERT OR IGNORE INTO app_config (id) VALUES (1)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Matching is exact and case-sensitive: "LIGHT_MODE" maps to LIGHT_MODE, but "light_mode" throws
   * IllegalArgumentException.
   */
  private fun __ThemeModeOption_stringToEnum(_value: String): ThemeModeOption = when (_value) {
    "SYSTEM" -> ThemeModeOption.SYSTEM
    "LIGHT_MODE" -> ThemeModeOption.LIGHT_MODE
    "DARK_MODE" -> ThemeModeOption.DARK_MODE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The when has no else branch, so a new ThemeModeOption constant will not compile here until it
   * gets a branch.
   */
  private fun __ThemeModeOption_enumToString(_value: ThemeModeOption): String = when (_value) {
    ThemeModeOption.SYSTEM -> "SYSTEM"
    ThemeModeOption.LIGHT_MODE -> "LIGHT_MODE"
    ThemeModeOption.DARK_MODE -> "DARK_MODE"
  }

  /**
   * Lists no converter classes; this DAO builds its own Converters in init.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
