package com.cyvimex.chirp.peldera

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Switch names are fixed in the SQL below. A missing row reads as false everywhere except the
 * unsafe flow.
 */
@Dao
interface RemoteFeatureSwitchDao {
    /**
     * Emits true when the `zazu_show_dev_menu` switch is enabled, false otherwise
     * (including when the switch is missing).
     */
    fun watchShowDevMenuRemoteFeatureSwitch(): Flow<Boolean> =
        unsafeWatchShowDevMenuRemoteFeatureSwitch().map { it == true }

    // Emits null when the switch is missing; prefer watchShowDevMenuRemoteFeatureSwitch
    @Query("SELECT enabled FROM remote_feature_switches WHERE name = 'zazu_show_dev_menu'")
    fun unsafeWatchShowDevMenuRemoteFeatureSwitch(): Flow<Boolean?>

    /**
     * Inserts unknown names and updates existing ones in a single call.
     */
    @Upsert
    fun upsertRemoteFeatureSwitches(switches: List<RemoteFeatureSwitch>)

    /**
     * This method is for getting the value of switch for logging a warning when download manager data is missing.
     */
    @Query("SELECT COALESCE(enabled, false) FROM remote_feature_switches WHERE name = 'zazu_log_missing_download_manager'")
    fun getLogMissingDownloadManagerRemoteFeatureSwitch(): Boolean

    @Query("SELECT * FROM remote_feature_switches")
    suspend fun getAllRemoteFeatureSwitches(): List<RemoteFeatureSwitch>

    /**
     * Emits again with the whole table each time remote_feature_switches changes.
     */
    @Query("SELECT * FROM remote_feature_switches")
    fun watchAllRemoteFeatureSwitches(): Flow<List<RemoteFeatureSwitch>>

    /**
     * One bound parameter per name, so very long lists can reach SQLite's bound-parameter limit.
     */
    @Query("DELETE FROM remote_feature_switches WHERE name IN (:switchNames)")
    fun deleteRemoteFeatureSwitchesByName(switchNames: List<String>)
}
