package com.cyvimex.chirp.peldera

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stores per feature Boolean values that allow server side control of feature rollout.
 */
@Entity(
    tableName = "remote_feature_switches"
)
/**
 * name is the primary key, so each switch has at most one row and upserts replace it by name.
 */
data class RemoteFeatureSwitch(
    @PrimaryKey val name: String,
    @ColumnInfo val enabled: Boolean
)
