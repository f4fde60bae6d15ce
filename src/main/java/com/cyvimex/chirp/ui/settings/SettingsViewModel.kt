/*
 * Backs the settings screen. It exposes download preferences, network state, the signed-in email,
 * download events and finished-download counts as flows read from repositories. It sends toggles
 * and link taps back to those repositories and helpers. Download cleanup runs in steps: the menu
 * flow turns on, removeAllFinishedDownloads hands finished books to the handler, and
 * showDownloadCleanupConfirmation hides the menu and then shows a count for five seconds. Launched
 * work runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.cyvimex.chirp.ui.settings

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvimex.chirp.AppConfigRepository
import com.cyvimex.chirp.ErrorNotifier
import com.cyvimex.chirp.ErrorReportCreator
import com.cyvimex.chirp.NotifierLogLevel
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository
import com.cyvimex.chirp.kingfisher.NetworkRepository
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository
import com.cyvimex.chirp.kingfisher.core.downloads.FinishedBooksHandler
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository
import com.cyvimex.chirp.session.AuthRepository
import com.cyvimex.chirp.utils.ExternalUrlHelper
import java.time.Instant
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.time.delay

/**
 * Dependencies come in by constructor injection. The parameters without val are read only while
 * the property flows below are built.
 */
class SettingsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val errorReportCreator: ErrorReportCreator,
    remoteFeatureSwitchRepository: RemoteFeatureSwitchRepository,
    private val libraryDao: LibraryDao,
    networkRepository: NetworkRepository,
    private val appConfigRepository: AppConfigRepository,
    brokerRepository: KingfisherCoreBrokerRepository,
    private val downloadActionsRepository: DownloadActionsRepository,
    private val finishedBooksHandler: FinishedBooksHandler,
    private val externalUrlHelper: ExternalUrlHelper
) : ViewModel() {
    val automaticDownloads = appConfigRepository.watchAutomaticDownloadsSetting()
    val wifiOnlyDownload = appConfigRepository.watchWifiOnlyDownloadSettings()
    val removeFinishedDownloads = appConfigRepository.watchRemoveFinishedDownloadsEnabled()
    /**
     * Read once when the view model is built, and this class never reassigns it.
     */
    var activeUserEmail = authRepository.email
    val showDevMenu = remoteFeatureSwitchRepository.showDevMenu
    /**
     * Only METERED maps to true, so every other network type maps to false.
     */
    val onRestrictedNetwork = networkRepository.networkType
        .map { it == NetworkRepository.NetworkType.METERED }

    /**
     * Calls the same watch method as wifiOnlyDownload, so each property holds its own flow from
     * the repository.
     */
    val downloadsRequireWifi = appConfigRepository.watchWifiOnlyDownloadSettings()
    val downloadEvents = brokerRepository.getDownloadEventObservable()
    val downloadedFinishedAudiobookCount =
        libraryDao.watchDownloadedFinishedAudiobooksCount()

    /**
     * Holds the count shown with the cleanup confirmation. It starts at 0 and is set only by
     * showDownloadCleanupConfirmation.
     */
    private val _removedDownloadCount = MutableStateFlow(0)
    val removedDownloadCount = _removedDownloadCount.asStateFlow()

    private val _showDownloadCleanupConfirmation = MutableStateFlow(false)
    val showDownloadCleanupConfirmation = _showDownloadCleanupConfirmation.asStateFlow()

    // Shown on explicit request, or when the auto-remove downloads setting changes
    // while there are downloaded finished books
    private val _showDownloadCleanupMenu = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * The merge passes on emissions from both sources, so the newest value from either one wins.
     * For example, with 3 finished downloads, switching auto-remove on emits true. A later
     * hideDownloadCleanupPrompt emits false, and that holds until the count or the setting changes
     * again. The combined source stays silent until the setting changes at least once.
     */
    val showDownloadCleanupMenu = merge(
        _showDownloadCleanupMenu,
        combine(
            libraryDao.watchDownloadedFinishedAudiobooksCount(),
            // drop 1 so only later changes of the setting are reacted to, not its current value
            appConfigRepository.watchRemoveFinishedDownloadsEnabled().drop(1)
        ) { count, removeDownloads ->
            count > 0 && removeDownloads
        }
    )

    /**
     * tryEmit is used because init cannot suspend. With a replay slot and no subscribers yet, the
     * value is stored for later collectors, not dropped.
     */
    init { // The cleanup menu starts hidden
        _showDownloadCleanupMenu.tryEmit(false)
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
        }
    }

    /**
     * Runs on the IO dispatcher so that collecting the report data stays off the main thread.
     */
    fun sendErrorLogs() {
        viewModelScope.launch(Dispatchers.IO) {
            ErrorNotifier.report(
                message = "Troubleshooting report",
                logLevel = NotifierLogLevel.INFO,
                extra = errorReportCreator.collectReportData()
            )
        }

    }

    /**
     * Converting to a set collapses repeated ids before they are passed to redownload.
     */
    suspend fun fetchStaleBookIds(): Set<String> {
        return libraryDao.getStaleAudiobookIds().toSet()
    }

    /**
     * Marks the work as user-initiated and ties it to viewModelScope.
     */
    fun redownload(staleBookIds: Set<String>) {
        downloadActionsRepository.startRedownloads(
            audiobookIds = staleBookIds,
            scope = viewModelScope,
            userInitiated = true
        )
    }

    fun updateAutomaticDownloadsSetting(flag: Boolean) {
        appConfigRepository.updateAutomaticDownloadsSetting(flag, viewModelScope)
    }

    fun updateWifiOnlyDownloadSettings(flag: Boolean) {
        appConfigRepository.updateWifiOnlyDownloadSettings(flag, viewModelScope)
    }

    fun updateRemoveFinishedDownloadsSettings(flag: Boolean) {
        appConfigRepository.updateRemoveFinishedDownloads(flag, viewModelScope)
    }

    /**
     * Instant.MIN sets no lower bound on when a book was finished, so books finished at any time
     * qualify. The handler's toast is turned off here.
     */
    fun removeAllFinishedDownloads() {
        viewModelScope.launch(Dispatchers.IO) {
            finishedBooksHandler.doWork(showConfirmationToast = false, finishedSince = Instant.MIN)
        }
    }

    /**
     * Hides the cleanup menu, sets the confirmation flag and records the count.
     */
    fun showDownloadCleanupConfirmation(downloadCount: Int) {
        viewModelScope.launch {
            hideDownloadCleanupPrompt()
            _showDownloadCleanupConfirmation.emit(true)
            _removedDownloadCount.emit(downloadCount)

            // After five seconds the flag goes back to false. removedDownloadCount keeps its
            // value.
            delay(5.seconds.toJavaDuration())
            _showDownloadCleanupConfirmation.emit(false)
        }
    }

    /**
     * Both link handlers tag the event with category "Settings" and the caller's label. This one
     * passes a path to the helper's tokened route, and handlePublicLinkClick passes a full Uri.
     * activity may be null in both.
     */
    fun handleTokenedLinkClick(
        pelderaPath: String,
        label: String,
        context: Context,
        activity: Activity?,
    ) {
        externalUrlHelper.openTokenedPelderaPath(
            path = pelderaPath,
            context = context,
            activity = activity,
            eventCategory = "Settings",
            eventLabel = label,
        )
    }

    fun handlePublicLinkClick(
        uri: Uri,
        label: String,
        context: Context,
        activity: Activity?,
    ) {
        externalUrlHelper.openStaticUri(
            uri = uri,
            context = context,
            activity = activity,
            eventCategory = "Settings",
            eventLabel = label,
        )
    }

    /**
     * Emits false into the explicit source, and the merged menu flow shows that until the combined
     * source emits again.
     */
    fun hideDownloadCleanupPrompt() {
        viewModelScope.launch {
            _showDownloadCleanupMenu.emit(false)
        }
    }
}
