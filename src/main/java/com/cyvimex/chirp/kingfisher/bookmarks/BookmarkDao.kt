package com.cyvimex.chirp.kingfisher.bookmarks

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {
    /**
     * REPLACE swaps out any row with the same audiobook_id and overall_offset.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertBookmark(bookmark: Bookmark)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun createBookmark(event: Bookmark)

    /**
     * Default ABORT strategy: a key already present, or repeated in the list, makes the insert
     * throw.
     */
    @Insert
    suspend fun insertBookmarks(bookmarks: List<Bookmark>)

    @Delete
    fun deleteBookmark(bookmark: Bookmark)

    @Query("SELECT * FROM listen_bookmarks WHERE audiobook_id = :audiobookId AND overall_offset = :overallOffset")
    fun watchBookmark(audiobookId: String, overallOffset: Long): Flow<Bookmark?>

    @Query("SELECT * FROM listen_bookmarks WHERE audiobook_id = :audiobookId ORDER BY overall_offset")
    fun watchBookmarks(audiobookId: String): Flow<List<Bookmark>>

    /**
     * BETWEEN includes both lower and upper.
     */
    @Query("SELECT * FROM listen_bookmarks WHERE audiobook_id = :audiobookId AND overall_offset BETWEEN :lower AND :upper ORDER BY overall_offset")
    fun watchBookmarksInRange(audiobookId: String, lower: Long, upper: Long): Flow<List<Bookmark>>

    @Query("SELECT COUNT(*) FROM listen_bookmarks WHERE audiobook_id = :audiobookId")
    suspend fun countBookmarks(audiobookId: String): Int

    @Query("SELECT * FROM listen_bookmarks WHERE audiobook_id = :audiobookId AND overall_offset = :overallOffset")
    suspend fun getBookmark(audiobookId: String, overallOffset: Long): Bookmark?

    @Query("SELECT * FROM listen_bookmarks WHERE audiobook_id = :audiobookId ORDER BY overall_offset")
    fun getBookmarks(audiobookId: String): PagingSource<Int, Bookmark>

    /**
     * Rows with a peldera_id count as synced; rows with a null one are kept.
     */
    @Query("DELETE FROM listen_bookmarks WHERE peldera_id IS NOT NULL")
    suspend fun deleteSyncedBookmarks()

    /**
     * Delete and insert run in one transaction, so a failed insert rolls the delete back; an empty
     * list just clears synced rows.
     */
    @Transaction
    suspend fun replaceSyncedBookmarks(bookmarks: List<Bookmark>) {
        deleteSyncedBookmarks()
        // A bookmark at the same offset as a kept local-only row fails here and undoes the whole
        // replace.
        insertBookmarks(bookmarks)
    }
}
