/*
 * Builds six fixed argument sets for SettingsScreen, each wrapped as a parameterless composable
 * lambda that can be handed to anything expecting a @Composable () -> Unit. Every lambda makes one
 * SettingsScreen call in which all callbacks, including the two four-argument ones, ignore their
 * input and do nothing. So rendering any of them changes no state and triggers no action. The sets
 * share one baseline and differ only in the patron email, the previous-library import flag and its
 * notification set, and the disconnect-cleanup and low-storage warning flags with their
 * thresholds. The file-wide "unused" suppression silences unused-declaration warnings for every
 * declaration here.
 */
@file:Suppress( "unused" )

package com.cyvimex.chirp.ui.settings

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.cyvimex.chirp.R
import io.reactivex.rxjava3.core.Observable

/**
 * Baseline set that the other five vary. A patron email is present and both folder Uris are
 * Uri.EMPTY, so current and previous library folders are equal. Observable.empty() completes at
 * once without emitting, so the downloads stream never delivers an item. Cleanup during disconnect
 * is off. Both low-storage warnings are off with thresholds of 0, so no day or hour count is in
 * play.
 */
internal val settingsScreenFirst: @Composable () -> Unit =
    @Composable { SettingsScreen(
        patronEmail = "somebody@email.test",
        onImportClick = { },
        onDonateClick = { },
        onDebugLogsClick = { },
        onReportBugClick = { },
        setShareFavoritesShown = { },
        currentBookLibraryFolder = Uri.EMPTY,
        previousBookLibraryFolder = Uri.EMPTY,
        onRevertToPreviousLibraryFolderClick = { },
        previousLibraryBeingImported = false,
        libraryImportNotifications = setOf(),
        favoritesShown = true,
        bookLibraryAvailableState = true,
        downloads = Observable.empty(),
        onDownloadedBooksStorageSwitchSet = { },
        downloadedBooksAutoCleanupEnabled = false,
        onDownloadedCleanupAutomationToggled = { },
        cleanupImmediateDiffersFromAutomation = true,
        onImmediateFinishedCleanupToggled = { },
        cleanupDisabledDuringDisconnect = false,
        lowStorageQuick = false,
        lowSpaceThresholdDays = 0,
        lowStorageEnhanced = false,
        lowSpaceThresholdHours = 0,
        onNetworkBasedDataUseActivate = { },
        onUpdateLowStorageQuickWarning = { },
        onUpdateLowStorageEnhancedWarning = { },
        openStoreFrontForgetAuthorization = { _, _, _, _ -> },
        revertBackendFolder = { _, _, _, _ -> },
        clearErrorMessages = { }
    ) }

/**
 * Differs from the baseline in two ways: cleanup is disabled during disconnect, and the enhanced
 * low-storage warning is on with a 9-hour threshold. The quick warning stays off with 0 days. This
 * isolates the hour-based warning from the day-based one.
 */
internal val settingsScreenSecond: @Composable () -> Unit =
    @Composable { SettingsScreen(
        patronEmail = "somebody@email.test",
        onImportClick = { },
        onDonateClick = { },
        onDebugLogsClick = { },
        onReportBugClick = { },
        setShareFavoritesShown = { },
        currentBookLibraryFolder = Uri.EMPTY,
        previousBookLibraryFolder = Uri.EMPTY,
        onRevertToPreviousLibraryFolderClick = { },
        previousLibraryBeingImported = false,
        libraryImportNotifications = setOf(),
        favoritesShown = true,
        bookLibraryAvailableState = true,
        downloads = Observable.empty(),
        onDownloadedBooksStorageSwitchSet = { },
        downloadedBooksAutoCleanupEnabled = false,
        onDownloadedCleanupAutomationToggled = { },
        cleanupImmediateDiffersFromAutomation = true,
        onImmediateFinishedCleanupToggled = { },
        cleanupDisabledDuringDisconnect = true,
        lowStorageQuick = false,
        lowSpaceThresholdDays = 0,
        lowStorageEnhanced = true,
        lowSpaceThresholdHours = 9,
        onNetworkBasedDataUseActivate = { },
        onUpdateLowStorageQuickWarning = { },
        onUpdateLowStorageEnhancedWarning = { },
        openStoreFrontForgetAuthorization = { _, _, _, _ -> },
        revertBackendFolder = { _, _, _, _ -> },
        clearErrorMessages = { }
    ) }

/**
 * Disconnect cleanup is back to false, and both low-storage warnings are on at once: quick with 12
 * days and enhanced with 9 hours. SettingsScreen therefore receives nonzero values for both
 * thresholds together. This is the only set where lowSpaceThresholdDays is nonzero.
 */
internal val settingsScreenThird: @Composable () -> Unit =
    @Composable { SettingsScreen(
        patronEmail = "somebody@email.test",
        onImportClick = { },
        onDonateClick = { },
        onDebugLogsClick = { },
        onReportBugClick = { },
        setShareFavoritesShown = { },
        currentBookLibraryFolder = Uri.EMPTY,
        previousBookLibraryFolder = Uri.EMPTY,
        onRevertToPreviousLibraryFolderClick = { },
        previousLibraryBeingImported = false,
        libraryImportNotifications = setOf(),
        favoritesShown = true,
        bookLibraryAvailableState = true,
        downloads = Observable.empty(),
        onDownloadedBooksStorageSwitchSet = { },
        downloadedBooksAutoCleanupEnabled = false,
        onDownloadedCleanupAutomationToggled = { },
        cleanupImmediateDiffersFromAutomation = true,
        onImmediateFinishedCleanupToggled = { },
        cleanupDisabledDuringDisconnect = false,
        lowStorageQuick = true,
        lowSpaceThresholdDays = 12,
        lowStorageEnhanced = true,
        lowSpaceThresholdHours = 9,
        onNetworkBasedDataUseActivate = { },
        onUpdateLowStorageQuickWarning = { },
        onUpdateLowStorageEnhancedWarning = { },
        openStoreFrontForgetAuthorization = { _, _, _, _ -> },
        revertBackendFolder = { _, _, _, _ -> },
        clearErrorMessages = { }
    ) }

/**
 * Same values as the baseline except that patronEmail is an empty string. Any branch in
 * SettingsScreen keyed on the email's presence or content sees the opposite case from the first
 * three sets.
 */
internal val settingsScreenFourth: @Composable () -> Unit =
    @Composable { SettingsScreen(
        patronEmail = "",
        onImportClick = { },
        onDonateClick = { },
        onDebugLogsClick = { },
        onReportBugClick = { },
        setShareFavoritesShown = { },
        currentBookLibraryFolder = Uri.EMPTY,
        previousBookLibraryFolder = Uri.EMPTY,
        onRevertToPreviousLibraryFolderClick = { },
        previousLibraryBeingImported = false,
        libraryImportNotifications = setOf(),
        favoritesShown = true,
        bookLibraryAvailableState = true,
        downloads = Observable.empty(),
        onDownloadedBooksStorageSwitchSet = { },
        downloadedBooksAutoCleanupEnabled = false,
        onDownloadedCleanupAutomationToggled = { },
        cleanupImmediateDiffersFromAutomation = true,
        onImmediateFinishedCleanupToggled = { },
        cleanupDisabledDuringDisconnect = false,
        lowStorageQuick = false,
        lowSpaceThresholdDays = 0,
        lowStorageEnhanced = false,
        lowSpaceThresholdHours = 0,
        onNetworkBasedDataUseActivate = { },
        onUpdateLowStorageQuickWarning = { },
        onUpdateLowStorageEnhancedWarning = { },
        openStoreFrontForgetAuthorization = { _, _, _, _ -> },
        revertBackendFolder = { _, _, _, _ -> },
        clearErrorMessages = { }
    ) }

/**
 * Empty email as in the previous set, plus previousLibraryBeingImported set to true while
 * libraryImportNotifications stays an empty set. The import flag is on but no notification strings
 * accompany it.
 */
internal val settingsScreenFifth: @Composable () -> Unit =
    @Composable { SettingsScreen(
        patronEmail = "",
        onImportClick = { },
        onDonateClick = { },
        onDebugLogsClick = { },
        onReportBugClick = { },
        setShareFavoritesShown = { },
        currentBookLibraryFolder = Uri.EMPTY,
        previousBookLibraryFolder = Uri.EMPTY,
        onRevertToPreviousLibraryFolderClick = { },
        previousLibraryBeingImported = true,
        libraryImportNotifications = setOf(),
        favoritesShown = true,
        bookLibraryAvailableState = true,
        downloads = Observable.empty(),
        onDownloadedBooksStorageSwitchSet = { },
        downloadedBooksAutoCleanupEnabled = false,
        onDownloadedCleanupAutomationToggled = { },
        cleanupImmediateDiffersFromAutomation = true,
        onImmediateFinishedCleanupToggled = { },
        cleanupDisabledDuringDisconnect = false,
        lowStorageQuick = false,
        lowSpaceThresholdDays = 0,
        lowStorageEnhanced = false,
        lowSpaceThresholdHours = 0,
        onNetworkBasedDataUseActivate = { },
        onUpdateLowStorageQuickWarning = { },
        onUpdateLowStorageEnhancedWarning = { },
        openStoreFrontForgetAuthorization = { _, _, _, _ -> },
        revertBackendFolder = { _, _, _, _ -> },
        clearErrorMessages = { }
    ) }

/**
 * Matches the previous set except that libraryImportNotifications holds three entries, "1", "2"
 * and "3". A Kotlin set drops duplicates, so SettingsScreen gets exactly three distinct strings
 * alongside an active previous-library import.
 */
internal val settingsScreenSixth: @Composable () -> Unit =
    @Composable { SettingsScreen(
        patronEmail = "",
        onImportClick = { },
        onDonateClick = { },
        onDebugLogsClick = { },
        onReportBugClick = { },
        setShareFavoritesShown = { },
        currentBookLibraryFolder = Uri.EMPTY,
        previousBookLibraryFolder = Uri.EMPTY,
        onRevertToPreviousLibraryFolderClick = { },
        previousLibraryBeingImported = true,
        libraryImportNotifications = setOf("1", "2", "3"),
        favoritesShown = true,
        bookLibraryAvailableState = true,
        downloads = Observable.empty(),
        onDownloadedBooksStorageSwitchSet = { },
        downloadedBooksAutoCleanupEnabled = false,
        onDownloadedCleanupAutomationToggled = { },
        cleanupImmediateDiffersFromAutomation = true,
        onImmediateFinishedCleanupToggled = { },
        cleanupDisabledDuringDisconnect = false,
        lowStorageQuick = false,
        lowSpaceThresholdDays = 0,
        lowStorageEnhanced = false,
        lowSpaceThresholdHours = 0,
        onNetworkBasedDataUseActivate = { },
        onUpdateLowStorageQuickWarning = { },
        onUpdateLowStorageEnhancedWarning = { },
        openStoreFrontForgetAuthorization = { _, _, _, _ -> },
        revertBackendFolder = { _, _, _, _ -> },
        clearErrorMessages = { }
    ) }
