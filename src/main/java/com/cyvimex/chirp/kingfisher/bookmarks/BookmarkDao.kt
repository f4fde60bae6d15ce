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
     * REPLACE swaps out any row with the same audiobookId and overallOffset.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertBookmark(bookmark: Bookmark)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun createBookmark(bookmark: Bookmark)

    /**
     * REPLACE strategy: a key already present, or repeated in the list, replaces the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmarks(bookmarks: List<Bookmark>)

    @Delete
    fun deleteBookmark(bookmark: Bookmark)

    @Query("SELECT * FROM bookmarks WHERE audiobookId = :audiobookId AND overallOffset = :overallOffset")
    fun watchBookmark(audiobookId: String, overallOffset: Long): Flow<Bookmark?>

    @Query("SELECT * FROM bookmarks WHERE audiobookId = :audiobookId ORDER BY overallOffset DESC")
    fun watchBookmarks(audiobookId: String): Flow<List<Bookmark>>

    /**
     * BETWEEN includes both lower and upper.
     */
    @Query("SELECT * FROM bookmarks WHERE audiobookId = :audiobookId AND overallOffset BETWEEN :lower AND :upper ORDER BY overallOffset")
    fun watchBookmarksInRange(audiobookId: String, lower: Long, upper: Long): Flow<List<Bookmark>>

    @Query("SELECT COUNT(*) FROM bookmarks WHERE audiobookId = :audiobookId")
    suspend fun countBookmarks(audiobookId: String): Int

    @Query("SELECT * FROM bookmarks WHERE audiobookId = :audiobookId AND overallOffset = :overallOffset")
    suspend fun getBookmark(audiobookId: String, overallOffset: Long): Bookmark?

    @Query("SELECT * FROM bookmarks WHERE audiobookId = :audiobookId ORDER BY overallOffset")
    fun getBookmarks(audiobookId: String): PagingSource<Int, Bookmark>

    /**
     * Rows with a pelderaId count as synced; rows with a null one are kept.
     */
    @Query("DELETE FROM bookmarks WHERE pelderaId IS NOT NULL")
    suspend fun deleteSyncedBookmarks()

    /**
     * Delete and insert run in one transaction, so a failed insert rolls the delete back; an empty
     * list just clears synced rows.
     */
    @Transaction
    suspend fun replaceSyncedBookmarks(bookmarks: List<Bookmark>) {
        deleteSyncedBookmarks()
        // A bookmark at the same offset as a kept local-only row replaces that row here.
        insertBookmarks(bookmarks)
    }
}
