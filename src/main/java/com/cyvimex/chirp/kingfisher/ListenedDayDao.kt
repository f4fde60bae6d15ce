/*
 * Room queries for the listened-days table: recording days, tracking which days still need
 * syncing, pruning old rows, and watching dates or computing streaks.
 */
package com.cyvimex.chirp.kingfisher

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

@Dao
interface ListenedDayDao {
    @Query("SELECT * FROM listened_days WHERE date = :date LIMIT 1")
    suspend fun getByDate(date: LocalDate): ListenedDay?

    @Query(
        """
        INSERT INTO listened_days (date, synced_at)
        VALUES (:date, :syncedAt)
        ON CONFLICT(date) DO UPDATE SET synced_at = :syncedAt
        """,
    )
    /**
     * Inserts the day, or if the date already exists, overwrites only synced_at. Passing null
     * therefore marks an existing day as unsynced again.
     */
    suspend fun upsertWithSyncedAt(
        date: LocalDate,
        syncedAt: Instant?,
    )

    /**
     * Returns unsynced days with the oldest first. An empty list means nothing is waiting to sync.
     */
    @Query("SELECT * FROM listened_days WHERE synced_at IS NULL ORDER BY date ASC")
    suspend fun getUnsynced(): List<ListenedDay>

    @Query("UPDATE listened_days SET synced_at = :syncedAt WHERE date = :date")
    suspend fun markSynced(
        date: LocalDate,
        syncedAt: Instant,
    )

    @Query("DELETE FROM listened_days")
    suspend fun deleteAll()

    /**
     * The comparison is strict, so the threshold day itself is kept.
     */
    @Query("DELETE FROM listened_days WHERE date < :threshold")
    suspend fun deleteBefore(threshold: LocalDate)

    /**
     * A date that is already present is skipped, and its synced_at stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIfMissing(day: ListenedDay)

    /**
     * The start date is included, and the flow emits again whenever the table changes.
     */
    @Query("SELECT date FROM listened_days WHERE date >= :start ORDER BY date ASC")
    fun watchListenedDatesSince(start: LocalDate): Flow<List<LocalDate>>

    /**
     * The caller builds the SQL, and its result columns must match the fields of StreakRecord.
     */
    @RawQuery
    suspend fun getStreaks(query: SupportSQLiteQuery): List<StreakRecord>
}
