/*
 * Room entity for rows of the tags table: a string id as primary key, plus a display name, slug
 * and path for each tag.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tags")
data class Tag(
    @PrimaryKey
    // e.g. "01HCCSX63Q74CA5BNAZWEA99GW"
    val id: String,
    // e.g. "Business & Finance"
    val displayName: String,
    @ColumnInfo(name = "slug")
    // e.g. "business-finance"
    val slug: String,
    @ColumnInfo(name = "path")
    // e.g. "business--business-finance"
    val path: String,
)
