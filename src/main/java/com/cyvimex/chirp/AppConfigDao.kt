/*
 * Room DAO for the single app_config row: each query reads or writes one column of the row whose
 * id is APP_CONFIG_ROW_ID, and getAppConfig reads the whole row. An UPDATE matches no row until
 * insertEmptyConfigIfMissing or resetConfig has created it, so one of these must run first. Reads
 * come as suspend one-shot reads, plain blocking reads, or Flow and RxJava Observable streams that
 * Room re-runs when the table changes. Some updates are suspend and some block the calling thread,
 * and the repository runs each blocking update in a launch on its IO dispatcher.
 */
package com.cyvimex.chirp

import androidx.room.Dao
import androidx.room.Query
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
interface AppConfigDao {
    /**
     * Reads the whole row in one query. APP_CONFIG_ROW_ID can sit in the query text because it is
     * a compile-time constant.
     */
    @Query("SELECT * FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getAppConfig(): AppConfig

    // Creates the single config row with column defaults unless it already exists.
    @Query("INSERT OR IGNORE INTO app_config (id) VALUES ($APP_CONFIG_ROW_ID)")
    suspend fun insertEmptyConfigIfMissing()

    // Replaces the config row with one holding column defaults.
    @Query("INSERT OR REPLACE INTO app_config (id) VALUES ($APP_CONFIG_ROW_ID)")
    suspend fun resetConfig()

    /**
     * RxJava stream that Room re-runs on each change to app_config.
     * observeHasBeenPromptedForDownloadCleaning works the same way.
     */
    @Query("SELECT lastServerMessageCheck FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun observeLastServerMessageCheck(): Observable<Instant>

    /**
     * Passing null clears the stored time.
     */
    @Query("UPDATE app_config SET lastServerMessageCheck = :timestamp WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun updateLastServerMessageCheck(timestamp: Instant?)

    @Query("SELECT lastServerMessageCheck FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getLastServerMessageCheck(): Instant?

    @Query("SELECT firstAppReviewPrompt FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getFirstAppReviewPrompt(): Instant?

    @Query("UPDATE app_config SET firstAppReviewPrompt = :timestamp WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun updateFirstAppReviewPrompt(timestamp: Instant?)

    @Query("SELECT secondAppReviewPrompt FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getSecondAppReviewPrompt(): Instant?

    @Query("UPDATE app_config SET secondAppReviewPrompt = :timestamp WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun updateSecondAppReviewPrompt(timestamp: Instant?)

    /**
     * The update overwrites the stored id on each call and, like every UPDATE here, changes
     * nothing when the row is missing.
     */
    @Query("SELECT lastAuthenticatedUserId FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getLastAuthenticatedUserId(): String?

    @Query("UPDATE app_config SET lastAuthenticatedUserId = :id WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun recordAuthentication(id: String)

    /**
     * This read is not suspend, so it blocks the calling thread.
     * watchLastPromptForAutomaticDownloads gives the same column as a Flow.
     */
    @Query("SELECT lastPromptForAutomaticDownloads FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun getLastPromptForAutomaticDownloads(): Instant?

    @Query("SELECT lastPromptForAutomaticDownloads FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchLastPromptForAutomaticDownloads(): Flow<Instant?>

    @Query("SELECT source FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getSource(): String?

    @Query("UPDATE app_config SET source = :source WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun updateSource(source: String?)

    /**
     * The Flow emits the current value when collected and again after each write to app_config.
     */
    @Query("SELECT wifiOnlyDownloadSettings FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchWifiOnlyDownloadSettings(): Flow<Boolean>

    /**
     * A missing row gives false instead of failing.
     */
    @Query("SELECT wifiOnlyDownloadSettings FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getWifiOnlySetting(): Boolean

    @Query("SELECT hasBeenPromptedForDownloadCleaning FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun observeHasBeenPromptedForDownloadCleaning(): Observable<Boolean>

    @Query("SELECT automaticDownloadsSetting FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchAutomaticDownloadsSetting(): Flow<Boolean>

    @Query("SELECT automaticDownloadsSetting FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getAutomaticDownloadsSetting(): Boolean

    /**
     * Flow of the library sort choice. The repository widens its type to nullable.
     */
    @Query("SELECT librarySortOption FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchLibrarySortOption(): Flow<LibrarySortOption>

    @Query("SELECT libraryFilterOption FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchLibraryFilterOption(): Flow<LibraryFilterOption>

    @Query("SELECT hasBeenPromptedForDownloadCleaning FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getHasBeenPromptedForDownloadCleaning(): Boolean

    /**
     * IS NOT NULL turns the enable time into a 0 or 1 flag, so the setting has no column of its
     * own. A row with a time reads true, and NULL reads false.
     */
    @Query("SELECT removeFinishedDownloadsEnabledAt IS NOT NULL FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchRemoveFinishedDownloadsSetting(): Flow<Boolean>

    /**
     * Blocking form of the same derived flag. The repository's removeFinishedDownloadsEnabled
     * property reads it.
     */
    @Query("SELECT removeFinishedDownloadsEnabledAt IS NOT NULL FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun getRemoveFinishedDownloadsSetting(): Boolean

    /**
     * Gives the first enable time itself, or null while the setting is off.
     */
    @Query("SELECT removeFinishedDownloadsEnabledAt FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun getRemoveFinishedDownloadsEnabledAt(): Instant?

    @Query("SELECT playerSpeed FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchPlayerSpeed(): Flow<Float>

    @Query("SELECT playerSpeed FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun getPlayerSpeed(): Float

    @Query("SELECT themeMode FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    fun watchThemeMode(): Flow<ThemeModeOption>

    /**
     * True once recordFirstSyncAfterStaleBooksFix has set the flag. resetConfig brings it back to
     * its column default.
     */
    @Query("SELECT hasSyncedAfterStaleBooksFix FROM app_config WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun hasSyncedAfterStaleBooksFix(): Boolean

    /**
     * This update blocks the calling thread. AppConfigRepository runs it in a launch on its IO
     * dispatcher, as with the other non-suspend updates below.
     */
    @Query("UPDATE app_config SET hasBeenPromptedForDownloadCleaning = :flag WHERE id = $APP_CONFIG_ROW_ID")
    fun updateHasBeenPromptedForDownloadCleaning(flag: Boolean)

    @Query("UPDATE app_config SET wifiOnlyDownloadSettings = :flag WHERE id = $APP_CONFIG_ROW_ID")
    fun updateWifiOnlyDownloadSettings(flag: Boolean)

    @Query("UPDATE app_config SET automaticDownloadsSetting = :flag WHERE id = $APP_CONFIG_ROW_ID")
    fun updateAutomaticDownloadsSetting(flag: Boolean)

    /**
     * Unlike the nearby flag updates, this one is suspend. Null clears the prompt time.
     */
    @Query("UPDATE app_config SET lastPromptForAutomaticDownloads = :timestamp WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun setLastAutomaticDownloadsPrompt(timestamp: Instant?)

    @Query("UPDATE app_config SET librarySortOption = :librarySortOption WHERE id = $APP_CONFIG_ROW_ID")
    fun updateLibrarySortOption(librarySortOption: LibrarySortOption)

    @Query("UPDATE app_config SET libraryFilterOption = :libraryFilterOption WHERE id = $APP_CONFIG_ROW_ID")
    fun updateLibraryFilterOption(libraryFilterOption: LibraryFilterOption)

    @Query("UPDATE app_config SET playerSpeed = :speed WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun setPlayerSpeed(speed: Float)

    @Query("UPDATE app_config SET themeMode = :themeMode WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun setThemeMode(themeMode: ThemeModeOption)

    /**
     * The = 0 guard makes this a one-way switch: once the flag is 1, a second call matches no row
     * and changes nothing.
     */
    @Query("UPDATE app_config SET hasSyncedAfterStaleBooksFix = 1 WHERE id = $APP_CONFIG_ROW_ID AND hasSyncedAfterStaleBooksFix = 0")
    suspend fun recordFirstSyncAfterStaleBooksFix()

    // Test-only reset.
    @Query("UPDATE app_config SET hasSyncedAfterStaleBooksFix = 0 WHERE id = $APP_CONFIG_ROW_ID")
    suspend fun resetFirstSyncAfterStaleBooksFixForTests()

    /**
     * The IS NULL guard keeps the first enable time, so enabling again does not move it forward.
     * The time is stored in epoch seconds, like every Instant column.
     */
    @Query("UPDATE app_config SET removeFinishedDownloadsEnabledAt = strftime('%s', 'now') WHERE id = $APP_CONFIG_ROW_ID AND removeFinishedDownloadsEnabledAt IS NULL")
    fun enableRemoveFinishedDownloadsSetting()

    /**
     * Clearing the time means a later enable records a fresh time.
     */
    @Query("UPDATE app_config SET removeFinishedDownloadsEnabledAt = NULL WHERE id = $APP_CONFIG_ROW_ID")
    fun disableRemoveFinishedDownloadsSetting()

}
