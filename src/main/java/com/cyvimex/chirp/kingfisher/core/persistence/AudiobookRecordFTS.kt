/*
 * Declares an FTS4 full-text table whose content comes from AudiobookRecord rows, indexing the id
 * and both search columns.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Entity
import androidx.room.Fts4

@Fts4(contentEntity = AudiobookRecord::class)
@Entity(tableName = "audiobooks_fts")
data class AudiobookRecordFTS(
    val id: String,
    val searchableTitle: String,
    val searchableAuthors: String?,
)
