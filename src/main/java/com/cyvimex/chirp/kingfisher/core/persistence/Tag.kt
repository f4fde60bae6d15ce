package com.cyvimex.chirp.kingfisher.core.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no table name given, Room names the table after the class, Tag.
 */
@Entity
data class Tag(
    @PrimaryKey
    // e.g. "01HCCSX63Q74CA5BNAZWEA99GW"
    val id: String,
    @ColumnInfo(name = "display_name")
    // e.g. "Business & Finance"
    val displayName: String,
    @ColumnInfo(name = "slug")
    // e.g. "business-finance"
    val slug: String,
    @ColumnInfo(name = "path")
    // e.g. "business--business-finance"
    val path: String,
)
