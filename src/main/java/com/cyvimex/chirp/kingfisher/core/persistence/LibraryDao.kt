/*
 * Room access to the audiobook catalogue: book rows in audiobooks, their tracks and chapters, and
 * per-user attributes and positions joined in for downloads, finishing and ordering. Reads come
 * back as suspend results, as Flows and RxJava Observables that query again when a watched table
 * changes, or as PagingSources for paged lists. Queries built elsewhere arrive as
 * SupportSQLiteQuery, and observedEntities tells Room which tables invalidate them.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.cyvimex.chirp.kingfisher.TrackId
import com.cyvimex.chirp.kingfisher.core.downloads.KfDownloadStatus
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * The library: books with their tracks and chapters, and the full-text index over titles and
 * authors. Observables emit nothing while their row is missing.
 */
@Dao
interface LibraryDao {
    /**
     * Each book row is upserted, so rows that reference it survive, and its tracks and chapters
     * are replaced by the given ones. All books are written in one transaction.
     */
    @Transaction
    suspend fun replaceOrCreateAll(books: List<IAudiobookWithTracksAndChapters>)

    /**
     * Room expands audiobookIds into one bind variable per id and stores the Boolean as 0 or 1; an
     * empty list updates no rows.
     */
    @Query("UPDATE audiobooks SET shouldAutoDownload = :shouldAutoDownload WHERE id IN (:audiobookIds)")
    suspend fun markShouldAutoDownload(audiobookIds: List<String>, shouldAutoDownload: Boolean)

    /**
     * Sets the flag that getStaleAudiobookIds and observeIsStale read back; ids with no book are
     * ignored.
     */
    @Query("UPDATE audiobooks SET isStale = 1 WHERE id IN (:audiobookIds)")
    suspend fun markStale(audiobookIds: List<String>)

    /**
     * Matches the row by primary key; a book with no stored row changes nothing.
     */
    @Update
    suspend fun updateBook(book: AudiobookRecord)

    /**
     * Tracks with an id replace their stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTracks(tracks: List<AudiobookTrackRecord>)

    /**
     * Tracks, chapters and tag links go with the book while foreign keys are on.
     */
    @Delete
    suspend fun deleteAudiobook(audiobook: AudiobookRecord)

    /**
     * Works like deleteAudiobook but by id, so no loaded record is needed; ids that match no book
     * are skipped.
     */
    @Query("DELETE FROM audiobooks WHERE id IN (:ids)")
    suspend fun deleteAudiobooksById(ids: List<String>)

    /**
     * Empties audiobooks. Chapter and tag-link rows, declared ON DELETE CASCADE, are deleted with
     * them while foreign keys are on.
     */
    @Query("DELETE FROM audiobooks")
    suspend fun deleteAllAudiobooks()

    @Query("SELECT * FROM audiobooks WHERE id = :id")
    suspend fun getAudiobook(id: String): AudiobookRecord?

    @Query("SELECT * FROM audiobooks WHERE id IN (:ids)")
    suspend fun getAudiobooks(ids: List<String>): List<AudiobookRecord>

    /**
     * The query selects `audiobooks.*`, as buildAudiobooksQuery does.
     */
    @Transaction
    @RawQuery(observedEntities = [AudiobookRecord::class, UserAudiobookAttributes::class, UserAudiobookPosition::class])
    suspend fun getAudiobooks(query: SupportSQLiteQuery): List<AudiobookWithAttributes>

    /**
     * Paged form of the raw getAudiobooks. observedEntities lets the PagingSource invalidate when
     * books, attributes or positions change, because Room cannot see which tables a raw query
     * reads.
     */
    @Transaction
    @RawQuery(observedEntities = [AudiobookRecord::class, UserAudiobookAttributes::class, UserAudiobookPosition::class])
    fun getSortedFilteredLibraryAudiobooks(query: SupportSQLiteQuery): PagingSource<Int, AudiobookWithAttributes>

    @Query("SELECT id FROM audiobooks")
    suspend fun getAllAudiobookIds(): List<String>

    @Query("SELECT id FROM audiobooks WHERE isStale = 1")
    suspend fun getStaleAudiobookIds(): List<String>

    /**
     * Inner join, so a book without a user_audiobook_attributes row never appears, whatever status
     * is asked for.
     */
    @Query("SELECT audiobooks.id FROM audiobooks INNER JOIN user_audiobook_attributes ON user_audiobook_attributes.audiobookId = audiobooks.id WHERE user_audiobook_attributes.downloadStatus = :status")
    suspend fun getBookIdsByDownloadStatus(status: KfDownloadStatus): List<String>

    @Query("SELECT * FROM audiobooks WHERE shouldAutoDownload = 1")
    suspend fun getBooksForAutoDownload(): List<AudiobookRecord>

    /**
     * finishedAt >= finishedSince keeps books finished at or after that instant. A null finishedAt
     * makes the comparison null, so unfinished books drop out. The status here is the literal
     * 'DOWNLOADED' rather than a bound KfDownloadStatus as in getBookIdsByDownloadStatus.
     */
    @Query("SELECT audiobooks.id FROM audiobooks INNER JOIN user_audiobook_attributes ON user_audiobook_attributes.audiobookId = audiobooks.id WHERE user_audiobook_attributes.finishedAt >= :finishedSince AND user_audiobook_attributes.downloadStatus = 'DOWNLOADED'")
    suspend fun getFinishedDownloadedAudiobookIds(finishedSince: Instant): List<String>

    /**
     * Counts downloaded books finished at any time; the Flow queries again after each change to
     * audiobooks or user_audiobook_attributes.
     */
    @Query("SELECT COUNT(*) FROM audiobooks INNER JOIN user_audiobook_attributes ON user_audiobook_attributes.audiobookId = audiobooks.id WHERE user_audiobook_attributes.finishedAt IS NOT NULL AND user_audiobook_attributes.downloadStatus = 'DOWNLOADED'")
    fun watchDownloadedFinishedAudiobooksCount(): Flow<Int>

    /**
     * The given books that are stored as not playable.
     */
    @Query("SELECT audiobookId FROM user_audiobook_attributes WHERE playable = 0 AND audiobookId IN (:ids)")
    suspend fun getNewlyPlayableBooksAmong(ids: Collection<String>): List<String>

    /**
     * Reads only the three columns that AudiobookWithDownloadInfo needs; ids with no book are
     * missing from the result rather than returned as null.
     */
    @Query("SELECT id, shouldAutoDownload, isStale FROM audiobooks WHERE id IN (:ids)")
    suspend fun getBooksAndDownloadInfo(ids: Collection<String>): List<AudiobookWithDownloadInfo>

    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id IN (:ids)")
    suspend fun getAudiobooksWithEverything(ids: Collection<String>): List<AudiobookWithEverything>

    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id = :id")
    suspend fun findAudiobooksWithEverything(id: String): AudiobookWithEverything?

    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id = :id")
    suspend fun findAudiobookWithTracksAndChapters(id: String): AudiobookWithTracksAndChapters?

    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id = :id")
    suspend fun getAudiobookAndData(id: String): AudiobookWithTracksAndChapters?

    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id = :id")
    fun getAudiobookWithTracksAndChapters(id: String): Observable<AudiobookWithTracksAndChapters>

    /**
     * Most recently listened first; books never listened to follow by title.
     */
    @Query("SELECT audiobooks.* FROM audiobooks LEFT JOIN user_audiobook_positions ON user_audiobook_positions.audiobookId = audiobooks.id ORDER BY user_audiobook_positions.recordedAt DESC, audiobooks.displayTitle ASC")
    suspend fun getSortedLibrary(): List<AudiobookRecord>

    /**
     * Null both when no book has the id and when its durationMs is null.
     */
    @Query("SELECT durationMs FROM audiobooks WHERE id = :id")
    suspend fun getAudiobookDuration(id: String): Long?

    /**
     * Books with metadata that the legacy store may fill in.
     */
    @Query("SELECT id FROM audiobooks WHERE displayAuthors IS NULL OR displayNarrators IS NULL OR abridged IS NULL OR chapterized IS NULL OR copyright IS NULL OR releasedOn IS NULL OR mediaUpdatedAt IS NULL OR durationMs IS NULL OR displayRuntime IS NULL OR subtitle IS NULL OR description IS NULL OR publisher IS NULL OR urlPath IS NULL")
    suspend fun getAudiobookIdsNeedingReduxBackfill(): List<String>

    /**
     * The chapter that holds bookOffset; its end is exclusive.
     */
    @Query("SELECT * FROM audiobook_chapters WHERE audiobookId = :audiobookId AND offsetFromBookStartMs <= :bookOffset AND offsetFromBookStartMs + durationMs > :bookOffset LIMIT 1")
    suspend fun getChapter(audiobookId: String, bookOffset: Long): AudiobookChapterRecord?

    @Query("SELECT * FROM audiobook_chapters WHERE audiobookId = :audiobookId ORDER BY offsetFromBookStartMs ASC")
    fun getChapters(audiobookId: String): PagingSource<Int, AudiobookChapterRecord>

    /**
     * Same rows and order as getChapters, delivered as one list again after each chapter change.
     */
    @Query("SELECT * FROM audiobook_chapters WHERE audiobookId = :audiobookId ORDER BY offsetFromBookStartMs ASC")
    fun watchChapters(audiobookId: String): Flow<List<AudiobookChapterRecord>>

    /**
     * Looks up a track by book and media hash; LIMIT 1 returns one row if several share that pair.
     */
    @Query("SELECT * FROM audiobook_tracks WHERE audiobookId = :audiobookId AND mediaVersionHash = :mediaVersionHash LIMIT 1")
    suspend fun getTrack(audiobookId: String, mediaVersionHash: String): AudiobookTrackRecord?

    /**
     * The track's offset in the book plus the offset within the track; null for an unknown track.
     */
    @Query("SELECT offsetFromBookStartMs + :offsetWithinTrackMs FROM audiobook_tracks WHERE audiobookId = :audiobookId AND mediaVersionHash = :mediaVersionHash LIMIT 1")
    suspend fun getOverallOffset(audiobookId: String, mediaVersionHash: String, offsetWithinTrackMs: Long): Long?

    /**
     * Unsafe: one bind variable per id, so callers keep the lists short.
     */
    @Query("SELECT * FROM audiobook_tracks WHERE audiobookId || '::' || mediaVersionHash IN (:trackIds)")
    suspend fun unsafeGetTracks(trackIds: List<TrackId>): List<AudiobookTrackRecord>

    /**
     * Compares mediaUrl for exact equality, with one bind variable per URI as in unsafeGetTracks.
     */
    @Query("SELECT * FROM audiobook_tracks WHERE mediaUrl IN (:encryptedUris)")
    suspend fun unsafeGetTracksFromUris(encryptedUris: List<String>): List<AudiobookTrackRecord>

    /**
     * Tracks of any book that share the media hash.
     */
    @Query("SELECT * FROM audiobook_tracks WHERE mediaVersionHash = :mediaHash")
    suspend fun unsafeGetTracksFromMediaHash(mediaHash: String): List<AudiobookTrackRecord>

    @Query("SELECT COUNT(*) FROM audiobook_tracks")
    suspend fun getTrackCount(): Int

    /**
     * True when any track's mediaUrl does not start with kffile. SQLite LIKE ignores ASCII case,
     * so a KFFILE prefix also matches. A null mediaUrl makes NOT LIKE null, so that track is not
     * counted.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM audiobook_tracks WHERE mediaUrl NOT LIKE 'kffile%')")
    suspend fun hasUnencryptedTrackUrls(): Boolean

    /**
     * query uses FTS MATCH syntax, so terms, prefixes and operators apply. A malformed expression,
     * such as an unclosed quote, makes SQLite throw an error instead of returning zero.
     */
    @Query("SELECT COUNT(*) FROM audiobooks_fts WHERE audiobooks_fts MATCH :query")
    suspend fun countBooksMatchingSearch(query: String): Int

    /**
     * Joins the full-text table to the book through docid = rowid and sorts by title, so match
     * quality has no effect on the order.
     */
    @Transaction
    @Query("SELECT audiobooks.* FROM audiobooks JOIN audiobooks_fts ON audiobooks.rowid = audiobooks_fts.docid WHERE audiobooks_fts MATCH :query ORDER BY audiobooks.displayTitle ASC")
    fun search(query: String): PagingSource<Int, AudiobookWithAttributes>

    /**
     * Pages are zero-based.
     */
    @Transaction
    @Query("SELECT audiobooks.* FROM audiobooks JOIN audiobooks_fts ON audiobooks.rowid = audiobooks_fts.docid WHERE audiobooks_fts MATCH :query ORDER BY audiobooks.displayTitle ASC LIMIT :pageSize OFFSET :pageNumber * :pageSize")
    suspend fun search(query: String, pageSize: Int, pageNumber: Int): List<AudiobookWithAttributes>

    /**
     * Queries and emits the row again whenever the audiobooks table changes, including changes to
     * other books.
     */
    @Query("SELECT * FROM audiobooks WHERE id = :id")
    fun observeAudiobook(id: String): Observable<AudiobookRecord>

    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id = :id")
    fun observeAudiobookWithAttributes(id: String): Observable<AudiobookWithAttributes>

    /**
     * Unlike the Observable forms, this Flow emits null while the book is missing.
     */
    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id = :id")
    fun watchAudiobookWithAttributes(id: String): Flow<AudiobookWithAttributes?>

    @Query("SELECT isStale FROM audiobooks WHERE id = :id")
    fun observeIsStale(id: String): Observable<Boolean>

    /**
     * The chapter that holds the saved position, or the first chapter while none is saved. The
     * next two queries work the same way.
     */
    @Query("SELECT displayName FROM audiobook_chapters WHERE audiobookId = :id AND offsetFromBookStartMs <= IFNULL((SELECT overallOffset FROM user_audiobook_positions WHERE audiobookId = :id), 0) ORDER BY offsetFromBookStartMs DESC LIMIT 1")
    fun getCurrentChapterTitleForAudiobook(id: String): Observable<String>

    /**
     * Example: chapters start at 0, 60000 and 120000 ms and the saved overallOffset is 90000. The
     * filter keeps the chapters at 0 and 60000, and DESC with LIMIT 1 picks the one at 60000. With
     * no saved position, IFNULL uses 0 and picks the chapter at 0.
     */
    @Query("SELECT durationMs FROM audiobook_chapters WHERE audiobookId = :id AND offsetFromBookStartMs <= IFNULL((SELECT overallOffset FROM user_audiobook_positions WHERE audiobookId = :id), 0) ORDER BY offsetFromBookStartMs DESC LIMIT 1")
    fun getCurrentChapterDurationForAudiobook(id: String): Observable<Int>

    /**
     * Applies the same offset rule to tracks and returns the start of the track that holds the
     * position.
     */
    @Query("SELECT offsetFromBookStartMs FROM audiobook_tracks WHERE audiobookId = :id AND offsetFromBookStartMs <= IFNULL((SELECT overallOffset FROM user_audiobook_positions WHERE audiobookId = :id), 0) ORDER BY offsetFromBookStartMs DESC LIMIT 1")
    fun getStartingOffsetForCurrentTrack(id: String): Observable<Int>

    /**
     * MAX gives a single NULL row when the book has no tracks.
     */
    @Query("SELECT MAX(offsetFromBookStartMs) FROM audiobook_tracks WHERE audiobookId = :id")
    fun getOffsetForLastTrackInAudiobook(id: String): Observable<Int>

    @Query("SELECT COUNT(*) FROM audiobooks")
    fun watchAudiobooksCount(): Flow<Int>

    /**
     * Without ORDER BY, SQLite decides which book comes first; the Flow emits null once the table
     * is empty.
     */
    @Query("SELECT * FROM audiobooks LIMIT 1")
    fun watchFirstAudiobook(): Flow<AudiobookRecord?>
}
