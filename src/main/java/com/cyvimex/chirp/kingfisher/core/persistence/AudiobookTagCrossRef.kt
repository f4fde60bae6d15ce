package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.Entity

/**
 * The composite key stores each audiobook-tag pair only once, so inserting the same pair again
 * conflicts.
 */
@Entity(
    tableName = "audiobook_tag_cross_refs",
    primaryKeys = ["audiobookId", "tagId"]
)
data class AudiobookTagCrossRef(
    val audiobookId: String,
    val tagId: String,
)
