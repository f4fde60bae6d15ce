/*
 * Replaces the full tag set of one audiobook: its existing links are removed, the tag rows are
 * upserted, and one link row per tag is inserted, all in one transaction.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

@Dao
abstract class TagDao {
    /**
     * An upsert, not REPLACE: deleting a stored tag would cascade to other books' links to it.
     */
    @Upsert
    protected abstract suspend fun upsertTags(tags: List<Tag>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    protected abstract suspend fun insertAudiobookTagCrossRefs(joins: List<AudiobookTagCrossRef>)

    @Query("DELETE FROM audiobook_tags WHERE audiobookId = :audiobookId")
    protected abstract suspend fun deleteAudiobookTagCrossRefsForAudiobook(audiobookId: String)

    @Transaction
    open suspend fun replaceTagsForAudiobook(audiobookId: String, tags: List<Tag>) {
        deleteAudiobookTagCrossRefsForAudiobook(audiobookId)
        // Tags are written before the links so that every inserted link points at a stored tag
        // row.
        upsertTags(tags)
        val joins = tags.map { tag ->
            AudiobookTagCrossRef(audiobookId = audiobookId, tagId = tag.id)
        }
        // An empty list leaves the book with no tags, and a tag listed twice produces two
        // identical link rows.
        insertAudiobookTagCrossRefs(joins)
    }
}
