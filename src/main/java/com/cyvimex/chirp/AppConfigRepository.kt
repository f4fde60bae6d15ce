/*
 * Wraps AppConfigDao for the rest of the app and resets the config when a different user logs in.
 * Reads come as suspend calls, Flows or an RxJava Observable. The watch methods for the three
 * download settings also pass each emitted value to ErrorNotifier.setTag, under the same
 * SettingKeys key that getSettings uses. Most writes take a caller's CoroutineScope and fire a
 * launch, so they return before the row changes. Writes backed by blocking DAO calls run on the
 * injected IO dispatcher. The sort and filter updates call their callback on the main thread only
 * after the write has finished.
 */
package com.cyvimex.chirp

import com.cyvimex.chirp.session.AuthAware
import com.cyvimex.chirp.session.User
import com.cyvimex.chirp.ui.library.LibraryFilterOption
import com.cyvimex.chirp.ui.library.LibrarySortOption
import com.cyvimex.chirp.ui.settings.ThemeModeOption
import com.cyvimex.chirp.ui.utils.IoDispatcher
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns the download settings into string pairs. For example, automaticDownloadsSetting true,
 * wifiOnlyDownloadSettings false and a set removeFinishedDownloadsEnabledAt give "true", "false"
 * and "true" under their SettingKeys. The remove-finished value comes only from whether the enable
 * time is non-null.
 */
fun AppConfig.getSettings(): Map<String, String> {
    return mapOf(
        SettingKeys.WIFI_DOWNLOADS_ONLY to wifiOnlyDownloadSettings.toString(),
        SettingKeys.AUTOMATIC_DOWNLOADS to
            automaticDownloadsSetting.toString(),
        SettingKeys.REMOVE_FINISHED_DOWNLOADS to (removeFinishedDownloadsEnabledAt != null).toString()
    )
}

class AppConfigRepository @Inject constructor(
    private val appConfigDao: AppConfigDao,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : AuthAware {

    /**
     * The launch returns at once, so the reset and the id write may still be pending when
     * handleLogin returns. Inside the launch they run in order.
     */
    override fun handleLogin(user: User, userHasChanged: Boolean, coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // A different user starts from a fresh config.
            if (userHasChanged) {
                // INSERT OR REPLACE puts back a row with column defaults, which drops the previous
                // user's settings and prompt times. It also creates the row if it was missing, so
                // the following UPDATE has a row to hit.
                appConfigDao.resetConfig()
            }
            appConfigDao.recordAuthentication(user.id)
        }
    }
    override fun handleLogout() {
    }

    suspend fun getFirstAppReviewPrompt() = appConfigDao.getFirstAppReviewPrompt()

    suspend fun getSecondAppReviewPrompt() = appConfigDao.getSecondAppReviewPrompt()

    suspend fun updateFirstAppReviewPrompt(timestamp: Instant?) {
        appConfigDao.updateFirstAppReviewPrompt(timestamp)
    }

    suspend fun updateSecondAppReviewPrompt(timestamp: Instant?) {
        appConfigDao.updateSecondAppReviewPrompt(timestamp)
    }

    suspend fun getLastAuthenticatedUserId() = appConfigDao.getLastAuthenticatedUserId()

    fun observeHasBeenPromptedForDownloadCleaning(): Observable<Boolean> =
        appConfigDao.observeHasBeenPromptedForDownloadCleaning()

    fun updateHasBeenPromptedForDownloadCleaning(
        value: Boolean,
        scope: CoroutineScope,
    ) {
        // The DAO update blocks its thread, so an explicit dispatcher is needed.
        scope.launch(dispatcher) {
            appConfigDao.updateHasBeenPromptedForDownloadCleaning(value)
        }
    }

    suspend fun recordAuthentication(id: String) {
        appConfigDao.recordAuthentication(id)
    }

    /**
     * Each access returns a new Flow from the DAO.
     */
    val lastPromptForAutomaticDownloads: Flow<Instant?>
        get() = appConfigDao.watchLastPromptForAutomaticDownloads()

    fun setLastAutomaticDownloadsPrompt(
        timestamp: Instant,
        scope: CoroutineScope,
    ) {
        scope.launch(dispatcher) {
            appConfigDao.setLastAutomaticDownloadsPrompt(timestamp)
        }
    }

    suspend fun areAutomaticDownloadsEnabled() = appConfigDao.getAutomaticDownloadsSetting()

    /**
     * The tag is set as each value passes through, so it is set only while the Flow is being
     * collected.
     */
    fun watchAutomaticDownloadsSetting(): Flow<Boolean> =
        appConfigDao.watchAutomaticDownloadsSetting().onEach { value ->
            ErrorNotifier.setTag(SettingKeys.AUTOMATIC_DOWNLOADS, value)
        }

    fun updateAutomaticDownloadsSetting(
        flag: Boolean,
        scope: CoroutineScope,
    ) {
        scope.launch(dispatcher) {
            appConfigDao.updateAutomaticDownloadsSetting(flag)
        }
    }

    suspend fun areWifiOnlyDownloadsEnabled() = appConfigDao.getWifiOnlySetting()

    fun watchWifiOnlyDownloadSettings(): Flow<Boolean> =
        appConfigDao.watchWifiOnlyDownloadSettings().onEach { value ->
            ErrorNotifier.setTag(SettingKeys.WIFI_DOWNLOADS_ONLY, value)
        }

    fun updateWifiOnlyDownloadSettings(
        flag: Boolean,
        scope: CoroutineScope,
    ) {
        scope.launch(dispatcher) {
            appConfigDao.updateWifiOnlyDownloadSettings(flag)
        }
    }

    /**
     * Passing true keeps any earlier enable time, because the DAO sets it only when it is null.
     * Passing false clears the time.
     */
    fun updateRemoveFinishedDownloads(value: Boolean, scope: CoroutineScope) {
        scope.launch(dispatcher) {
            if (value) {
                appConfigDao.enableRemoveFinishedDownloadsSetting()
            } else {
                appConfigDao.disableRemoveFinishedDownloadsSetting()
            }
        }
    }

    /**
     * A blocking database read on whichever thread reads the property.
     */
    val removeFinishedDownloadsEnabled: Boolean
        get() = appConfigDao.getRemoveFinishedDownloadsSetting()

    fun watchRemoveFinishedDownloadsEnabled(): Flow<Boolean> =
        appConfigDao.watchRemoveFinishedDownloadsSetting().onEach { value ->
            ErrorNotifier.setTag(SettingKeys.REMOVE_FINISHED_DOWNLOADS, value)
        }

    fun updateSortOption(
        sortOption: LibrarySortOption,
        scope: CoroutineScope,
        navCallback: () -> Unit,
    ) {
        // If the write throws, navCallback is never called.
        scope.launch(dispatcher) {
            appConfigDao.updateLibrarySortOption(sortOption)

            // We want this to be set before we fire the UI event
            withContext(Dispatchers.Main) {
                navCallback()
            }
        }
    }

    /**
     * The DAO's non-null Flow is exposed as nullable here.
     */
    fun watchSortOption(): Flow<LibrarySortOption?> = appConfigDao.watchLibrarySortOption()

    fun updateFilterOption(
        filterOption: LibraryFilterOption,
        scope: CoroutineScope,
        navCallback: () -> Unit,
    ) {
        scope.launch(dispatcher) {
            appConfigDao.updateLibraryFilterOption(filterOption)

            // We want this to be set before we fire the UI event
            withContext(Dispatchers.Main) {
                navCallback()
            }
        }
    }

    fun watchFilterOption(): Flow<LibraryFilterOption?> = appConfigDao.watchLibraryFilterOption()

    fun watchPlayerSpeed(): Flow<Float?> = appConfigDao.watchPlayerSpeed()

    fun watchThemeMode(): Flow<ThemeModeOption> = appConfigDao.watchThemeMode()

    fun updateThemeMode(
        themeMode: ThemeModeOption,
        scope: CoroutineScope,
    ) {
        // No dispatcher is given, so the suspend DAO call starts on the scope's own context.
        scope.launch {
            appConfigDao.setThemeMode(themeMode)
        }
    }

    fun recordFirstSyncAfterStaleBooksFix(scope: CoroutineScope) {
        // Repeated calls do no harm, because the DAO only changes the flag from 0 to 1.
        scope.launch {
            appConfigDao.recordFirstSyncAfterStaleBooksFix()
        }
    }

    suspend fun hasSyncedAfterStaleBooksFix() = appConfigDao.hasSyncedAfterStaleBooksFix()

    fun resetFirstSyncAfterStaleBooksFixForTests(scope: CoroutineScope) {
        scope.launch {
            appConfigDao.resetFirstSyncAfterStaleBooksFixForTests()
        }
    }

    suspend fun getAppConfig() = appConfigDao.getAppConfig()
}
