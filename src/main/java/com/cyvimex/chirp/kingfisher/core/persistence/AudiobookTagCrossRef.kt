/*
 * Links audiobooks to tags many-to-many. The composite key lets each audiobook and tag pair exist
 * only once, and deleting either parent deletes its link rows.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    tableName = "audiobook_tags",
    primaryKeys = ["audiobookId", "tagId"],
    foreignKeys = [
        ForeignKey(entity = AudiobookRecord::class, parentColumns = ["id"], childColumns = ["audiobookId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Tag::class, parentColumns = ["id"], childColumns = ["tagId"], onDelete = ForeignKey.CASCADE),
    ]
)
data class AudiobookTagCrossRef(
    val audiobookId: String,
    val tagId: String,
)
