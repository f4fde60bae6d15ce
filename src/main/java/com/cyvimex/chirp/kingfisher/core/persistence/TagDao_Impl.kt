/*
 * Implements TagDao against a RoomDatabase. Each protected operation runs its own statement
 * through performSuspending on a writable connection. replaceTagsForAudiobook wraps the inherited
 * delete, upsert and insert sequence in one outer transaction, so the three steps commit or roll
 * back together. The adapters are built once in init and reused on every call.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
  "ArrayObjectCast",
  "ClassName",
  "DEPRECATION",
  "NAME_SHADOWING",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
)
public class TagDao_Impl(
  __db: RoomDatabase,
) : TagDao() {
  private val __db: RoomDatabase

  private val __upsertAdapterOfTag: EntityUpsertAdapter<Tag>

  private val __insertAdapterOfAudiobookTagCrossRef: EntityInsertAdapter<AudiobookTagCrossRef>
  init {
    this.__db = __db
    // An existing id is updated in place, so displayName, slug and path take the new values and
    // the row, with the links that reference it, stays.
    this.__upsertAdapterOfTag = EntityUpsertAdapter<Tag>(object : EntityInsertAdapter<Tag>() {
      // This insert is tried first for each tag, and the upsert adapter falls back to the UPDATE
      // below when the id already exists.
      protected override fun createQuery(): String =
          "INSERT INTO `tags` (`id`,`displayName`,`slug`,`path`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Tag) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.displayName)
        statement.bindText(3, entity.slug)
        statement.bindText(4, entity.path)
      }
    }, object : EntityDeleteOrUpdateAdapter<Tag>() {
      protected override fun createQuery(): String =
          "UPDATE `tags` SET `id` = ?,`displayName` = ?,`slug` = ?,`path` = ? WHERE `id` = ?"

      // The fifth placeholder is the WHERE key and is bound to the same id, so the update matches
      // the existing row and leaves its id unchanged.
      protected override fun bind(statement: SQLiteStatement, entity: Tag) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.displayName)
        statement.bindText(3, entity.slug)
        statement.bindText(4, entity.path)
        statement.bindText(5, entity.id)
      }
    })
    this.__insertAdapterOfAudiobookTagCrossRef = object :
        EntityInsertAdapter<AudiobookTagCrossRef>() {
      // With OR ABORT a constraint violation fails the statement; inside replaceTagsForAudiobook
      // the exception rolls back the whole transaction.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `audiobook_tags` (`audiobookId`,`tagId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AudiobookTagCrossRef) {
        statement.bindText(1, entity.audiobookId)
        statement.bindText(2, entity.tagId)
      }
    }
  }

  /**
   * false marks the call as a write and true runs it in a transaction, which nests inside the
   * outer one when called from replaceTagsForAudiobook.
   */
  protected override suspend fun upsertTags(tags: List<Tag>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __upsertAdapterOfTag.upsert(_connection, tags)
  }

  protected override suspend fun insertAudiobookTagCrossRefs(joins: List<AudiobookTagCrossRef>): Unit
      = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAudiobookTagCrossRef.insert(_connection, joins)
  }

  public override suspend fun replaceTagsForAudiobook(audiobookId: String, tags: List<Tag>): Unit =
      performInTransactionSuspending(__db) {
    // Runs the abstract class's body, whose calls dispatch to the overrides here, so they all
    // share this transaction.
    super@TagDao_Impl.replaceTagsForAudiobook(audiobookId, tags)
  }

  protected override suspend fun deleteAudiobookTagCrossRefsForAudiobook(audiobookId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM audiobook_tags WHERE audiobookId = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, audiobookId)
      // Executes the delete, and a book with no links simply matches zero rows.
      _stmt.step()
    } finally {
      // The statement is released even when binding or step throws.
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
