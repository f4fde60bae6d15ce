package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.EntityInsertAdapter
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

  private val __insertAdapterOfTag: EntityInsertAdapter<Tag>

  private val __insertAdapterOfAudiobookTagCrossRef: EntityInsertAdapter<AudiobookTagCrossRef>
  init {
    this.__db = __db
    this.__insertAdapterOfTag = object : EntityInsertAdapter<Tag>() {
      // REPLACE swaps the whole row for an existing id, so displayName, slug and path take the new
      // values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tags` (`id`,`displayName`,`slug`,`path`) VALUES (?,?,?,?)"

      // Bind indices are 1-based and follow the column order in createQuery.
      protected override fun bind(statement: SQLiteStatement, entity: Tag) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.displayName)
        statement.bindText(3, entity.slug)
        statement.bindText(4, entity.path)
      }
    }
    this.__insertAdapterOfAudiobookTagCrossRef = object :
        EntityInsertAdapter<AudiobookTagCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `audiobook_tags` (`audiobookId`,`tagId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AudiobookTagCrossRef) {
        statement.bindText(1, entity.audiobookId)
        statement.bindText(2, entity.tagId)
      }
    }
  }

  /**
   * This opens a write transaction. When called from replaceTagsForAudiobook it runs inside that
   * outer transaction.
   */
  protected override suspend fun upsertTags(tags: List<Tag>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfTag.insert(_connection, tags)
  }

  protected override suspend fun insertAudiobookTagCrossRefs(joins: List<AudiobookTagCrossRef>): Unit
      = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAudiobookTagCrossRef.insert(_connection, joins)
  }

  public override suspend fun replaceTagsForAudiobook(audiobookId: String, tags: List<Tag>): Unit =
      performInTransactionSuspending(__db) {
    super@TagDao_Impl.replaceTagsForAudiobook(audiobookId, tags)
  }

  protected override suspend fun deleteAudiobookTagCrossRefsForAudiobook(audiobookId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM audiobook_tags WHERE audiobookId = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, audiobookId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
