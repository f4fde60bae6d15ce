/*
 * Implements UserDataDao on Room's SQLiteConnection API. Each method hands a block to
 * performSuspending, RxRoom.createObservable or createFlow, and that block prepares a statement,
 * binds arguments by 1-based index, steps it and maps the current row. Shared helpers keep the SQL
 * and the mapping in one place: the bind helpers serve both the insert and the update adapters,
 * the query helpers serve both the suspend and the reactive form of a read, and the top-level read
 * functions map rows by column name. Instants pass through Converters, and the download status is
 * stored as its enum name.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.rxjava3.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus

import io.reactivex.rxjava3.core.Observable

import java.time.Instant

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class UserDataDao_Impl(
  __db: RoomDatabase,
) : UserDataDao {
  private val __db: RoomDatabase = __db

  /**
   * A single instance is used by every bind here and is passed as an argument to the top-level
   * read functions.
   */
  private val __converters: Converters = Converters()

  /**
   * Used only by insertUserAudiobookPosition. With INSERT OR REPLACE, SQLite removes the
   * conflicting row and inserts the new one, so a second insert for the same book replaces that
   * book's position.
   */
  private val __insertAdapterOfUserAudiobookPosition: EntityInsertAdapter<UserAudiobookPosition> =
      object : EntityInsertAdapter<UserAudiobookPosition>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_audiobook_positions` (`audiobookId`,`recordedAt`,`overallOffset`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserAudiobookPosition) {
      __bindPosition(statement, entity)
    }
  }

  // Upsert tries the INSERT first; on a conflict with the book's stored row it runs the UPDATE.
  private val __upsertAdapterOfUserAudiobookPosition: EntityUpsertAdapter<UserAudiobookPosition> =
      EntityUpsertAdapter<UserAudiobookPosition>(object : EntityInsertAdapter<UserAudiobookPosition>() {
    // A plain INSERT with no conflict clause, so an existing audiobookId raises the constraint
    // error that makes the upsert fall back to the UPDATE below.
    protected override fun createQuery(): String =
        "INSERT INTO `user_audiobook_positions` (`audiobookId`,`recordedAt`,`overallOffset`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserAudiobookPosition) {
      __bindPosition(statement, entity)
    }
  }, object : EntityDeleteOrUpdateAdapter<UserAudiobookPosition>() {
    protected override fun createQuery(): String =
        "UPDATE `user_audiobook_positions` SET `audiobookId` = ?,`recordedAt` = ?,`overallOffset` = ? WHERE `audiobookId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserAudiobookPosition) {
      __bindPosition(statement, entity)
      // Parameter 4 is the WHERE key. Because it is the entity's own id, SET audiobookId rewrites
      // the key to the same value, and only recordedAt and overallOffset change.
      statement.bindText(4, entity.audiobookId)
    }
  })

  /**
   * Used as the update half of the attributes upsert and by updateUserAudiobookAttributes. OR
   * ABORT undoes only this statement when a constraint fails.
   */
  private val __updateAdapterOfUserAudiobookAttributes: EntityDeleteOrUpdateAdapter<UserAudiobookAttributes> =
      object : EntityDeleteOrUpdateAdapter<UserAudiobookAttributes>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_audiobook_attributes` SET `audiobookId` = ?,`archived` = ?,`playable` = ?,`finishedAt` = ?,`downloadedAt` = ?,`createdAt` = ?,`bookReviewPromptSeenAt` = ?,`redownloadPromptSeenAt` = ?,`pelderaUserAudiobookId` = ?,`downloadStatus` = ? WHERE `audiobookId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserAudiobookAttributes) {
      __bindAttributes(statement, entity)
      // Parameter 11 is the WHERE key, placed after the ten columns that __bindAttributes fills.
      statement.bindText(11, entity.audiobookId)
    }
  }

  /**
   * Reuses the update adapter above, so upserting an existing book overwrites all ten columns with
   * the entity's values, nulls included.
   */
  private val __upsertAdapterOfUserAudiobookAttributes: EntityUpsertAdapter<UserAudiobookAttributes> =
      EntityUpsertAdapter<UserAudiobookAttributes>(object : EntityInsertAdapter<UserAudiobookAttributes>() {
    protected override fun createQuery(): String =
        "INSERT INTO `user_audiobook_attributes` (`audiobookId`,`archived`,`playable`,`finishedAt`,`downloadedAt`,`createdAt`,`bookReviewPromptSeenAt`,`redownloadPromptSeenAt`,`pelderaUserAudiobookId`,`downloadStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserAudiobookAttributes) {
      __bindAttributes(statement, entity)
    }
  }, __updateAdapterOfUserAudiobookAttributes)

  /**
   * Positions are written before attributes, both on the one connection inside the transaction
   * that performSuspending opens, so an exception in either list rolls back both.
   */
  public override suspend fun upsertPositionsAndUserAttributes(positions: List<UserAudiobookPosition>, attributes: List<UserAudiobookAttributes>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUserAudiobookPosition.upsert(_connection, positions)
    __upsertAdapterOfUserAudiobookAttributes.upsert(_connection, attributes)
  }

  /**
   * The arguments true, false mean a read-only connection with no transaction; the write methods
   * pass false, true instead.
   */
  public override suspend fun getUserAudiobookPosition(audiobookId: String): UserAudiobookPosition? = performSuspending(__db, true, false) { _connection ->
    __queryPosition(_connection, audiobookId)
  }

  public override fun getUserAudiobookPositionObservable(audiobookId: String): Observable<UserAudiobookPosition> = RxRoom.createObservable(__db, false, arrayOf("user_audiobook_positions")) { _connection ->
    __queryPosition(_connection, audiobookId)
  }

  /**
   * Returns the first row of the sorted result, or null when step() finds no row.
   */
  public override suspend fun getMostRecentlyRecordedUserAudiobookPosition(): UserAudiobookPosition? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM user_audiobook_positions ORDER BY recordedAt DESC LIMIT 1").use { _stmt ->
      if (_stmt.step()) readUserAudiobookPosition(_stmt) else null
    }
  }

  public override suspend fun insertUserAudiobookPosition(position: UserAudiobookPosition): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserAudiobookPosition.insert(_connection, position)
  }

  /**
   * The prefix stops at the opening parenthesis; __executeForIds appends the placeholders and the
   * closing parenthesis.
   */
  public override suspend fun deleteUserAudiobookPositions(audiobookIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    __executeForIds(_connection, "DELETE FROM user_audiobook_positions WHERE audiobookId IN (", audiobookIds)
  }

  public override suspend fun deleteAllUserAudiobookPositions(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM user_audiobook_positions").use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 branch is only a fallback. The count is read as a
   * Long and narrowed to Int.
   */
  public override fun watchPlayedPositionCount(): Flow<Int> = createFlow(__db, false, arrayOf("user_audiobook_positions")) { _connection ->
    _connection.prepare("SELECT COUNT(*) FROM user_audiobook_positions WHERE overallOffset > 0").use { _stmt ->
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    }
  }

  /**
   * Uses the same helper as the Observable and Flow forms, so all three map the join in the same
   * way.
   */
  public override suspend fun getMostRecentlyListenedToAudiobook(): PositionWithAudiobook? = performSuspending(__db, true, false) { _connection ->
    __queryMostRecentPositionWithAudiobook(_connection)
  }

  /**
   * Also watches audiobooks, so if a book row is stored after its position, the next emission
   * carries the book instead of null.
   */
  public override fun observeMostRecentlyListenedToAudiobook(): Observable<PositionWithAudiobook> = RxRoom.createObservable(__db, false, arrayOf("user_audiobook_positions", "audiobooks")) { _connection ->
    __queryMostRecentPositionWithAudiobook(_connection)
  }

  /**
   * A missing row is skipped rather than emitted, as the element type is non-null.
   */
  public override fun watchActiveAudiobookPosition(): Flow<PositionWithAudiobook> = createFlow(__db, false, arrayOf("user_audiobook_positions", "audiobooks")) { _connection ->
    __queryMostRecentPositionWithAudiobook(_connection)
  }.filterNotNull()

  /**
   * The latest position picks the book; among that book's chapters starting at or before
   * overallOffset, the one with the largest start wins. For example, with chapters at 0, 600000
   * and 1200000 ms and an overallOffset of 900000, the result is the chapter at 600000. An offset
   * below every chapter start, or a book with no chapters, yields no row.
   */
  public override fun observeMostRecentlyListenedToChapter(): Observable<AudiobookChapterRecord> = RxRoom.createObservable(__db, false, arrayOf("audiobook_chapters", "user_audiobook_positions")) { _connection ->
    val _sql: String = "SELECT audiobook_chapters.* FROM audiobook_chapters INNER JOIN (SELECT * FROM user_audiobook_positions ORDER BY recordedAt DESC LIMIT 1) AS latest ON latest.audiobookId = audiobook_chapters.audiobookId WHERE audiobook_chapters.offsetFromBookStartMs <= latest.overallOffset ORDER BY audiobook_chapters.offsetFromBookStartMs DESC LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      if (_stmt.step()) readAudiobookChapterRecord(_stmt) else null
    }
  }

  public override suspend fun getUserAudiobookAttributes(audiobookId: String): UserAudiobookAttributes? = performSuspending(__db, true, false) { _connection ->
    __queryAttributes(_connection, audiobookId)
  }

  public override fun getUserAudiobookAttributesObservable(audiobookId: String): Observable<UserAudiobookAttributes> = RxRoom.createObservable(__db, false, arrayOf("user_audiobook_attributes")) { _connection ->
    __queryAttributes(_connection, audiobookId)
  }

  /**
   * handle() runs the adapter's UPDATE for this one entity. When no row has that audiobookId, it
   * changes nothing.
   */
  public override suspend fun updateUserAudiobookAttributes(attributes: UserAudiobookAttributes): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfUserAudiobookAttributes.handle(_connection, attributes)
  }

  public override suspend fun deleteUserAudiobookAttributes(audiobookIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    __executeForIds(_connection, "DELETE FROM user_audiobook_attributes WHERE audiobookId IN (", audiobookIds)
  }

  public override suspend fun deleteAllUserAudiobookAttributes(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM user_audiobook_attributes").use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Parameters follow the order of the SQL: the new value at 1 and the key at 2. No row is created
   * for an unknown book.
   */
  public override suspend fun markAudiobookAsFinished(audiobookId: String, finishedAt: Instant): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE user_audiobook_attributes SET finishedAt = ? WHERE audiobookId = ?").use { _stmt ->
      bindLongOrNull(_stmt, 1, __converters.instantToLong(finishedAt))
      _stmt.bindText(2, audiobookId)
      _stmt.step()
    }
  }

  public override suspend fun markAudiobookAsUnfinished(audiobookId: String): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE user_audiobook_attributes SET finishedAt = NULL WHERE audiobookId = ?").use { _stmt ->
      _stmt.bindText(1, audiobookId)
      _stmt.step()
    }
  }

  public override suspend fun getFinishedAudiobooksCount(): Int = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT COUNT(*) FROM user_audiobook_attributes WHERE finishedAt IS NOT NULL").use { _stmt ->
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    }
  }

  public override suspend fun markReviewPromptAsSeen(audiobookId: String, date: Instant): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE user_audiobook_attributes SET bookReviewPromptSeenAt = ? WHERE audiobookId = ?").use { _stmt ->
      bindLongOrNull(_stmt, 1, __converters.instantToLong(date))
      _stmt.bindText(2, audiobookId)
      _stmt.step()
    }
  }

  public override suspend fun markRedownloadPromptAsSeen(audiobookId: String, date: Instant): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE user_audiobook_attributes SET redownloadPromptSeenAt = ? WHERE audiobookId = ?").use { _stmt ->
      bindLongOrNull(_stmt, 1, __converters.instantToLong(date))
      _stmt.bindText(2, audiobookId)
      _stmt.step()
    }
  }

  public override fun observeDownloadStatusForAudiobook(audiobookId: String): Observable<KfDownloadStatus> = RxRoom.createObservable(__db, false, arrayOf("user_audiobook_attributes")) { _connection ->
    _connection.prepare("SELECT downloadStatus FROM user_audiobook_attributes WHERE audiobookId = ?").use { _stmt ->
      _stmt.bindText(1, audiobookId)
      // step() is false when the book has no attributes row, which yields null. A stored name that
      // matches no constant makes valueOf throw.
      if (_stmt.step()) __KfDownloadStatus_stringToEnum(_stmt.getText(0)) else null
    }
  }

  public override suspend fun updateDownloadStatusForAudiobook(audiobookId: String, downloadStatus: KfDownloadStatus, downloadedAt: Instant?): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE user_audiobook_attributes SET downloadStatus = ?, downloadedAt = ? WHERE audiobookId = ?").use { _stmt ->
      _stmt.bindText(1, __KfDownloadStatus_enumToString(downloadStatus))
      bindLongOrNull(_stmt, 2, __converters.instantToLong(downloadedAt))
      _stmt.bindText(3, audiobookId)
      _stmt.step()
    }
  }

  /**
   * Both statuses are bound as enum names, so the WHERE clause compares against exactly the text
   * that __KfDownloadStatus_enumToString wrote.
   */
  public override suspend fun updateAllDownloadsOfStatus(from: KfDownloadStatus, to: KfDownloadStatus): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE user_audiobook_attributes SET downloadStatus = ? WHERE downloadStatus = ?").use { _stmt ->
      _stmt.bindText(1, __KfDownloadStatus_enumToString(to))
      _stmt.bindText(2, __KfDownloadStatus_enumToString(from))
      _stmt.step()
    }
  }

  /**
   * Shared by getUserAudiobookPosition and getUserAudiobookPositionObservable; returns null when
   * no row matches.
   */
  private fun __queryPosition(_connection: SQLiteConnection, audiobookId: String): UserAudiobookPosition? =
      _connection.prepare("SELECT * FROM user_audiobook_positions WHERE audiobookId = ?").use { _stmt ->
    _stmt.bindText(1, audiobookId)
    if (_stmt.step()) readUserAudiobookPosition(_stmt) else null
  }

  /**
   * Shared by the suspend and Observable attribute reads, and passes the shared converters so
   * Instant columns map back.
   */
  private fun __queryAttributes(_connection: SQLiteConnection, audiobookId: String): UserAudiobookAttributes? =
      _connection.prepare("SELECT * FROM user_audiobook_attributes WHERE audiobookId = ?").use { _stmt ->
    _stmt.bindText(1, audiobookId)
    if (_stmt.step()) readUserAudiobookAttributes(_stmt, __converters) else null
  }

  /**
   * The two tables share no column name, so each column is read by its own name. The book is null
   * when the join found no `audiobooks` row.
   */
  private fun __queryMostRecentPositionWithAudiobook(_connection: SQLiteConnection): PositionWithAudiobook? {
    val _sql: String = "SELECT * FROM user_audiobook_positions LEFT JOIN audiobooks ON audiobooks.id = user_audiobook_positions.audiobookId ORDER BY user_audiobook_positions.recordedAt DESC LIMIT 1"
    return _connection.prepare(_sql).use { _stmt ->
      if (_stmt.step()) {
        // The `id` column comes only from audiobooks, and audiobookId is never null, so `id` is
        // NULL exactly when the LEFT JOIN found no book.
        val _tmpAudiobook: AudiobookRecord? =
            if (_stmt.isNull(getColumnIndexOrThrow(_stmt, "id"))) null else readAudiobookRecord(_stmt, __converters)
        PositionWithAudiobook(readUserAudiobookPosition(_stmt), _tmpAudiobook)
      } else {
        null
      }
    }
  }

  /**
   * Fills parameters 1 to 3 in the column order of both the INSERT and the UPDATE SET list, so
   * those statements must keep that order.
   */
  private fun __bindPosition(statement: SQLiteStatement, entity: UserAudiobookPosition) {
    statement.bindText(1, entity.audiobookId)
    statement.bindLong(2, entity.recordedAt)
    statement.bindLong(3, entity.overallOffset)
  }

  private fun __bindAttributes(statement: SQLiteStatement, entity: UserAudiobookAttributes) {
    statement.bindText(1, entity.audiobookId)
    // Booleans are stored as 1 or 0, and readUserAudiobookAttributes reads any non-zero value as
    // true.
    statement.bindLong(2, if (entity.archived) 1L else 0L)
    statement.bindLong(3, if (entity.playable) 1L else 0L)
    // Parameters 4 to 8 are the five Instant fields, in the same order as the SQL column lists of
    // both the INSERT and the UPDATE.
    bindLongOrNull(statement, 4, __converters.instantToLong(entity.finishedAt))
    bindLongOrNull(statement, 5, __converters.instantToLong(entity.downloadedAt))
    bindLongOrNull(statement, 6, __converters.instantToLong(entity.createdAt))
    bindLongOrNull(statement, 7, __converters.instantToLong(entity.bookReviewPromptSeenAt))
    bindLongOrNull(statement, 8, __converters.instantToLong(entity.redownloadPromptSeenAt))
    val _tmpPelderaUserAudiobookId: String? = entity.pelderaUserAudiobookId
    if (_tmpPelderaUserAudiobookId == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpPelderaUserAudiobookId)
    }
    statement.bindText(10, __KfDownloadStatus_enumToString(entity.downloadStatus))
  }

  public companion object {
    /**
     * Returns an empty list because this class creates its own Converters instance instead of
     * receiving one.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * Looks columns up by name rather than by position, so it works both on SELECT * from the
 * positions table and on the wider joined rows.
 */
internal fun readUserAudiobookPosition(_stmt: SQLiteStatement): UserAudiobookPosition = UserAudiobookPosition(
    _stmt.getText(getColumnIndexOrThrow(_stmt, "audiobookId")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "recordedAt")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "overallOffset")))

internal fun readUserAudiobookAttributes(_stmt: SQLiteStatement, __converters: Converters): UserAudiobookAttributes {
  // Checks isNull first because getLong returns 0 for a NULL column, which would hide the
  // difference; a NULL column reaches the converter as null.
  fun _instant(_name: String): Instant? {
    val _index: Int = getColumnIndexOrThrow(_stmt, _name)
    return __converters.longToInstant(if (_stmt.isNull(_index)) null else _stmt.getLong(_index))
  }
  val _columnIndexOfPelderaUserAudiobookId: Int = getColumnIndexOrThrow(_stmt, "pelderaUserAudiobookId")
  return UserAudiobookAttributes(
      audiobookId = _stmt.getText(getColumnIndexOrThrow(_stmt, "audiobookId")),
      archived = _stmt.getLong(getColumnIndexOrThrow(_stmt, "archived")).toInt() != 0,
      playable = _stmt.getLong(getColumnIndexOrThrow(_stmt, "playable")).toInt() != 0,
      finishedAt = _instant("finishedAt"),
      downloadedAt = _instant("downloadedAt"),
      createdAt = _instant("createdAt"),
      bookReviewPromptSeenAt = _instant("bookReviewPromptSeenAt"),
      redownloadPromptSeenAt = _instant("redownloadPromptSeenAt"),
      pelderaUserAudiobookId = if (_stmt.isNull(_columnIndexOfPelderaUserAudiobookId)) null else _stmt.getText(_columnIndexOfPelderaUserAudiobookId),
      downloadStatus = __KfDownloadStatus_stringToEnum(_stmt.getText(getColumnIndexOrThrow(_stmt, "downloadStatus"))),
  )
}

/**
 * Runs `prefix` followed by one placeholder per id and a closing parenthesis, in chunks that stay
 * within the bind variable limit. Placeholders in `prefix` take `leadingArgs`.
 */
internal fun __executeForIds(_connection: SQLiteConnection, _prefix: String, _ids: Collection<String>, vararg _leadingArgs: Long) {
  // Each chunk leaves room for the leading args, and an empty id list produces no chunks, so no
  // statement runs. For example, ids a, b, c with one leading arg give the prefix plus "?,?,?)",
  // with the leading arg at 1 and the ids at 2 to 4.
  _ids.chunked(SQLITE_BIND_VARIABLE_LIMIT - _leadingArgs.size).forEach { _chunk ->
    val _stringBuilder: StringBuilder = StringBuilder(_prefix)
    appendPlaceholders(_stringBuilder, _chunk.size)
    _stringBuilder.append(")")
    _connection.prepare(_stringBuilder.toString()).use { _stmt ->
      _leadingArgs.forEachIndexed { _i, _arg -> _stmt.bindLong(_i + 1, _arg) }
      _chunk.forEachIndexed { _i, _id -> _stmt.bindText(_leadingArgs.size + _i + 1, _id) }
      // Each chunk runs as its own statement on the same connection, so inside the caller's
      // transaction all chunks commit or roll back together.
      _stmt.step()
    }
  }
}

/**
 * Stored by enum name, not by KfDownloadStatus.toString, which gives display strings.
 */
internal fun __KfDownloadStatus_enumToString(_value: KfDownloadStatus): String = _value.name

/**
 * valueOf throws IllegalArgumentException for a name with no matching constant, so renaming a
 * constant makes rows stored under the old name unreadable.
 */
internal fun __KfDownloadStatus_stringToEnum(_value: String): KfDownloadStatus = KfDownloadStatus.valueOf(_value)
