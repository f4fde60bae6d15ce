/*
 * Renders the download settings page in Compose. The stateful entry point collects the view
 * model's automatic-download, Wi-Fi-only and book-finished flows as state, matches the stored
 * finish setting to one of three radio options, and passes plain values and callbacks to a
 * stateless overload that lays out the page. That overload holds no state of its own, so the
 * preview can drive it with fixed values. User changes go back to the view model only through
 * those callbacks.
 */
package com.cyvimex.chirp.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import com.cyvimex.chirp.R
import com.cyvimex.chirp.ui.theme.ChirpThemePreviewSurface
import com.cyvimex.chirp.ui.utils.DayNightPreviews

@Composable
fun DownloadSettingsScreen(
    navigateBack: () -> Unit,
    viewModel: DownloadSettingsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Both toggles show as off until each flow's first emission replaces the false initial value.
    val automaticDownloads = viewModel.automaticDownloads.collectAsState(false)
    val wifiOnlyDownloads = viewModel.wifiOnlyDownload.collectAsState(false)
    // Each option's index is the setting's value, which is how the stored setting is matched to an
    // option below. The list order is the order the radio buttons appear on screen.
    val finishOptions =
        listOf(
            RadioOption(BookFinishedSetting.NONE.value, R.string.download_settings_option_do_nothing),
            RadioOption(BookFinishedSetting.REMOVE_DOWNLOAD.value, R.string.download_settings_option_remove_download),
            RadioOption(BookFinishedSetting.ARCHIVE.value, R.string.download_settings_option_archive),
        )
    // The screen treats the setting as NONE until the flow's first emission arrives.
    val onBookFinishedSetting = viewModel.onBookFinishedSetting.collectAsState(BookFinishedSetting.NONE)
    // This lookup requires a match: if the setting's value equals no option's index, first throws.
    // For example, ARCHIVE selects the third entry.
    val option = finishOptions.first { it.index == onBookFinishedSetting.value.value }
    DownloadSettingsScreen(
        navigateBack = navigateBack,
        automaticDownloads = automaticDownloads.value,
        updateAutomaticDownloads = { viewModel.updateAutomaticDownloadsSetting(it) },
        wifiOnlyDownloads = wifiOnlyDownloads.value,
        updateWifiOnlyDownloads = { viewModel.updateWifiOnlyDownloadSettings(it) },
        initialFinishOption = option,
        finishOptions = finishOptions,
        updateFinishOption = { viewModel.updateBookFinishedSetting(it.index, context) },
    )
}

@Composable
@Suppress("LongParameterList")
fun DownloadSettingsScreen(
    navigateBack: () -> Unit,
    automaticDownloads: Boolean,
    updateAutomaticDownloads: (Boolean) -> Unit,
    wifiOnlyDownloads: Boolean,
    updateWifiOnlyDownloads: (Boolean) -> Unit,
    initialFinishOption: RadioOption,
    finishOptions: List<RadioOption>,
    updateFinishOption: (RadioOption) -> Unit,
) {
    // UI tests can locate the whole screen by this test tag.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTag = "Download Settings Screen" },
    ) {
        // The header sits outside the scrolling column, so it stays in place while the settings
        // below it scroll.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SettingsDetailScreenHeader(navigateBack, stringResource(R.string.download_settings_title))
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SettingsSectionItem(text = stringResource(R.string.download_settings_new_audiobook))
                SettingsToggleItem(
                    checked = automaticDownloads,
                    onChange = updateAutomaticDownloads,
                    text = stringResource(R.string.download_settings_automatic_downloads_title),
                    secondaryText = stringResource(R.string.download_settings_automatic_downloads_body),
                )
                // This toggle turns its divider off, unlike the automatic-downloads toggle above
                // it. It is the last item before the finish-audiobook section header.
                SettingsToggleItem(
                    checked = wifiOnlyDownloads,
                    onChange = updateWifiOnlyDownloads,
                    text = stringResource(R.string.download_settings_wifi_only_downloads_title),
                    secondaryText = stringResource(R.string.download_settings_wifi_only_downloads_body),
                    hasDivider = false,
                )
                SettingsSectionItem(text = stringResource(R.string.download_settings_finish_audiobook))
                // The initial selection comes from the caller. Each click is reported through
                // updateFinishOption, which in the stateful path saves the option's index.
                SettingsRadioGroup(
                    initialOption = initialFinishOption,
                    options = finishOptions,
                    optionClick = updateFinishOption,
                )
                // The link target is the route string "/archive", not a full URL.
                TokenedLinkItem(
                    text = stringResource(R.string.download_settings_view_archived_audiobooks),
                    link = "/archive",
                )
            }
        }
    }
}

@DayNightPreviews
@Composable
fun DownloadSettingsScreenPreview() {
    // The preview rebuilds the option list itself. Its initial option is created directly with
    // index 0 and the do-nothing label, not looked up from a stored setting.
    val finishOptions =
        listOf(
            RadioOption(BookFinishedSetting.NONE.value, R.string.download_settings_option_do_nothing),
            RadioOption(BookFinishedSetting.REMOVE_DOWNLOAD.value, R.string.download_settings_option_remove_download),
            RadioOption(BookFinishedSetting.ARCHIVE.value, R.string.download_settings_option_archive),
        )
    ChirpThemePreviewSurface {
        DownloadSettingsScreen(
            navigateBack = {},
            automaticDownloads = false,
            updateAutomaticDownloads = {},
            wifiOnlyDownloads = true,
            updateWifiOnlyDownloads = {},
            initialFinishOption = RadioOption(0, R.string.download_settings_option_do_nothing),
            finishOptions = finishOptions,
            updateFinishOption = {},
        )
    }
}
