/*
 * Declares the Room queries for two per-book tables, user_audiobook_positions and
 * user_audiobook_attributes, plus joins into audiobooks and audiobook_chapters that find the most
 * recent position. Reads come in three forms: suspend one-shots that return null when nothing
 * matches, RxJava Observables, and coroutine Flows that re-run whenever their tables change.
 * Writes either replace whole rows (upsert, insert, update) or change single columns by id. The
 * column updates only touch rows that already exist, and the upsert is the only call here that
 * creates an attributes row.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * The user's own data per book: positions and attributes. Observables emit nothing while their
 * row is missing.
 */
@Dao
interface UserDataDao {
    /**
     * Both lists are written in one transaction.
     */
    @Upsert
    suspend fun upsertPositionsAndUserAttributes(positions: List<UserAudiobookPosition>, attributes: List<UserAudiobookAttributes>)

    /**
     * Filters on the primary key, so at most one row matches; the result is null when the book has
     * no stored position.
     */
    @Query("SELECT * FROM user_audiobook_positions WHERE audiobookId = :audiobookId")
    suspend fun getUserAudiobookPosition(audiobookId: String): UserAudiobookPosition?

    @Query("SELECT * FROM user_audiobook_positions WHERE audiobookId = :audiobookId")
    fun getUserAudiobookPositionObservable(audiobookId: String): Observable<UserAudiobookPosition>

    /**
     * Null when the table is empty. recordedAt is in seconds, so two positions recorded in the
     * same second tie, and the query does not define which one is returned.
     */
    @Query("SELECT * FROM user_audiobook_positions ORDER BY recordedAt DESC LIMIT 1")
    suspend fun getMostRecentlyRecordedUserAudiobookPosition(): UserAudiobookPosition?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAudiobookPosition(position: UserAudiobookPosition)

    /**
     * An empty list deletes nothing, and ids that have no row are ignored.
     */
    @Query("DELETE FROM user_audiobook_positions WHERE audiobookId IN (:audiobookIds)")
    suspend fun deleteUserAudiobookPositions(audiobookIds: List<String>)

    /**
     * Clears every book's position but leaves attributes rows in place; those need
     * deleteAllUserAudiobookAttributes.
     */
    @Query("DELETE FROM user_audiobook_positions")
    suspend fun deleteAllUserAudiobookPositions()

    /**
     * Positions with a book played beyond its start.
     */
    @Query("SELECT COUNT(*) FROM user_audiobook_positions WHERE overallOffset > 0")
    fun watchPlayedPositionCount(): Flow<Int>

    /**
     * The most recent position with its book, which is null when the book is not stored.
     */
    @Query("SELECT * FROM user_audiobook_positions LEFT JOIN audiobooks ON audiobooks.id = user_audiobook_positions.audiobookId ORDER BY user_audiobook_positions.recordedAt DESC LIMIT 1")
    suspend fun getMostRecentlyListenedToAudiobook(): PositionWithAudiobook?

    @Query("SELECT * FROM user_audiobook_positions LEFT JOIN audiobooks ON audiobooks.id = user_audiobook_positions.audiobookId ORDER BY user_audiobook_positions.recordedAt DESC LIMIT 1")
    fun observeMostRecentlyListenedToAudiobook(): Observable<PositionWithAudiobook>

    /**
     * Emits nothing until a position is stored.
     */
    @Query("SELECT * FROM user_audiobook_positions LEFT JOIN audiobooks ON audiobooks.id = user_audiobook_positions.audiobookId ORDER BY user_audiobook_positions.recordedAt DESC LIMIT 1")
    fun watchActiveAudiobookPosition(): Flow<PositionWithAudiobook>

    /**
     * The chapter that holds the most recent position.
     */
    @Query("SELECT audiobook_chapters.* FROM audiobook_chapters INNER JOIN (SELECT * FROM user_audiobook_positions ORDER BY recordedAt DESC LIMIT 1) AS latest ON latest.audiobookId = audiobook_chapters.audiobookId WHERE audiobook_chapters.offsetFromBookStartMs <= latest.overallOffset ORDER BY audiobook_chapters.offsetFromBookStartMs DESC LIMIT 1")
    fun observeMostRecentlyListenedToChapter(): Observable<AudiobookChapterRecord>

    /**
     * Filters on the primary key, so at most one row matches; the result is null when the book has
     * no attributes row.
     */
    @Query("SELECT * FROM user_audiobook_attributes WHERE audiobookId = :audiobookId")
    suspend fun getUserAudiobookAttributes(audiobookId: String): UserAudiobookAttributes?

    @Query("SELECT * FROM user_audiobook_attributes WHERE audiobookId = :audiobookId")
    fun getUserAudiobookAttributesObservable(audiobookId: String): Observable<UserAudiobookAttributes>

    /**
     * Matches on audiobookId and overwrites every column. A book with no attributes row is left
     * unchanged, and nothing is inserted.
     */
    @Update
    suspend fun updateUserAudiobookAttributes(attributes: UserAudiobookAttributes)

    @Query("DELETE FROM user_audiobook_attributes WHERE audiobookId IN (:audiobookIds)")
    suspend fun deleteUserAudiobookAttributes(audiobookIds: List<String>)

    @Query("DELETE FROM user_audiobook_attributes")
    suspend fun deleteAllUserAudiobookAttributes()

    /**
     * Like the other single-column updates here, this has no effect on a book without an
     * attributes row. markAudiobookAsUnfinished sets the same column back to NULL.
     */
    @Query("UPDATE user_audiobook_attributes SET finishedAt = :finishedAt WHERE audiobookId = :audiobookId")
    suspend fun markAudiobookAsFinished(audiobookId: String, finishedAt: Instant)

    @Query("UPDATE user_audiobook_attributes SET finishedAt = NULL WHERE audiobookId = :audiobookId")
    suspend fun markAudiobookAsUnfinished(audiobookId: String)

    /**
     * Counts rows whose finishedAt is set, so both markAudiobookAsUnfinished and deleting
     * attributes rows lower the result.
     */
    @Query("SELECT COUNT(*) FROM user_audiobook_attributes WHERE finishedAt IS NOT NULL")
    suspend fun getFinishedAudiobooksCount(): Int

    @Query("UPDATE user_audiobook_attributes SET bookReviewPromptSeenAt = :date WHERE audiobookId = :audiobookId")
    suspend fun markReviewPromptAsSeen(audiobookId: String, date: Instant)

    @Query("UPDATE user_audiobook_attributes SET redownloadPromptSeenAt = :date WHERE audiobookId = :audiobookId")
    suspend fun markRedownloadPromptAsSeen(audiobookId: String, date: Instant)

    /**
     * Reads a single column. It re-runs on any change to user_audiobook_attributes, not only on
     * changes to this book's row.
     */
    @Query("SELECT downloadStatus FROM user_audiobook_attributes WHERE audiobookId = :audiobookId")
    fun observeDownloadStatusForAudiobook(audiobookId: String): Observable<KfDownloadStatus>

    /**
     * downloadedAt is written too, so any status but a completed download clears it.
     */
    @Query("UPDATE user_audiobook_attributes SET downloadStatus = :downloadStatus, downloadedAt = :downloadedAt WHERE audiobookId = :audiobookId")
    suspend fun updateDownloadStatusForAudiobook(audiobookId: String, downloadStatus: KfDownloadStatus, downloadedAt: Instant?)

    /**
     * Moves every row whose status is `from` to `to` in one statement across all books.
     * downloadedAt is not touched, unlike in updateDownloadStatusForAudiobook.
     */
    @Query("UPDATE user_audiobook_attributes SET downloadStatus = :to WHERE downloadStatus = :from")
    suspend fun updateAllDownloadsOfStatus(from: KfDownloadStatus, to: KfDownloadStatus)
}
